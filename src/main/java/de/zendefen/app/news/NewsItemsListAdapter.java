/*
 * Feeds news entries to a RecyclerView, with an optional loading row after the last entry.
 * Positions past the item list resolve to a null item, which selects view type 1 (loading) instead
 * of 0 (news). setAnimated also decides whether that loading row exists. Tapping an entry passes a
 * NewsListItemHolder for the bound item to getLoader().post.
 */
package de.zendefen.app.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.news.events.NewsListItemHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class NewsItemsListAdapter extends BaseListAdapter<RecyclerView.ViewHolder, NewsListItem> {

    /**
     * Starts true, so a new list shows the loading row until setAnimated(false).
     */
    private boolean loadingVisible = true;

    public NewsItemsListAdapter(Context context, Bus bus, List<NewsListItem> items) {
        super(context, bus, items);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the loading row: 10 items give a count of 11, with the loading row at
        // position 10.
        return super.getItemCount() + (loadingVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The null that getItem returns past the item list marks the loading row.
        return getItem(position) == null ? 1 : 0;
    }

    @Override
    public void setAnimated(boolean animated) {
        super.setAnimated(animated);
        // The flag is updated before notifying, so getItemCount already gives the new count.
        // Example: 10 items going from visible to hidden gives a count of 10, and position 10 is
        // the old loading row being removed.
        boolean c = loadingVisible != animated;

        loadingVisible = animated;

        if(c && animated) {
            notifyItemInserted(getItemCount() - 1);
        } else if(c) {
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public NewsListItem getItem(int position) {
        // Guards the extra loading position, which has no backing item.
        if(position >= getItems().size()) {
            return null;
        }
        return super.getItem(position);
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final NewsListItem item = getItem(position);

        // Only news rows get data; the loading row needs none.
        if (getItemViewType(position) == 0) {
            ((NewsItemViewHolder) holder).bindItem(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 is a news entry, and any other type gets the loading layout.
        if (viewType == 0) {
            // News-entry
            View view = getInflater().inflate(R.layout.news_list_item, parent, false);
            return new NewsItemViewHolder(view);
        } else {
            // Loading holder
            View view = getInflater().inflate(R.layout.list_item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    /**
     * Shows the title, date and category, and an image with its own spinner; it is reused for
     * different items as the list scrolls.
     */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.imageView)
        ImageView iv;
        @BindView(R.id.imageProgress)
        View imageProgress;
        @BindView(R.id.clickArea)
        View clickArea;

        private NewsListItem newsItem;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener reads newsItem when tapped, not when created, so a recycled holder
            // reports the item it last bound.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getLoader().post(new NewsListItemHolder(newsItem));
                }
            });

        }

        public void bindItem(NewsListItem c) {
            this.newsItem = c;
            text.setText(newsItem.getDateAndCategory());
            title.setText(newsItem.getTitle());

            imageProgress.setVisibility(View.VISIBLE);

            // The spinner is shown before each load and hidden on success or failure.
            ImageLoader.loadImageWithOptions(getContext(), iv, newsItem.getImage(), false, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

                    imageProgress.setVisibility(View.GONE);

                    // Returning false lets Glide set memory-cached images directly with no fade;
                    // for other sources the listener sets the drawable itself and returns true so
                    // Glide does not set it again.
                    if(dataSource == DataSource.MEMORY_CACHE) {
                        return false;
                    }

                    iv.setAlpha(0f);
                    iv.setImageDrawable(resource);
                    iv.animate().alpha(1).start();

                    return true;
                }

                @Override
                public boolean onLoadFailed(@NonNull GlideException e, @NonNull Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    imageProgress.setVisibility(View.GONE);

                    // Returning false leaves failure handling to Glide.
                    return false;
                }
            });
        }
    }

    /**
     * Holds only the spinner shown at the end of the list.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
