/*
 * Adapts a list of EventBaseItem to event_list_item rows. onCreateViewHolder inflates a row, and
 * its ViewHolder tints the left icons of the time, date and location texts with colorPrimary;
 * onBindViewHolder passes the item at the position to bind. A click on a row wraps the last bound
 * item in an EventClickedEvent and hands it to the adapter's loader through post.
 */
package de.zendefen.app.events;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.events.bus.EventClickedEvent;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.events.EventBaseItem;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class EventListItemListAdapter extends BaseListAdapter<EventListItemListAdapter.ViewHolder, EventBaseItem> {

    /**
     * One filter shared by every holder; the inner ViewHolder reads it from the enclosing adapter.
     */
    private final ColorFilter colorFilter;

    public class ViewHolder extends ImageTextViewHolder {

        @BindView(R.id.txtTime)
        TextView txtTime;

        @BindView(R.id.txtLocation)
        TextView txtLocation;

        @BindView(R.id.txtDate)
        TextView txtDate;

        /**
         * Item last passed to bind; onItemClick reports this one and ignores its own argument.
         */
        private EventBaseItem item;

        public ViewHolder(View itemView) {
            super(itemView);

            // Must come before the tinting below, which uses the fields this binding fills.
            ButterKnife.bind(this, itemView);

            txtTime.getCompoundDrawables()[0].setColorFilter(colorFilter);
            txtDate.getCompoundDrawables()[0].setColorFilter(colorFilter);
            txtLocation.getCompoundDrawables()[0].setColorFilter(colorFilter);
        }

        @Override
        public void onItemClick(ItemWithImageAndTitle item) {
            EventListItemListAdapter.this.getLoader().post(new EventClickedEvent(this.item));
        }

        public void bind(EventBaseItem item) {
            this.item = item;
            text.setText(item.getTitle());
            txtDate.setText(item.getEventDateFormatted());
            txtTime.setText(item.getEventTimeFormatted());

            // Only a null location hides the row; a location with an empty name still shows an
            // empty txtLocation.
            if(item.getLocation() != null) {
                txtLocation.setText(item.getLocation().getLocationName());
                txtLocation.setVisibility(View.VISIBLE);
            } else {
                txtLocation.setVisibility(View.GONE);
            }

            ImageLoader.loadImageWithListener(EventListItemListAdapter.this.getContext(), iv, item.getImageUrl(),
                    new ProgressBarRequestListener<>(getProgress()));
        }
    }

    public EventListItemListAdapter(Context context, com.squareup.otto.Bus loader, List<EventBaseItem> items) {
        super(context, loader, items);

        // SRC_ATOP paints the primary color over the drawable's opaque pixels, keeping its shape.
        colorFilter = new PorterDuffColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = getInflater().inflate(R.layout.event_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventListItemListAdapter.ViewHolder holder, int position) {
        EventBaseItem item = getItem(position);
        holder.bind(item);
    }
}
