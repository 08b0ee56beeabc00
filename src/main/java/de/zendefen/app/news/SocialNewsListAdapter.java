/*
 * Feeds FBFeedEntry rows into a RecyclerView. onCreateViewHolder inflates social_news_list_item, and
 * onBindViewHolder shows the entry's title and its creation date. A tap on a row sends a
 * NewsListItemHolder carrying that row's entry to getLoader().post.
 */
package de.zendefen.app.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.news.events.NewsListItemHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SocialNewsListAdapter extends BaseListAdapter<SocialNewsListAdapter$ViewHolder, FBFeedEntry> {

    private final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public SocialNewsListAdapter(Context context, Bus eventBus, List<FBFeedEntry> items) {
        super(context, eventBus, items);
    }

    @Override
    public void onBindViewHolder(SocialNewsListAdapter$ViewHolder holder, int position) {
        FBFeedEntry entry = getItem(position);
        holder.bind(entry);
        holder.txtDate.setText(entry.getCreatedTime() != null ? dateFormat.format(entry.getCreatedTime()) : null);
    }

    @Override
    public SocialNewsListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SocialNewsListAdapter$ViewHolder(getInflater().inflate(R.layout.social_news_list_item, parent, false)) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // Uses the entry stored by the last bind, so the event refers to the row that was
                // tapped.
                getLoader().post(new NewsListItemHolder(item));
            }
        };
    }
}
