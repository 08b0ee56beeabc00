/*
 * Row holder with a title text view and a click handler on the click area, both wired to the row
 * by GarbageCalendarViewHolder_ViewBinding rather than in its own constructor.
 */
package de.zendefen.app.garbage.ui.garbageoverview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;

public final class GarbageCalendarViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtTitle)
    public TextView titleTextView;

    @OnClick(R.id.clickArea)
    public final void onClick() {
    }

    protected GarbageCalendarViewHolder(View itemView) {
        super(itemView);
    }
}
