/*
 * Intro screen for the garbage calendar: it shows a formatted disclaimer and a large add button.
 * Tapping the button disables it and calls openCalendarEditor. That method measures the button and
 * the root view to build a reveal animation that grows from the button, adds the alarm settings
 * fragment to the content container, and enables the button again. Views looked up after creation
 * go through an id-to-view cache that is emptied when the view is destroyed.
 */
package de.zendefen.app.garbage.intro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.animation.transition.RevealAnimationSetting;
import de.zendefen.app.ViewIds;
import de.zendefen.app.garbage.alarmsettings.GarbageAlarmSettingsFragment;
import de.zendefen.app.util.HtmlUtils;
import de.zendefen.app.util.Logger;
import de.zendefen.app.model.garbage.GarbageCalendar;
import de.zendefen.app.ui.widget.CustomFontButton;
import de.zendefen.app.ui.widget.CustomFontTextView;

import java.util.Arrays;
import java.util.HashMap;

public final class GarbageIntroFragment extends Fragment {
    private HashMap viewCache;

    /**
     * Starts the reveal at the button's horizontal center, one button height above its top edge in
     * screen coordinates, and ends at the full size of this fragment's view. A 200 by 60 button at
     * (100, 800) gives a start point of (200, 740).
     */
    private final RevealAnimationSetting createRevealSetting() {
        int[] btnMinLoc = new int[2];
        ((CustomFontButton)this.findCachedView(ViewIds.btnAddBig)).getLocationOnScreen(btnMinLoc);
        Logger.Companion.log("GarbageIntroFragment", "getLocationOnScreen result: " + btnMinLoc[0] + " / " + btnMinLoc[1]);
        int centerX = btnMinLoc[0];
        CustomFontButton btnAddBig = (CustomFontButton)this.findCachedView(ViewIds.btnAddBig);
        centerX += btnAddBig.getWidth() / 2;
        int startY = btnMinLoc[1];
        btnAddBig = (CustomFontButton)this.findCachedView(ViewIds.btnAddBig);
        startY -= btnAddBig.getHeight();
        View rootView = this.getView();
        // Throws when the fragment has no view, so this works only between onCreateView and
        // onDestroyView.
        if (rootView == null) {
            throw new NullPointerException();
        } else {
            View view = rootView;
            int finalW = view.getWidth();
            rootView = this.getView();
            if (rootView == null) {
                throw new NullPointerException();
            } else {
                view = rootView;
                int finalH = view.getHeight();
                return new RevealAnimationSetting(centerX, startY, finalW, finalH);
            }
        }
    }

    public static final Companion Companion = new Companion();

    public static interface IntroListener {

    }

    // Applies the default value for the calendar when bit 0 of the mask is set
    public static void openCalendarEditorDefaults(GarbageIntroFragment fragment, GarbageCalendar calendar, int i, Object o) {
        // The button passes mask 1, so the editor always receives a null calendar id from this
        // path; o is ignored.
        if (((0x1 & i) != 0x0))
            calendar = (GarbageCalendar) null;

        fragment.openCalendarEditor(calendar);
    }

    public final void openCalendarEditor(GarbageCalendar calendar) {
        // Passes the calendar's id, or null when there is no calendar.
        GarbageAlarmSettingsFragment settings = GarbageAlarmSettingsFragment.Companion.newInstance(this.createRevealSetting(), (calendar != null ? (Long) calendar.getId() : null));
        FragmentTransaction transaction = this.requireFragmentManager().beginTransaction();
        // The settings fragment is added on top of this one under its log tag; commit schedules
        // the transaction rather than running it at once.
        transaction.add(R.id.contentContainer, (Fragment) settings, GarbageAlarmSettingsFragment.Companion.getLogTag());
        transaction.commit();
        CustomFontButton btnAddBig = (CustomFontButton) this.findCachedView(ViewIds.btnAddBig);
        // Re-enables the button that the click handler disabled.
        btnAddBig.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IntroListener) {
            IntroListener mListener = (IntroListener) context;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.garbage_cal_intro, container, false);
        String format = this.getString(R.string.garbage_disclaimer);
        // Inserts the app name into the disclaimer format string before it is rendered as HTML.
        String formatted = String.format(format, Arrays.copyOf(new Object[]{this.getString(R.string.app_name)}, 1));
        String disclaimerText = formatted;
        CustomFontTextView disclaimer = (CustomFontTextView) fragView.findViewById(ViewIds.disclaimer);
        disclaimer.setText(HtmlUtils.toSpanned(disclaimerText));
        ((CustomFontButton) fragView.findViewById(ViewIds.btnAddBig)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CustomFontButton button = (CustomFontButton) fragView.findViewById(ViewIds.btnAddBig);
                button.setEnabled(false);
                GarbageIntroFragment.openCalendarEditorDefaults(GarbageIntroFragment.this, (GarbageCalendar) null, 1, (Object) null);
            }
        });
        return fragView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //kotlin-extension
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    //kotlin-extension
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result = (View) this.viewCache.get(viewId);
        if (result == null) {
            View rootView = this.getView();
            if (rootView != null) {
                View found = rootView.findViewById(viewId);
                this.viewCache.put(viewId, found);
                return found;
            } else {
                return null;
            }
        } else {
            return result;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops a later view from getting views of the destroyed layout.
        this.clearViewCache();
    }

    public static final class Companion {
        public final GarbageIntroFragment newInstance() {
            return new GarbageIntroFragment();
        }

        private Companion() {
        }
    }

}
