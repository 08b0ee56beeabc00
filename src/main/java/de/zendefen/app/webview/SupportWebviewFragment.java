/*
 * Shows a web page in a WebView, loading the URL passed in the "url" argument, with JavaScript
 * enabled and a progress bar that tracks loading. Views are bound with ButterKnife in onCreateView
 * and released in onDestroyView, where the WebView is also stopped and destroyed. The zoom-control
 * flag is kept in a field, so it can be set before the view exists and is applied once the view is
 * created. goBackIfPossible lets a host send the back key into the page history.
 */
package de.zendefen.app.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.ApplicationFragment;

/**
 * This fragment shows a webview to display a website.
 */
public class SupportWebviewFragment extends ApplicationFragment {
    public static final String TAG = SupportWebviewFragment.class.getSimpleName();
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Stored value, so a setting made before onCreateView still reaches the new WebView.
     */
    private boolean zoomControlsEnabled;

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        Log.d(TAG, "progress: " + progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.simple_webview, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // webView is set only by ButterKnife.bind above, so the settings must come after it.
        WebSettings theSettings = webView.getSettings();

        // JavaScript settings
        theSettings.setJavaScriptEnabled(true);

        // Zoom settings
        theSettings.setDisplayZoomControls(false);
        // With a wide viewport, the page is laid out at its own viewport width and shown zoomed
        // out to fit the screen.
        theSettings.setLoadWithOverviewMode(true);
        theSettings.setUseWideViewPort(true);
        // Applies the stored flag now that webView exists.
        setZoomControlsEnabled(zoomControlsEnabled);

        // Progress bar
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }
        });

        // Webviewclient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished");
                // The bar is hidden when loading finishes and shown again in onPageStarted, so it
                // reappears for each new navigation.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.d(TAG, "onPageStarted");
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows one generic load-failure message for any error; the error code and URL are
                // not used.
                Snackbar.make(rootView, R.string.err_load_data_failed, Snackbar.LENGTH_LONG)
                        .show();
            }
        });

        // Load correct url
        if (getArguments() != null) {
            // This runs only when arguments exist. Without them nothing is loaded and the WebView
            // stays blank.
            String url = getArguments().getString("url");
            webView.loadUrl(url);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // destroy frees the WebView's native resources, and the view must not be used
            // afterwards.
            webView.destroy();
        }
        if (unbinder != null) {
            // unbind sets webView and progressBar to null. Setting unbinder to null keeps a second
            // onDestroyView from calling unbind again, which would throw.
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Can be called before or after the view exists: the value is always stored and is applied to
     * webView only when it is present.
     */
    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        this.zoomControlsEnabled = zoomControlsEnabled;
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(zoomControlsEnabled);
        }
    }

    /**
     * Returns true when the WebView handled a back step. Call it only while the view exists,
     * because webView is cleared on unbind.
     */
    public boolean goBackIfPossible() {

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
