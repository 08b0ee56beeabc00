/*
 * Generic list of simple URL-backed dashboard items. The caller supplies the row layout, so one
 * adapter serves several row designs as long as each has the text, image, clickArea and progress
 * ids. Click handling is left to the caller. Its listener is copied into each row's click area
 * when the holder is created, and bind stores the item as that view's tag so the listener can tell
 * which item was tapped.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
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
import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.dashboard.SimpleDashboardUrlInformation;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class DashboardPartnerRecyclerAdapter<T extends SimpleDashboardUrlInformation> extends BaseListAdapter<DashboardPartnerRecyclerAdapter<T>.ViewHolder, T> {

    private int layoutResId;
    private View.OnClickListener clickListener;

    public DashboardPartnerRecyclerAdapter(Context context, com.squareup.otto.Bus bus, List<T> items, int layoutResId) {
        super(context, bus, items);

        context.getString(R.string.host);

        // Inflated in onCreateViewHolder for every row.
        this.layoutResId = layoutResId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(layoutResId, parent, false));
    }

    /**
     * Must be called before holders are created. Each holder copies the listener in its
     * constructor, so holders made earlier keep the old or null listener.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView text;
        @BindView(R.id.image) ImageView iv;
        @BindView(R.id.clickArea) View clickArea;
        @BindView(R.id.progress) ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickArea.setOnClickListener(clickListener);
        }

        /**
         * Items of type T are accepted here as DashboardInformation; only the title, image URL and
         * tag are used.
         */
        public void bind(DashboardInformation item) {
            text.setText(item.getTitle());
            ImageLoader.loadImageWithListener(getContext(), iv, item.getImageUrl(), new ProgressBarRequestListener<>(progressBar));

            // Reset on every bind, so the caller's listener reads the item currently shown in a
            // reused row.
            clickArea.setTag(item);
        }
    }
}
