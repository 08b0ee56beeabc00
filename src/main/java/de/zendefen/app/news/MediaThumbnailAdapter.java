/*
 * Shows media items as center-cropped thumbnail images and reports taps. Each holder remembers the
 * media it bound last. On a tap it passes a GalleryItemSelectedEvent carrying that
 * media and its adapter position to getLoader().post, so the click always refers to whatever the row
 * currently shows.
 */
package de.zendefen.app.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.gallery.event.GalleryItemSelectedEvent;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class MediaThumbnailAdapter extends BaseListAdapter<MediaThumbnailAdapter.ThumbnailViewHolder, MediaContract> {

    public MediaThumbnailAdapter(Context context, com.squareup.otto.Bus loader, List<MediaContract> items) {
        super(context, loader, items);

        context.getResources().getDimension(R.dimen.gallery_thumb_height);
        context.getResources().getDimension(R.dimen.margin_small);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        MediaContract item = getItem(position);

        // Binding replaces the holder's media and starts loading its preview url into the
        // thumbnail.
        holder.bind(item);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.thumblist_image, parent, false);
        return new ThumbnailViewHolder(view);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        private MediaContract media;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads media and getAdapterPosition at click time rather than at bind time,
                    // so a recycled holder reports its latest item and position.
                    getLoader().post(new GalleryItemSelectedEvent(
                            media,
                            getAdapterPosition(),
                            true,
                            false
                    ));
                }
            });
        }

        public void bind(final MediaContract media) {
            // Stored for the click listener set up in the constructor, which reads it only when
            // tapped.
            this.media = media;

            ImageLoader.loadImage(getContext(), thumbnail, media.getPreviewUrl());
        }
    }
}
