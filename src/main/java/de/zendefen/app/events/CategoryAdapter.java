/*
 * Recycler adapter that shows event categories as image-and-title rows. The base adapter holds the
 * item list, inflater and bus; this class only inflates the row layout and hands each category to
 * an ImageTextViewHolder subclass, which fills the row itself.
 */
package de.zendefen.app.events;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Bus;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.events.EventCategory;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class CategoryAdapter extends BaseListAdapter<CategoryAdapter.CategoryViewHolder, EventCategory> {
    public CategoryAdapter(final Context context, final Bus eventBus, final List<EventCategory> items) {
        super(context, eventBus, items);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
       // The holder fills its own views from the category at this adapter position.
       holder.bindItem(getItem(position));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new CategoryViewHolder(getInflater().inflate(R.layout.simple_category_list_item,parent, false));
    }


    public class CategoryViewHolder extends ImageTextViewHolder {

        public CategoryViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * Left empty, so tapping a category row triggers nothing from this holder.
         */
        @Override
        public void onItemClick(final ItemWithImageAndTitle itemWithImageAndTitle) {

        }

    }
}
