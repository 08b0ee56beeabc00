/*
 * Base for screens that share the global bus, a regular typeface and back handling that is aware
 * of deep links.
 */
package de.zendefen.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dashboard.DashboardActivity;
import de.zendefen.app.util.FontHelper;

public abstract class BaseActivity extends AppCompatActivity {
    private com.squareup.otto.Bus bus;
    /**
     * Null until onCreate loads it with FontHelper.loadTypeface.
     */
    private Typeface typeface;
    /**
     * True when the data URI of the launching intent has the scheme from
     * R.string.deep_link_scheme; a null URI, or a URI without a scheme, gives false.
     */
    private boolean deepLinkMatched;

    public BaseActivity() {
        //Nutze den global verfügbaren Bus.
        this.bus = BusProvider.getBus();
    }

    protected final com.squareup.otto.Bus getBus() {
        return this.bus;
    }

    public final Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public void onBackPressed() {
        // After a deep-link start, back opens DashboardActivity as a new cleared task and finishes
        // this screen, instead of taking the default back step.
        if (this.deepLinkMatched) {
            Intent it = new Intent(this, DashboardActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(it);
            this.finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.typeface = FontHelper.loadTypeface(this, FontHelper.FontStyle.Regular);
        Intent intent = this.getIntent();
        //Kam ggf. über einen Deep-Link
        Uri data = intent.getData();
        this.deepLinkMatched = data != null && this.getString(R.string.deep_link_scheme).equals(data.getScheme());
    }
}
