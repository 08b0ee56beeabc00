/*
 * Dialog that picks a date range in two steps and posts it on the bus. Start and end arrive as
 * epoch milliseconds in the "from" and "to" arguments and are preset on two calendars inside a
 * view animator. Choosing a start day stores that day's midnight and slides on to the next
 * calendar. Choosing an end day stores 23:59:59 of that day, posts both values as a date-filter
 * event on the application bus and closes the dialog.
 */
package de.zendefen.app.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CalendarView;
import android.widget.ViewAnimator;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ApplicationDelegate;
import de.zendefen.app.events.bus.DateFilterChangedEvent;

import java.util.GregorianCalendar;

public class ZeitraumPickerDialog extends DialogFragment {

    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;

    @BindView(R.id.calendarViewFrom)
    CalendarView calendarViewFrom;

    @BindView(R.id.calendarViewTo)
    CalendarView calendarViewTo;



    private long fromMillis;

    private long toMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null ) {

            // getLong yields 0 for a missing key, so without arguments both calendars open at the
            // epoch.
            fromMillis = getArguments().getLong("from");
            toMillis = getArguments().getLong("to");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zeitraum_dialog, container, false);

        ButterKnife.bind(this, view);


        final Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_in_bottom);

        final Animation topDown = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_out_top);

        viewAnimator.setInAnimation(bottomUp);
        viewAnimator.setOutAnimation(topDown);

        calendarViewFrom.setDate(fromMillis);
        calendarViewFrom.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange( final CalendarView view, final int year, final int month, final int dayOfMonth) {
                // Start of the chosen day in the device time zone. CalendarView passes a
                // zero-based month, which is what GregorianCalendar expects, so month 0 and day 1
                // mean the first of January at 00:00:00.000.
                fromMillis = new GregorianCalendar(year, month, dayOfMonth, 0,0,0).getTime().getTime();
                viewAnimator.showNext();
            }
        });


        calendarViewTo.setDate(toMillis);
        calendarViewTo.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(final CalendarView view, final int year, final int month, final int dayOfMonth) {
                // End of the day to the second, so a range whose start and end fall on the same
                // day still covers that whole day.
                toMillis = new GregorianCalendar(year, month, dayOfMonth, 23,59,59).getTime().getTime();
                ((ApplicationDelegate)getActivity().getApplication()).getBus().post(new DateFilterChangedEvent(fromMillis, toMillis));
                dismiss();
            }
        });

        return view;
    }
}
