package de.zendefen.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;

/**
 * Tells the user that this version of the app is outdated; its button opens the app's store page.
 */
public class AppDeprecatedActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_deprecated_activity);
		ButterKnife.bind(this);
	}

	void toPlaystore() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
