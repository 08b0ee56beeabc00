/*
 * Lays out categories as grid cells in a RecyclerView. Each cell gets an image sized from the
 * screen width and grid span, optional image loading and a per-position transition name. A tap
 * posts a CategorySelectedEvent with the item and its cell view on the Otto bus. The span and
 * screen width are read once in the constructor, shared by every view holder and never updated
 * afterwards.
 */
package de.zendefen.app.profiles;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.model.profiles.BaseCategory;
import de.zendefen.app.profiles.events.CategorySelectedEvent;
import de.zendefen.app.ui.listview.ImageTextViewHolder;
import de.zendefen.app.ui.recycler.BaseListAdapter;

import java.util.List;

public class ProfileCategoriesAdapter extends BaseListAdapter<ProfileCategoriesAdapter.CategoryViewHolder, BaseCategory> {

	private static final String TAG = "b";

	private final Context context;
	private final com.squareup.otto.Bus eventBus;
	private final int screenWidth;
	private final int gridSpan;

	private boolean loadImages = true;

	public ProfileCategoriesAdapter(Context context, com.squareup.otto.Bus eventBus, List<BaseCategory> items) {
		super(context, eventBus, items);
		// Every holder divides the screen width by this span, so the integer resource must be
		// non-zero.
		gridSpan = context.getResources().getInteger(R.integer.profileCategories_grid_span);
		this.context = context;
		this.eventBus = eventBus;
		setItems(items);
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public void bindImage(ImageTextViewHolder vh) {
		if (vh.getItem() != null && vh.getItem().getImageUrl() != null) {
			ImageLoader.loadImage(context, vh.iv, vh.getItem().getImageUrl());
		}
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder vh, int i) {
		BaseCategory item = getItem(i);

		vh.bindItem(item);

		// When image loading is switched off through setLoadImages, only the item itself is bound.
		// bindImage also skips items without an image URL.
		if (loadImages) {
			bindImage(vh);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The name is the base string followed by the position, so position 3 gets the base
			// name plus "3" and each cell's name is distinct for a shared-element transition.
			ViewCompat.setTransitionName(vh.iv, context.getString(R.string.image_transition_name) + i);
		}
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Log.d(TAG, "ViewHolder created");
		return new CategoryViewHolder(getInflater().inflate(R.layout.profile_category_list_item, viewGroup, false));
	}

	public void setLoadImages(boolean loadImages) {
		this.loadImages = loadImages;
	}

	public class CategoryViewHolder extends ImageTextViewHolder<BaseCategory> {

		public CategoryViewHolder(View itemView) {
			super(itemView);
			// The width is the screen width split evenly across the span, and the height is two
			// thirds of that. For example, with 1080 px and span 3 the width is 1080 / 3 = 360 and
			// the height is round((1080 / 1.5) / 3) = 240.
			iv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / gridSpan, Math.round((screenWidth / 1.5f) / gridSpan)));
		}

		@Override
		public void onItemClick(BaseCategory item) {
			// The cell view travels with the event so a subscriber can use it, for example as a
			// transition source.
			eventBus.post(new CategorySelectedEvent(item, itemView));
		}
	}
}
