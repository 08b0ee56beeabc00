/*
 * Lists GastroInformation items for a dashboard section, each row inflated from
 * dashboard_gastro_item. A row tap posts an ItemClickEvent carrying the item, while the row's menu
 * view posts one carrying a new GastroMenuInformation with the same uid, so a subscriber can tell
 * the two apart by type. bindItem loads the row image with a listener tied to the holder's
 * progress view, or a placeholder when there is no URL.
 */
package de.zendefen.app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ProgressBarRequestListener;
import de.zendefen.app.dashboard.event.ItemClickEvent;
import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.dashboard.GastroInformation;
import de.zendefen.app.model.dashboard.GastroMenuInformation;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class DashboardGastroAdapter extends BaseListAdapter<DashboardGastroAdapter.ViewHolder, GastroInformation> {

    public DashboardGastroAdapter(Context context, Bus eventBus, List<GastroInformation> newsItems) {
        super(context, eventBus, newsItems);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.dashboard_gastro_item, parent, false));
    }

    /**
     * Typed on ItemWithImageAndTitle, but both click paths cast the item to DashboardInformation,
     * so every bound item must implement it or the click throws ClassCastException.
     */
    public class ViewHolder extends ImageTextViewHolder<ItemWithImageAndTitle> {


        @BindView(R.id.txtMittagstisch)
        View btnGastroMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Reads the holder's current item when clicked, not when created, so a recycled holder
            // posts the uid of whatever item it now shows.
            btnGastroMenu.setOnClickListener(v -> {
                String uid = ((DashboardInformation) getItem()).getUid();
                DashboardGastroAdapter.this.getLoader().post(new ItemClickEvent(new GastroMenuInformation(uid)));
            });
        }

        @Override
        public void onItemClick(ItemWithImageAndTitle item) {
            DashboardGastroAdapter.this.getLoader().post(new ItemClickEvent((DashboardInformation) item));
        }

        @Override
        public void bindItem(ItemWithImageAndTitle item) {
            super.bindItem(item);
            // With a null URL no request listener exists to hide the progress view, so it is
            // hidden here when present.
            if (item.getImageUrl() != null) {
                ImageLoader.loadImageWithListener(DashboardGastroAdapter.this.getContext(), iv, item.getImageUrl(), new ProgressBarRequestListener<>(getProgress()));
            } else {
                ImageLoader.loadPlaceholder(DashboardGastroAdapter.this.getContext(), iv);
                if (getProgress() != null) {
                    getProgress().setVisibility(View.GONE);
                }
            }
            text.setText(item.getTitle());

        }
    }
}
