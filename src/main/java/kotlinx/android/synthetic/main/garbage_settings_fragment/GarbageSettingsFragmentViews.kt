// The view properties that the Kotlin Android Extensions plugin generates for the layout
// garbage_settings_fragment, written out because the build runs no such plugin. The two text
// fields are typed as TextView, the type the fragment sets their text through.
package kotlinx.android.synthetic.main.garbage_settings_fragment

import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import de.bds.unserbaddriburg.R

val Fragment.rootview: CoordinatorLayout get() = view!!.findViewById(R.id.rootview)
val Fragment.txtLocation: TextView get() = view!!.findViewById(R.id.txtLocation)
val Fragment.txtStreet: TextView get() = view!!.findViewById(R.id.txtStreet)
val Fragment.alarmDaysRBGroup: RadioGroup get() = view!!.findViewById(R.id.alarmDaysRBGroup)
val Fragment.txtTime: TextView get() = view!!.findViewById(R.id.txtTime)
val Fragment.rbRestmull: SwitchCompat get() = view!!.findViewById(R.id.rbRestmull)
val Fragment.rbBio: SwitchCompat get() = view!!.findViewById(R.id.rbBio)
val Fragment.rbAltpapier: SwitchCompat get() = view!!.findViewById(R.id.rbAltpapier)
val Fragment.rbGelber: SwitchCompat get() = view!!.findViewById(R.id.rbGelber)
val Fragment.txtGarbageTypesNotAvailable: TextView get() = view!!.findViewById(R.id.txtGarbageTypesNotAvailable)
val Fragment.btnCommit: AppCompatButton get() = view!!.findViewById(R.id.btnCommit)
