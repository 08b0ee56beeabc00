/*
 * Base list row that shows an item's title, holds the bound item and forwards taps on its click
 * area to the subclass. Views are bound and the listener is attached once in the constructor.
 * bindItem then swaps in each recycled row's item, which the listener reads at tap time.
 */
package de.zendefen.app.ui.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;

public abstract class ImageTextViewHolder<T extends ItemWithImageAndTitle> extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    public TextView text;

    @BindView(R.id.image)
    public ImageView iv;

    /**
     * May be absent from the row layout, so getProgress can return null.
     */
    @Nullable
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.clickArea)
    View clickArea;

    /**
     * Read by the listener when tapped, so it reports the current item, or null before the first
     * bindItem.
     */
    private T item;

    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            onItemClick(item);
        }
    };

    public ImageTextViewHolder(View itemView) {
        super(itemView);
        // Sets clickArea, which the next line relies on.
        ButterKnife.bind(this, itemView);
        clickArea.setOnClickListener(clickListener);
    }

    public T getItem() {
        return item;
    }

    public abstract void onItemClick(T item);

    public ProgressBar getProgress() {
        return progress;
    }

    public void bindItem(T item){
        this.item = item;
        // Only the title is set here; the image view is left to the caller or a subclass.
        text.setText(item.getTitle());
    }
}
