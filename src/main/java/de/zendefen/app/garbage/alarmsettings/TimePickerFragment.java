/*
 * Shows a time picker dialog that starts at the hour and minute from the arguments bundle, or at
 * 20:00 when there are no arguments. It follows the device's 12- or 24-hour setting. The chosen
 * time goes to the listener registered with setOnTimeSetListener, which has to be set before the
 * dialog is created, because it is handed over at construction.
 */
package de.zendefen.app.garbage.alarmsettings;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

public final class TimePickerFragment extends DialogFragment {

    private HashMap views;
    private TimePickerDialog.OnTimeSetListener listener;

    public final void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = 20;
        int minute = 0;

        if (getArguments() != null ) {
            int temp = hour;
            // Bundle.getInt returns 0 for a missing key, so a bundle without "hour" starts the
            // picker at hour 0, not 20.
            hour = (getArguments() != null) ?  getArguments().getInt("hour") : temp;

            temp = minute;
            minute = (getArguments() != null) ?  getArguments().getInt("minute") : temp;
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(this.getActivity(), this.listener, hour, minute, DateFormat.is24HourFormat(this.getActivity()));
    }

    //kotlin-extension
    public void clearViews() {
        if(this.views != null) {
            this.views.clear();
        }

    }
    //kotlin-extension
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }
}
