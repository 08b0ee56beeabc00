/*
 * Attaches a GarbageCalendarViewHolder to its row view. The constructor assigns the title field
 * and routes clicks on clickArea to the holder's onClick, and unbind undoes both exactly once.
 */
package de.zendefen.app.garbage.ui.garbageoverview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public final class GarbageCalendarViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can remove the listener this binding installed.
     */
    private View clickArea;
    private GarbageCalendarViewHolder target;

    public GarbageCalendarViewHolder_ViewBinding(final GarbageCalendarViewHolder garbageCalendarViewHolder, View view) {
        this.target = garbageCalendarViewHolder;
        // Both lookups throw if the id is missing, and the quoted description appears in the error
        // message.
        garbageCalendarViewHolder.titleTextView = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'titleTextView'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.clickArea, "method 'onClick'");
        this.clickArea = findRequiredView;
        // The debouncing listener suppresses rapid repeated clicks before doClick is reached.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                garbageCalendarViewHolder.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        GarbageCalendarViewHolder garbageCalendarViewHolder = this.target;
        // target is nulled here, so a second call to unbind reaches the IllegalStateException.
        if (garbageCalendarViewHolder != null) {
            this.target = null;
            garbageCalendarViewHolder.titleTextView = null;
            this.clickArea.setOnClickListener(null);
            this.clickArea = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
