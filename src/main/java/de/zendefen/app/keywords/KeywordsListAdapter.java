/*
 * Turns a flat list of keyword results into a sectioned list: KeywordsMap, built from the items,
 * decides for each position whether it is a section header (view type 0) or a result, and supplies
 * the header type or the item for it. Headers show how many results fall into their type; result
 * rows show a title and a type icon and post KeywordSelectedEvent with their item when tapped.
 */
package de.zendefen.app.keywords;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.KeywordsMap;
import de.zendefen.app.keywords.events.KeywordSelectedEvent;
import de.zendefen.app.model.keywords.KeywordsItem;
import de.zendefen.app.model.keywords.KeywordsItemType;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class KeywordsListAdapter extends BaseListAdapter {

    private KeywordsMap keywordsMap;

    public KeywordsListAdapter(Context ctx, Bus bus, List<KeywordsItem> items) {
        super(ctx, bus, items);

        // Every row count and lookup goes through this map, which is built once from the list
        // passed to the constructor.
        this.keywordsMap = new KeywordsMap(items);
    }

    @Override
    public int getItemCount() {
        // The count comes from the map and covers header rows as well as result rows.
        return keywordsMap.getTotalRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        return keywordsMap.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // view type 0 is a section header
        if (keywordsMap.getItemViewType(position) == 0) {
            ((KeywordHeaderViewHolder) holder).bindHeader(keywordsMap.getHeader(position));
        } else {
            ((KeywordItemViewHolder) holder).bindItem(keywordsMap.getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This type test must match the one in onBindViewHolder, which casts the holder by the
        // same rule.
        if (viewType == 0) {
            return new KeywordHeaderViewHolder(getInflater().inflate(R.layout.keyword_header_item, parent, false));
        } else {
            return new KeywordItemViewHolder(getInflater().inflate(R.layout.keyword_list_item, parent, false));
        }
    }

    class KeywordHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitle) TextView titleView;

        public KeywordHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindHeader(KeywordsItemType type) {
            int itemCount = keywordsMap.getItemCount(type.getKey());
            // Example: with 3 results of a type, the header reads "3 Suchergebnis(se) in "
            // followed by the type's readable name, which Html.fromHtml renders in bold from the
            // <b> tag.
            titleView.setText(Html.fromHtml(String.format("%d Suchergebnis(se) in <b>%s</b>", itemCount, getContext().getString(type.getReadableNameRes()))));
        }
    }

    class KeywordItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle) TextView titleView;
        @BindView(R.id.image) ImageView icon;

        private KeywordsItem item;

        public KeywordItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The tint is set once when the holder is created; bindItem only swaps the drawable,
            // and the ImageView keeps applying the filter to it on recycled holders.
            icon.setColorFilter(primaryFilter);
        }

        public void bindItem(KeywordsItem item) {
            this.item = item;
            this.titleView.setText(item.getTitle());

            KeywordsItemType type = item.getType();
            icon.setImageDrawable(getContext().getResources().getDrawable(type.getIconRes()));
        }

        @OnClick(R.id.clickArea)
        public void onClick() {
            // item is the one from the last bindItem call, so a recycled row reports the result it
            // currently shows.
            getLoader().post(new KeywordSelectedEvent(item));
        }
    }
}
