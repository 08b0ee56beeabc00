/*
 * Runs a search when the keyboard reports its search action or a null action, such as from the
 * Enter key. It passes the field's text to the subclass's performSearch, then hides the keyboard
 * and clears focus. Any other action, or null text, returns false so the default handling goes on.
 */
package de.zendefen.app.profiles;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.zendefen.app.util.KeyboardUtils;

public abstract class SearchTextListener implements TextView.OnEditorActionListener {

	private Activity activity;

	public SearchTextListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

		// Search:
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
			if (textView.getText() != null) {
				performSearch(String.valueOf(textView.getText()));
				KeyboardUtils.hideKeyboard(activity);
				textView.clearFocus();
				// Returning true marks the action as consumed.
				return true;
			}
		}
		return false;
	}

	/**
	 * Receives the field text exactly as typed, with no trimming.
	 */
	protected abstract void performSearch(String query);
}
