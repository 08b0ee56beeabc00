/*
 * Row holder that shows a titled item's title and offers an optional click hook on a clickArea
 * view. Subclasses override onClick, which does nothing here.
 */
package de.zendefen.app.ui.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.BaseDataObjectWithTitle;

public class SimpleTextViewHolder<T extends BaseDataObjectWithTitle> extends RecyclerView.ViewHolder {

    /**
     * Kept for subclasses' click handling; null after bind(null).
     */
    protected T item;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    public SimpleTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Optional, so layouts without a clickArea bind without error and never call this.
     */
    @Optional
    @OnClick(R.id.clickArea)
    public void onClick(View v){

    }

    public void bind(T item){
        this.item = item;
        // A null item clears the text, so a recycled row does not show the previous title.
        if(item != null) {
            txtTitle.setText(item.getTitle());
        } else {
            txtTitle.setText(null);
        }
    }
}
