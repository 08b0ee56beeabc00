/*
 * Row holder for one social feed entry, with title, date and click-area views bound by id in the
 * item view that its constructor hands to SimpleTextViewHolder.
 */
package de.zendefen.app.news;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.news.fb.FBFeedEntry;
import de.zendefen.app.ui.recycler.SimpleTextViewHolder;

public class SocialNewsListAdapter$ViewHolder extends SimpleTextViewHolder<FBFeedEntry> {

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.clickArea)
    View clickArea;

    protected SocialNewsListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
