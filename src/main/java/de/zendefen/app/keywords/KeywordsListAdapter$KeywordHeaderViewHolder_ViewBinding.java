/*
 * Connects a keyword section header row to KeywordHeaderViewHolder: the constructor finds
 * R.id.txtTitle inside the row and stores it in titleView, and unbind releases it again.
 */
package de.zendefen.app.keywords;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class KeywordsListAdapter$KeywordHeaderViewHolder_ViewBinding implements Unbinder {
  private KeywordsListAdapter.KeywordHeaderViewHolder target;

  public KeywordsListAdapter$KeywordHeaderViewHolder_ViewBinding(KeywordsListAdapter.KeywordHeaderViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    KeywordsListAdapter.KeywordHeaderViewHolder target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
