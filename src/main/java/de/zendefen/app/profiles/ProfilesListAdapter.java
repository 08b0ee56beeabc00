/*
 * Shows profile items as rows inflated from a layout chosen by the caller. Each row gets the
 * title, a business-hours badge and an image loaded with Glide, whose progress view is hidden once
 * loading ends. At bind time the item is stored as the row view's tag. A click on the click area
 * reads that tag back and posts a ProfileSelectedEvent.
 */
package de.zendefen.app.profiles;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.glide.GlideUrlBuilder;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.profiles.events.ProfileSelectedEvent;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.util.StringUtils;

import java.util.List;

public class ProfilesListAdapter extends BaseListAdapter<ProfilesListAdapter.ViewHolder, ProfileBaseItem> {

	/**
	 * Both filters are built once and shared by every row. SRC_ATOP keeps the badge background's
	 * shape and paints it in the chosen color.
	 */
	private final PorterDuffColorFilter businessOpenFilter;
	private final PorterDuffColorFilter businessClosedFilter;
	/**
	 * The layout must contain every id that the row view binding requires.
	 */
	private int layoutId;

	public ProfilesListAdapter(Context context, com.squareup.otto.Bus eventBus, List<ProfileBaseItem> items, int layoutId) {
		super(context, eventBus, items);
		businessOpenFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.busineess_hours_open), PorterDuff.Mode.SRC_ATOP);
		businessClosedFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.busineess_hours_closed), PorterDuff.Mode.SRC_ATOP);
		this.layoutId = layoutId;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ProfileBaseItem item = getItem(position);
		holder.bind(item);
		holder.txtTitle.setText(item.getTitle());

		// The tag is the only link from a row to its item for onClick. Setting it on every bind
		// means a recycled row reports the item it shows now.
		holder.itemView.setTag(item);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new ViewHolder(getInflater().inflate(layoutId, viewGroup, false));
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.txtTitle)
		TextView txtTitle;
		@BindView(R.id.clickArea)
		View clickArea;
		@BindView(R.id.imageView)
		ImageView imageView;
		@BindView(R.id.imageProgress)
		View imageProgress;
		@BindView(R.id.imageContainer)
		View imageContainer;
		@BindView(R.id.btnBusinessHours)
		TextView btnBusinessHours;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.clickArea)
		public void onClick() {
			// Reading the tag rather than a captured item gives the item last bound to this
			// recycled row.
			ProfileBaseItem item = (ProfileBaseItem) itemView.getTag();
			getLoader().post(new ProfileSelectedEvent(item, txtTitle));
		}

		public void bind(ProfileBaseItem item) {

			// getOpen() acts as three states: null hides the badge, true shows the open text and
			// filter, and false shows the closed ones.
			if(item.getOpen() == null) {
				btnBusinessHours.setVisibility(View.GONE);
			} else {
				btnBusinessHours.setVisibility(View.VISIBLE);
				btnBusinessHours.setText(item.getOpen() ? R.string.oh_open : R.string.oh_closed);
				btnBusinessHours.getBackground().setColorFilter(item.getOpen() ? businessOpenFilter : businessClosedFilter);
			}

			if (imageView != null) {

				Context context = itemView.getContext();

				// A null or empty URL takes the placeholder branch below instead of a network
				// load.
				if (!StringUtils.isNullOrEmpty(item.getImageUrl())) {
					// The progress view stays visible until one of the listener callbacks below
					// hides it.
					imageProgress.setVisibility(View.VISIBLE);
					imageContainer.setVisibility(View.VISIBLE);

					RequestBuilder<Drawable> load = Glide
							.with(context)
							.load(GlideUrlBuilder.buildUrl(context, item.getImageUrl()));

					load.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
							imageProgress.setVisibility(View.GONE);
							// Returning false lets Glide go on and put the result into the image
							// view itself. The listener only hides the progress view.
							return false;
						}

						@Override
						public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
							imageProgress.setVisibility(View.GONE);
							// Failure hides the progress view too, so it never spins forever on a
							// broken URL.
							return false;
						}
					});

					// The listener is attached before into(), which starts the request.
					load.into(imageView);
				} else {

					Glide
							.with(context)
							.load(R.drawable.no_image_placeholder)
							.into(imageView);

					// The placeholder is a local resource, so there is no progress to show and the
					// view is hidden at once.
					imageProgress.setVisibility(View.GONE);

				}
			}
		}
	}
}
