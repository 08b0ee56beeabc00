/*
 * Shows either the imprint or the data privacy text on one screen, chosen by a boolean intent
 * extra that onCreate reads. onResume registers with the event bus. If no imprint is cached yet,
 * it shows the progress bar and posts an ImprintInfo request. The loaded event or an API error
 * then hides the progress again, and onPause unregisters. A cached imprint is redrawn directly on
 * later resumes without a new request.
 */
package de.zendefen.app.imprint

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.pm.PackageInfoCompat

import butterknife.ButterKnife

import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe

import de.bds.unserbaddriburg.R
import de.zendefen.app.BaseActivity
import de.zendefen.app.dal.events.ApiErrorEvent
import de.zendefen.app.imprint.model.ImprintInfo
import de.zendefen.app.imprint.model.ImprintLoadedEvent
import de.zendefen.app.model.imprint.Imprint
import de.zendefen.app.ui.anim.CircularReveal
import de.zendefen.app.util.HtmlUtils
import de.zendefen.app.util.TextLinkOptions

import kotlinx.android.synthetic.main.legal_info.*

import java.util.Locale

class ImprintActivity : BaseActivity() {

    private var imprint: Imprint? = null
    private var dataprivacyMode = false

    /**
     * Combines versionName with the long version code cut down to Int. The empty third argument
     * leaves a trailing space. If the package lookup fails, "Unknown" is returned.
     */
    private val versionText: CharSequence
        get() {
            try {
                val info = packageManager.getPackageInfo(packageName, 0)
                return String.format(Locale.getDefault(), "Version: %s B.%d %s", info.versionName,
                        PackageInfoCompat.getLongVersionCode(info).toInt(), "")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return "Unknown"
        }

    protected fun showProgress() {
        progress.visibility = View.VISIBLE
        // Only called from onResume after bus.register, so the reply event can reach this
        // activity's subscribers.
        bus.post(ImprintInfo())
    }

    fun showImprint(imprint: Imprint) {
        this.imprint = imprint
        // An imprint without imprint text shows nothing outside data privacy mode, though it is
        // still kept for onResume.
        if (imprint.imprint == null && !dataprivacyMode) {
            return
        }

        // This first assignment is always overwritten by one of the two branches below.
        this.txtLongText.text = HtmlUtils.toSpanned(imprint.imprint)

        if (dataprivacyMode) {
            val text = imprint.dataprivacy
            this.txtLongText.text = HtmlUtils.toSpannedWithGetter(text, TextLinkOptions(this.txtLongText, true, true))
            // The data privacy view has no version line.
            this.txtVersion.visibility = View.GONE
        } else {
            this.txtLongText.text = HtmlUtils.toSpannedWithGetter(imprint.imprint, TextLinkOptions(this.txtLongText, true, true))
            this.txtVersion.text = versionText
            this.txtVersion.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun imprintLoaded(event: ImprintLoadedEvent) {
        val imprint = event.imprint
        if (imprint != null) {
            showImprint(imprint)
        } else {
            Snackbar.make(root, R.string.err_load_data_failed, Snackbar.LENGTH_LONG).show()
        }

        // The progress bar is hidden whether the load succeeded or failed.
        progress.visibility = View.GONE
    }

    @Subscribe
    fun onApiError(event: ApiErrorEvent) {
        Snackbar.make(root, R.string.err_load_data_failed, Snackbar.LENGTH_LONG).show()
        progress.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.legal_info)
        ButterKnife.bind(this)

        txtLongText?.movementMethod = LinkMovementMethod.getInstance()

        CircularReveal.reveal(this, root)

        dataprivacyMode = intent.getBooleanExtra(DATAPRIVACY_ARG, false)

        val title = getString(if (dataprivacyMode) R.string.dataprivacy else R.string.imprint)

        val toolbarView = toolbar as Toolbar
        toolbarView.title = title
        toolbarView.setNavigationOnClickListener {
            onBackPressed()
        }
        // Stays hidden until showImprint sets the version text in imprint mode.
        this.txtVersion.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onPause() {
        // Unregistering before super.onPause stops bus events from reaching the paused activity.
        // onResume registers again.
        bus.unregister(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Hidden first, and turned back on by showProgress only when no imprint is cached.
        progress.visibility = View.GONE
        bus.register(this)

        val imprint = this.imprint
        if (imprint == null)
            showProgress()
        else
            showImprint(imprint)
    }

    companion object {

        private val DATAPRIVACY_ARG = "ARG_IS_DATAPRIVACY"

        /**
         * Exposes the private extra key so that callers can set the flag onCreate reads.
         */
        val dataprivacyArgKey:
                String
            get() = DATAPRIVACY_ARG
    }
}
