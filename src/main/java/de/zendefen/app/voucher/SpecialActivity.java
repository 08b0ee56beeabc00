/*
 * Shows a web page inside the navigation-drawer screen: onCreate puts a zoomable web fragment,
 * loaded with the URL from the custom_website_url string resource, into the content container. The
 * back key first steps back through that fragment's page history before the activity's own back
 * handling runs.
 */
package de.zendefen.app.voucher;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.webview.SupportWebviewFragment;

public class SpecialActivity extends NavigationDrawerActivity {
	/**
	 * Set in onCreate; onBackPressed reads it to decide where a back press goes.
	 */
	private SupportWebviewFragment webFragment;

	public  SpecialActivity() {
	}

	@Override
	public void onBackPressed() {
		if (webFragment != null) {
			// When the web view has an earlier page, it goes back to it and the key press is
			// consumed; otherwise the default back handling runs.
			if (webFragment.goBackIfPossible()) {
				return;
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webFragment = new SupportWebviewFragment();
		webFragment.setZoomControlsEnabled(true);
		Bundle arguments = new Bundle();
		// The fragment reads its start address from the "url" argument key.
		arguments.putString("url", getString(R.string.custom_website_url));
		webFragment.setArguments(arguments);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container before adding this one.
		transaction.replace(R.id.contentContainer, webFragment);
		transaction.commit();
	}

	@Override
	protected int getSelectedNavigationId() {
		// Tells the drawer which entry to highlight while this screen is shown.
		return R.id.nav_special;
	}
}
