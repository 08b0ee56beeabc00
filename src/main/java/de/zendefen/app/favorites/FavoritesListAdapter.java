/*
 * Adapter that renders favorites rows from a layout chosen by the caller and turns a tap on a row
 * into a selection event on the bus. Binding stores each item as the row view's tag, and the click
 * handler reads that tag back, so the tag always holds the item currently shown in that recycled
 * row. The subtitle is hidden when it is empty, and the advantage box is hidden when the item has
 * no advantage.
 */
package de.zendefen.app.favorites;

import android.content.Context;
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
import de.zendefen.app.model.favorites.FavoriteItem;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.StringUtils;

import java.util.List;

public class FavoritesListAdapter extends BaseListAdapter<FavoritesListAdapter.ViewHolder, FavoriteItem> {

    /**
     * Any layout used here must contain every view id that the holder binds, or binding throws
     * when the holder is created.
     */
    private int layoutResId;

    public FavoritesListAdapter(final Context context, final Bus eventBus, final List<FavoriteItem> items, final int layoutResId) {
        super(context, eventBus, items);
        this.layoutResId = layoutResId;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final FavoriteItem item = getItem(position);

        holder.title.setText(item.getBaseItem().getTitle());
        // The tag is the only link from a click back to its item; onClick casts it back to
        // FavoriteItem.
        holder.itemView.setTag(item);


        holder.txtSubtitle.setText(item.getSubTitle());
        // GONE rather than INVISIBLE, so an empty subtitle takes up no space in the row.
        holder.txtSubtitle.setVisibility(StringUtils.isNotEmpty(item.getSubTitle()) ?  View.VISIBLE : View.GONE);



        if(item.getBaseItem().getAdvantage() != null ) {
            holder.advantageBox.setVisibility(View.VISIBLE);

        } else {
            holder.advantageBox.setVisibility(View.GONE);
        }

        }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(getInflater().inflate(layoutResId, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(de.bds.unserbaddriburg.R.id.title)
        TextView title;


        @BindView(R.id.txtSubtitle)
        TextView txtSubtitle;


        @BindView(R.id.clickArea)
        View clickArea;

        @BindView(R.id.txtAdvantage)
        TextView txtAdvantage;

        @BindView(R.id.advantageIcon)
        ImageView advantageIcon;

        @BindView(R.id.advantage_container)
        View advantageBox;

        @BindView(R.id.arrowForwared)
        ImageView arrowForward;

        public ViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // primaryColor and primaryFilter are reached through the enclosing adapter, so the
            // tint is applied once per holder and not on every bind.
            txtAdvantage.setTextColor(primaryColor);

            advantageIcon.setColorFilter(primaryFilter);
            arrowForward.setColorFilter(primaryFilter);
        }

        @OnClick(R.id.clickArea)
        public void onClick() {
            final FavoriteItem entry = (FavoriteItem) itemView.getTag();
            getLoader().post(new FavoriteSelectedEvent(entry));
        }

    }
}
