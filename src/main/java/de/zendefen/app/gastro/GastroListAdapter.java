/*
 * Binds gastro places into list rows. Each ViewHolder sets its click listeners once, in its
 * constructor, and each bind updates the holder's item field. This means a tap always posts the
 * event for the place the row currently shows, even after the row is recycled. The subtitle, menu
 * button and image are set on every bind, so recycled rows never keep another place's state.
 */
package de.zendefen.app.gastro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.gastro.events.GastroItemSelectedEvent;
import de.zendefen.app.gastro.events.GastroMenuEvent;
import de.zendefen.app.model.events.GastroListItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * Rows of the gastro list (gastro_list_item): image, name, open state and the lunch-menu button.
 * A tap on the row posts GastroItemSelectedEvent, a tap on the menu button GastroMenuEvent.
 */
public class GastroListAdapter extends BaseListAdapter<GastroListAdapter.ViewHolder, GastroListItem> {

    public GastroListAdapter(Context context, Bus bus, List<GastroListItem> items) {
        super(context, bus, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.gastro_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * An inner, non-static class, so its listeners and bind can call the adapter's getLoader and
     * getContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final TextView txtSubtitle;
        final ImageView imageView;
        final ProgressBar imageProgress;
        final View btnShowMittagstisch;
        /**
         * Changed on every bind and read by both click listeners when tapped. It is null until the
         * first bind.
         */
        GastroListItem item;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            imageView = itemView.findViewById(R.id.imageView);
            imageProgress = itemView.findViewById(R.id.imageProgress);
            btnShowMittagstisch = itemView.findViewById(R.id.btnShowMittagstisch);
            itemView.findViewById(R.id.clickArea).setOnClickListener(v -> getLoader().post(new GastroItemSelectedEvent(item)));
            btnShowMittagstisch.setOnClickListener(v -> getLoader().post(new GastroMenuEvent(item)));
        }

        void bind(GastroListItem item) {
            this.item = item;
            txtTitle.setText(item.getName());
            // getOpen is a Boolean that can be null. Null clears the subtitle rather than leaving
            // text from the row's previous place.
            if (item.getOpen() == null) {
                txtSubtitle.setText(null);
            } else {
                // Unboxing is only reached after the null check above. True shows the open text,
                // false the closed text.
                txtSubtitle.setText(item.getOpen() ? R.string.oh_open : R.string.oh_closed);
            }
            // Hidden with GONE, not INVISIBLE, so the row takes no space for the button when the
            // place has no menu.
            btnShowMittagstisch.setVisibility(item.isMenuAvailable() ? View.VISIBLE : View.GONE);
            // Without media, the placeholder replaces any image the recycled row still shows.
            if (item.getMedia() != null) {
                ImageLoader.loadImageWithListener(getContext(), imageView, item.getMedia().getPreviewUrl(),
                        new ProgressBarRequestListener<>(imageProgress));
            } else {
                ImageLoader.loadPlaceholder(getContext(), imageView);
            }
        }
    }
}
