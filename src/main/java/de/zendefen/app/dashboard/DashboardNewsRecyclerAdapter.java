/*
 * Shows news items as rows with a title, a publish date and an image. The adapter itself is the
 * click listener for every row's click area. onBindViewHolder stores the current item as the click
 * area's tag, and onClick reads that tag back and posts an ItemClickEvent through getLoader().
 * Dates are formatted with one DateFormat taken from DateFilterStore in the constructor and reused
 * for each row. Every field a row shows is rewritten on each bind, including a null date, so
 * reused holders never show stale content.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.dashboard.NewsInformation;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.DateFilterStore;
import de.zendefen.app.util.StringUtils;

import java.text.DateFormat;
import java.util.List;

public class DashboardNewsRecyclerAdapter extends BaseListAdapter<DashboardNewsRecyclerAdapter.ViewHolder, NewsInformation> implements View.OnClickListener {

    private LayoutInflater inflater;
    private final Context context;
    /**
     * Taken once in the constructor and reused for every row's date.
     */
    private DateFormat dateFormat;

    public DashboardNewsRecyclerAdapter(Context context, com.squareup.otto.Bus bus, List<NewsInformation> items) {
        super(context, bus, items);

        this.context = context;
        dateFormat = DateFilterStore.getDateFormat();
        context.getString(R.string.host);

        // Used instead of the base class inflater to inflate dashboard_news_item rows.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With an image URL the request gets a listener tied to the progress bar. Without one, the
     * placeholder is loaded with no listener attached, so the progress bar is hidden here
     * directly.
     */
    private void bindImage(ViewHolder holder, DashboardInformation item) {
        if (!StringUtils.isEmpty(item.getImageUrl())) {

            ImageLoader.loadImageWithListener(context, holder.iv, item.getImageUrl(), new ProgressBarRequestListener<>(holder.progressBar));

        } else {
            ImageLoader.loadPlaceholder(context, holder.iv);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsInformation item = getItem(position);
        holder.text.setText(item.getTitle());

        // A missing publish date clears the text, so a reused row does not keep an earlier item's
        // date.
        if (item.getPublished() != null) {
            holder.txtDate.setText(dateFormat.format(item.getPublished()));
        } else {
            holder.txtDate.setText(null);
        }

        bindImage(holder, item);

        // The tag is reset on every bind, so a tap always reports the item currently shown in this
        // row.
        holder.clickArea.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because the only views given this listener are click areas whose tag is
        // set in onBindViewHolder.
        NewsInformation tag = (NewsInformation) v.getTag();

        getLoader().post(new ItemClickEvent(tag));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dashboard_news_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView text;
        @BindView(R.id.txtDate) TextView txtDate;
        @BindView(R.id.image) ImageView iv;
        @BindView(R.id.clickArea) View clickArea;
        @BindView(R.id.progress) ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A single listener, the adapter, is shared by all rows; the tapped item is identified
            // by the view's tag, not by the holder.
            clickArea.setOnClickListener(DashboardNewsRecyclerAdapter.this);
        }
    }
}
