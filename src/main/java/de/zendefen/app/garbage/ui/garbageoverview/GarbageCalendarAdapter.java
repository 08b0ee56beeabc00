/*
 * Shows a list of garbage collection days as cards, each tinted with its garbage type's color and
 * titled with the type's string resource. The section callback lets a StickyHeaderDecoration group
 * consecutive items by removal date and label each group with that date, formatted by
 * DateFilterStore. Card clicks go to the adapter's listener with the day the holder currently
 * shows.
 */
package de.zendefen.app.garbage.ui.garbageoverview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.model.garbage.GarbageCollectDay;
import de.zendefen.app.model.garbage.GarbageType;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.StickyHeaderDecoration;
import de.zendefen.app.ui.widget.CustomFontTextView;
import de.zendefen.app.util.DateFilterStore;

import java.util.List;

public final class GarbageCalendarAdapter extends BaseListAdapter<GarbageCalendarAdapter.ItemViewHolder, GarbageCollectDay> {
    // A new header starts wherever the removal date changes.
    private final StickyHeaderDecoration.SectionCallback sectionCallback = new StickyHeaderDecoration.SectionCallback() {
        @Override
        public boolean isHeaderPosition(int i) {
            GarbageCollectDay day = GarbageCalendarAdapter.this.getItem(i);
            // Position 0 always starts a section, and later positions start one only when their
            // date differs from the item before: with removal dates Mon, Mon, Tue the headers fall
            // at positions 0 and 2.
            return i == 0 || !day.getRemovalDate().isEqual(GarbageCalendarAdapter.this.getItem(i - 1).getRemovalDate());
        }

        @Override
        public CharSequence getHeaderText(int i) {
            GarbageCollectDay day = GarbageCalendarAdapter.this.getItem(i);
            String format = DateFilterStore.getDateFormat().format(day.getRemovalDate().toDate());
            return format;
        }
    };

    public GarbageCalendarAdapter(Context context, List<GarbageCollectDay> list) {
        super(context, BusProvider.getBus(), list);
    }

    public final StickyHeaderDecoration.SectionCallback getSectionCallback() {
        return this.sectionCallback;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        GarbageCollectDay item = getItem(i);
        itemViewHolder.bind(item);
        // The title view must be a CustomFontTextView or the cast fails, and its text is set here
        // from the type's string resource rather than in bind.
        TextView textView = (CustomFontTextView) itemViewHolder.itemView.findViewById(ViewIds.txtTitle);
        textView.setText(getContext().getString(item.getType().getStringResId()));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.garbage_collectday_listitem, viewGroup, false);
        return new ItemViewHolder(inflate, this.listener);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on every bind, so a recycled holder reports the day it now shows.
         */
        private GarbageCollectDay day;

        public final GarbageCollectDay getDay() {
            return this.day;
        }

        public ItemViewHolder(View view, final BaseListAdapter.ItemClickListener<GarbageCollectDay> itemClickListener) {
            super(view);
            ((CardView) view.findViewById(ViewIds.clickArea)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemViewHolder.this.getDay());
                    }
                }
            });
        }

        public final void bind(GarbageCollectDay garbageCollectDay) {
            this.day = garbageCollectDay;
            // With a null day or a null type, the card keeps whatever background color an earlier
            // binding gave it.
            if (garbageCollectDay != null) {
                GarbageType type = garbageCollectDay.getType();
                if (type != null) {
                    int colorResid = type.getColorResid();
                    CardView cardView = (CardView) this.itemView.findViewById(ViewIds.clickArea);
                    Context context = this.itemView.getContext();
                    cardView.setCardBackgroundColor(ColorStateList.valueOf(context.getResources().getColor(colorResid)));
                }
            }
        }
    }
}
