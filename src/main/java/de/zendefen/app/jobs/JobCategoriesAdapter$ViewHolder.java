/*
 * Holds the clickArea and text views of a job category row;
 * JobCategoriesAdapter$ViewHolder_ViewBinding fills and clears both fields.
 */
package de.zendefen.app.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.bds.unserbaddriburg.R;

public class JobCategoriesAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clickArea)
    View clickArea;
    
            @BindView(de.bds.unserbaddriburg.R.id.text)
    TextView text;
    
            protected JobCategoriesAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
