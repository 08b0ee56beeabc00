/*
 * Base RecyclerView adapter that holds a list of items and pairs each list change with the
 * matching notify call, so subclasses only create and bind views. The constructor turns the
 * theme's primary and accent colours into SRC_ATOP colour filters and fetches a LayoutInflater for
 * subclasses. The optional otto Bus and the click listener are only stored for them.
 */
package de.zendefen.app.ui.recycler;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, I> extends RecyclerView.Adapter<VH> {
    protected final int primaryColor;
    private final int accentColor;
    private final Context context;
    private LayoutInflater inflater;
    protected ColorFilter primaryFilter;
    protected ColorFilter accentFilter;
    protected ItemClickListener<I> listener;

    public void setAnimated(boolean animated) {



    }


    /**
     * at must be between 0 and getItemCount() inclusive, or List.add throws before any notify
     * call.
     */
    public void insertItem(I item, int at) {
        items.add(at, item);
        notifyItemInserted(at);
    }

    public interface ItemClickListener<I> {
        void onItemClick(I item);
    }

    private com.squareup.otto.Bus loader;
    private List<I> items;

    /**
     * The list is kept by reference, not copied, so changes the caller makes reach RecyclerView
     * only after a notify call; null becomes an empty ArrayList.
     */
    public BaseListAdapter(Context context, @Nullable com.squareup.otto.Bus loader, List<I> items) {
        this.loader = loader;
        this.context = context;
        primaryColor = context.getResources().getColor(R.color.colorPrimary);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        primaryFilter = new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        accentFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        this.items = items;
        if (this.items == null) this.items = new ArrayList<>();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItems(List<I> items) {
        if (items != null) {
            this.items.addAll(items);
            Log.d(getClass().getSimpleName(), "new items added: " + items.size());
            // The range starts at the old size: 5 items plus 3 new gives size 8, so positions 5 to
            // 7 are reported.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public com.squareup.otto.Bus getLoader() {
        return loader;
    }

    public Context getContext() {
        return context;
    }

    public I getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list; changes made through it trigger no notify call.
     */
    public List<I> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Null again becomes an empty list; every row is rebound because no per-item difference is
     * computed.
     */
    public void setItems(List<I> items) {
        this.items = items;
        if(this.items==null)this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener<I> listener) {
        this.listener = listener;
    }
}
