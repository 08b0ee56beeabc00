/*
 * Abstract holder for rows with title, subtitle and distance text; subclasses supply the click
 * behaviour for an optional clickArea.
 */
package de.zendefen.app.advantages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import de.bds.unserbaddriburg.R;

public abstract class ListItemWithDistanceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtSubtitle)
    TextView subtitle;

    @BindView(R.id.txtDistance)
    TextView txtDistance;

    protected ListItemWithDistanceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.clickArea)
    @Optional
    public abstract void onClick(View view);
}
