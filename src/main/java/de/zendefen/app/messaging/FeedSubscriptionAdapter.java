/*
 * Lists the feeds of a FeedSubscriptionSettings as checkboxes. When the user toggles a box, the
 * holder writes the new allowed flag into its FeedSubscription and posts a SubscriptionState for
 * it on the bus. Whether boxes can be toggled at all follows the selectable flag, which starts
 * false and is applied on every bind.
 */
package de.zendefen.app.messaging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.messaging.events.SubscriptionState;
import de.zendefen.app.model.messaging.FeedSubscription;
import de.zendefen.app.model.messaging.FeedSubscriptionSettings;
import de.zendefen.app.ui.recycler.BaseListAdapter;

public class FeedSubscriptionAdapter extends BaseListAdapter<FeedSubscriptionAdapter.FeedViewHolder, FeedSubscription> {
	private boolean selectable;

	public FeedSubscriptionAdapter(Context context, com.squareup.otto.Bus loader, FeedSubscriptionSettings settings) {
		super(context, loader, settings.getFeeds());
		selectable = false;
	}

	@Override
	public void onBindViewHolder(FeedViewHolder holder, int position) {
		FeedSubscription feedSubscription = getItem(position);
		holder.bind(feedSubscription);
	}

	@Override
	public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = getInflater().inflate(R.layout.list_item_checkable, parent, false);

		FeedViewHolder viewHolder = new FeedViewHolder(v);
		return viewHolder;
	}

	/**
	 * Rebinds all rows so the new flag reaches boxes already on screen.
	 */
	public void setSelectable(boolean b) {
		selectable = b;
		notifyDataSetChanged();
	}

	public void setAllAllowed(boolean b) {
		// Changes the items directly. The rebind that follows calls setChecked with matching
		// values, so no SubscriptionState is posted for these changes.
		for (FeedSubscription subscription : getItems()) {
			subscription.setAllowed(b);
		}
		notifyDataSetChanged();
	}


	public class FeedViewHolder extends RecyclerView.ViewHolder {

		private FeedSubscription subscription;

		CheckBox checkBox;


		public FeedViewHolder(View itemView) {
			super(itemView);
			// The root view of list_item_checkable must itself be a CheckBox, or this cast throws.
			checkBox = (CheckBox) itemView;
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Only real changes reach the bus. The subscription read here is the one set
					// by the latest bind, because holders are reused for other rows.
					if (b == subscription.isAllowed()) return;
					subscription.setAllowed(b);
					FeedSubscriptionAdapter.this.getLoader().post(new SubscriptionState(subscription));
				}
			});
		}

		public void bind(FeedSubscription subscription) {
			this.subscription = subscription;
			this.checkBox.setText(subscription.getTitle());
			// The listener set in the constructor ignores this, as the box then matches the item.
			this.checkBox.setChecked(subscription.isAllowed());
			// Disabled boxes ignore taps, so no events are posted while selectable is false.
			this.checkBox.setEnabled(selectable);
		}
	}
}
