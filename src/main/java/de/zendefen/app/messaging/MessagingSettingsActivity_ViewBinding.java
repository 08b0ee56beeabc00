/*
 * Connects the three view fields of MessagingSettingsActivity to the views found by id in the
 * given root, which is what ButterKnife.bind does for that activity. A missing or mistyped view
 * makes the constructor throw. unbind clears the fields and the target, and a second call to it
 * throws IllegalStateException.
 */
package de.zendefen.app.messaging;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class MessagingSettingsActivity_ViewBinding implements Unbinder {
	private MessagingSettingsActivity target;

	public MessagingSettingsActivity_ViewBinding(MessagingSettingsActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedCategoriesList, "field 'recyclerView'", RecyclerView.class);
		target.switchMessagesEnabled = Utils.findRequiredViewAsType(source, R.id.switchMessagesEnabled, "field 'switchMessagesEnabled'", CompoundButton.class);
		target.settingsLoadProgress = Utils.findRequiredView(source, R.id.settingsLoadProgress, "field 'settingsLoadProgress'");
	}

	@Override
	public void unbind() {
		MessagingSettingsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.switchMessagesEnabled = null;
		target.settingsLoadProgress = null;
	}
}
