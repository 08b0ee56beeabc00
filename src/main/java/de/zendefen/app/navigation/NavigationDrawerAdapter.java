/*
 * Shows each item of a Menu as one drawer row: the row count and positions come straight from the
 * menu, each row shows the item's title and icon, and a click hands the bound MenuItem to the
 * OnItemSelectedListener. The menu is tinted once in the constructor and kept by reference, not
 * copied.
 */
package de.zendefen.app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.util.MenuColorizer;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private OnItemSelectedListener listener;
    private Menu menu;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arrowForwared)
        ImageView arrowForwared;
        @BindView(android.R.id.icon)
        ImageView icon;
        /**
         * Set in bind and read on click, so a recycled holder always reports the item it currently
         * shows.
         */
        private MenuItem menuItem;
        @BindView(R.id.txtTitle)
        TextView tv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(MenuItem menuItem) {
            this.menuItem = menuItem;
            this.tv.setText(menuItem.getTitle());
            this.icon.setImageDrawable(menuItem.getIcon());
        }

        /**
         * Click wiring lives in the generated binding, which attaches the listener to the row's
         * clickArea view.
         */
        @OnClick({2131230875})
        public void onClick() {
            NavigationDrawerAdapter.this.listener.onNavigationItemSelected(this.menuItem);
        }
    }

    public NavigationDrawerAdapter(Context context, com.squareup.otto.Bus bus, Menu menu, OnItemSelectedListener listener) {
        this.menu = menu;
        MenuColorizer.colorizeMenu(menu);
        // The inflater is fetched once here and reused for every row created in
        // onCreateViewHolder.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.menu.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(this.menu.getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(this.inflater.inflate(R.layout.navigation_item, viewGroup, false));
    }

    public interface OnItemSelectedListener {
        void onNavigationItemSelected(MenuItem menuItem);
    }
}
