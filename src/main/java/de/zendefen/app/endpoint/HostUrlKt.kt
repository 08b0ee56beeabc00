@file:JvmName("HostUrlKt")

package de.zendefen.app.endpoint

import android.content.res.Resources
import android.net.Uri
import de.bds.unserbaddriburg.R
import java.util.Locale

/**
 * Returns the configured host, prefixed with a scheme when it has none.
 */
fun Resources.getHostUrl(): String {
    var host = getString(R.string.host)
    // Any host containing "http" anywhere, in any case, is taken as already carrying a scheme and
    // returned unchanged.
    if (!host.lowercase(Locale.getDefault()).contains("http")) {
        val schema = if (getBoolean(R.bool.usesCleartextTraffic)) "http" else "https"
        host = Uri.Builder().scheme(schema).encodedAuthority(host).build().toString()
    }
    return host
}
