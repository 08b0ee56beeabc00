// Stands in for the code the Kotlin Android Extensions plugin generated for layout legal_info: one
// view property per id, looked up in the activity.
package kotlinx.android.synthetic.main.legal_info

import android.app.Activity
import android.view.View
import android.widget.TextView
import de.bds.unserbaddriburg.R

val Activity.root: View get() = findViewById(R.id.root)
val Activity.toolbar: View get() = findViewById(R.id.toolbar)
val Activity.progress: View get() = findViewById(R.id.progress)
val Activity.txtLongText: TextView get() = findViewById(R.id.txtLongText)
val Activity.txtVersion: TextView get() = findViewById(R.id.txtVersion)
