/*
 * Wires a keyword result row to KeywordItemViewHolder: the title and image views found in the row
 * go into the holder's fields, and taps on R.id.clickArea are forwarded to the holder's onClick.
 * unbind reverses both steps, and a second call throws IllegalStateException.
 */
package de.zendefen.app.keywords;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class KeywordsListAdapter$KeywordItemViewHolder_ViewBinding implements Unbinder {
  private KeywordsListAdapter.KeywordItemViewHolder target;

  private View clickAreaView;

  public KeywordsListAdapter$KeywordItemViewHolder_ViewBinding(final KeywordsListAdapter.KeywordItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or holds another view
    // type, so the row layout must contain both views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'tv'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image, "field 'iv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
    clickAreaView = view;
    // The debouncing listener drops a repeated tap that comes before the main thread has handled
    // the first one, so a quick double tap posts one selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    KeywordsListAdapter.KeywordItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.icon = null;

    // The listener captures the holder, so it is detached to stop the view keeping the holder
    // reachable.
    clickAreaView.setOnClickListener(null);
    clickAreaView = null;
  }
}
