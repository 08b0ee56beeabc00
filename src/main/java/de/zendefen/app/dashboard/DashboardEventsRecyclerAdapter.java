/*
 * Shows event entries as list rows with title, date, time, location name and an image loaded
 * through ImageLoader. Each holder tints its three icons with the adapter's accentFilter and
 * installs one click listener when created; binding only swaps the stored event and texts. A tap
 * posts an ItemClickEvent with the currently bound event on the adapter's bus.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.model.dashboard.EventInformation;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class DashboardEventsRecyclerAdapter extends BaseListAdapter<DashboardEventsRecyclerAdapter.ViewHolder, EventInformation> {

    public DashboardEventsRecyclerAdapter(Context context, com.squareup.otto.Bus loader, List<EventInformation> items) {
        super(context, loader, items);

        context.getString(de.bds.unserbaddriburg.R.string.host);
    }

    /**
     * An inner class, so it can use the adapter's accentFilter, getLoader and getContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.clickArea)
        View clickArea;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.image)
        ImageView iv;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.title)
        TextView txtTitle;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtDate)
        TextView txtDate;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtTime)
        TextView txtTime;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtLocation)
        TextView txtLocation;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtLocationIcon)
        ImageView txtLocationIcon;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtDateIcon)
        ImageView txtDateIcon;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.txtTimeIcon)
        ImageView txtTimeIcon;

        @SuppressWarnings("unused")
        @BindView(de.bds.unserbaddriburg.R.id.progress)
        ProgressBar progress;

        /**
         * Replaced on each bind; the click listener reads it at tap time, so a recycled holder
         * reports its current event. It is null before the first bind.
         */
        private EventInformation event;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tinted once per holder rather than per bind, since the icons never change between
            // events.
            txtDateIcon.setColorFilter(accentFilter);
            txtTimeIcon.setColorFilter(accentFilter);
            txtLocationIcon.setColorFilter(accentFilter);
            // One listener per holder, created here instead of in bind, so rebinding does not
            // allocate new listeners.
            clickArea.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getLoader().post(new ItemClickEvent(event));
                }
            });
        }

        public void bind(EventInformation event) {

            this.event = event;
            // Texts are set straight from the event, so a getter returning null leaves its view
            // empty.
            txtTitle.setText(event.getTitle());
            txtDate.setText(event.getDate());
            txtTime.setText(event.getTime());
            txtLocation.setText(event.getLocationName());
            // Both callbacks hide the spinner once loading ends either way; returning false lets
            // Glide update the image view as usual.
            ImageLoader.loadImageWithListener(getContext(), iv, event.getImageUrl(), new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // All row binding happens in the holder, with the item fetched by adapter position.
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = getInflater().inflate(de.bds.unserbaddriburg.R.layout.dashboard_events_item, parent, false);
        return new ViewHolder(view);
    }
}
