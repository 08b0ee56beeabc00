/*
 * Shows a row of five share buttons that inflates its own layout and tints every icon with the
 * primary color. On a tap it shares the URL given through setUrl. Facebook, Twitter and Pinterest
 * open a web share address with the URL inserted, e-mail opens a mail chooser with the URL in the
 * body, and WhatsApp sends it as plain text to that app. Taps do nothing until a non-null URL has
 * been set. The WhatsApp button is shown only if its package was installed when the strip was
 * built.
 */
package de.zendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationHelper;

public class SocialButtonsStrip extends LinearLayout {

	@BindView(R.id.btnFacebook)
	ImageView btnFacebook;
	@BindView(R.id.btnTwitter)
	ImageView btnTwitter;
	@BindView(R.id.btnWhatsapp)
	ImageView btnWhatsapp;
	@BindView(R.id.btnPinterest)
	ImageView btnPinterest;
	@BindView(R.id.btnEMail)
	ImageView btnEMail;

	private String url;

	/**
	 * This is the only constructor, taking attributes the way layout inflation supplies them.
	 */
	public SocialButtonsStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * The install state is read at call time and is not refreshed later.
	 */
	private void updateButtonVisibility(ImageView button, String appPackage) {
		boolean isInstalled = NavigationHelper.isPackageInstalled(getContext(), appPackage);
		if (isInstalled) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	private void init() {
		inflate(getContext(), R.layout.social_buttons_strip, this);
		// Binding must follow inflation so the annotated fields are found among the newly added
		// children.
		ButterKnife.bind(this);

		// One filter instance is shared by all five buttons.
		PorterDuffColorFilter filter = new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

		btnFacebook.setColorFilter(filter);
		btnTwitter.setColorFilter(filter);
		btnPinterest.setColorFilter(filter);
		btnWhatsapp.setColorFilter(filter);
		btnEMail.setColorFilter(filter);

		// Only WhatsApp's visibility depends on installation; the other buttons stay as the layout
		// defines them.
		updateButtonVisibility(btnWhatsapp, getResources().getString(R.string.package_whatsapp));
	}

	@OnClick({R.id.btnFacebook, R.id.btnTwitter, R.id.btnPinterest, R.id.btnWhatsapp, R.id.btnEMail})
	public void performSocialShareIntent(View button) {

		// With no URL set, every tap is ignored.
		if (url != null) {

			if (button != null) {
				switch (button.getId()) {
				case R.id.btnFacebook:
					String urlFB = String.format("www.facebook.com/sharer/sharer.php?u=%s", this.url);
					NavigationHelper.openWebsite(getContext(), urlFB);
					break;
				case R.id.btnTwitter:
					String urlTW = String.format("https://twitter.com/home?calcstatus=%s", this.url);
					NavigationHelper.openWebsite(getContext(), urlTW);
					break;
				case R.id.btnPinterest:
					String urlPinterest = String.format("https://pinterest.com/pin/create/button/?url=%s", this.url);
					NavigationHelper.openWebsite(getContext(), urlPinterest);
					break;
				case R.id.btnEMail:
					// The share_mail_body string must hold a %s placeholder, which receives the
					// URL.
					String message = String.format(getResources().getString(R.string.share_mail_body), this.url);
					NavigationHelper.sendMailWithChooser(getContext(), null, getContext().getString(R.string.link), message, getContext().getString(R.string.share));
					break;
				case R.id.btnWhatsapp:
					String packageId = getResources().getString(R.string.package_whatsapp);
					// The install check is repeated at tap time because the app may have been
					// removed since the strip was built.
					if (NavigationHelper.isPackageInstalled(getContext(), packageId)) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_TEXT, this.url);
						intent.setType("text/plain");
						// Setting the package limits the chooser to the WhatsApp app.
						intent.setPackage(packageId);
						getContext().startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
					}
					break;
				default:
					NavigationHelper.openWebsite(getContext(), this.url);
					break;
				}
			} else {
				// A null button skips the per-network handling and opens the URL itself.
				NavigationHelper.openWebsite(getContext(), this.url);
			}
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
