/*
 * Connects a BaseLocationViewHolder to its views. The constructor looks up each view in source and
 * assigns it to the holder's fields, and wires the optional clickArea to onClick. unbind then
 * reverses all of this once.
 */
package de.zendefen.app.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.bds.unserbaddriburg.R;

public class BaseLocationViewHolder_ViewBinding implements Unbinder {
  private BaseLocationViewHolder target;

  private View clickAreaView;

  public BaseLocationViewHolder_ViewBinding(final BaseLocationViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.txtSubtitle, "field 'subtitle'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    // imageView is looked up as optional and may be null, which is why bind checks it; the other
    // lookups fail if their view is absent.
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageProgress = Utils.findRequiredView(source, R.id.imageProgress, "field 'imageProgress'");
    target.imageContainer = Utils.findRequiredView(source, R.id.imageContainer, "field 'imageContainer'");
    target.btnBusinessHours = Utils.findRequiredViewAsType(source, R.id.btnBusinessHours, "field 'btnBusinessHours'", TextView.class);
    View view;
    // clickArea is optional; if there is no such view, no listener is set and clickAreaView stays
    // null.
    view = source.findViewById(R.id.clickArea);
    if (view != null) {
      clickAreaView = view;
      // DebouncingOnClickListener drops rapid repeated clicks before they reach onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseLocationViewHolder target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.subtitle = null;
    target.txtDistance = null;
    target.imageView = null;
    target.imageProgress = null;
    target.imageContainer = null;
    target.btnBusinessHours = null;

    if (clickAreaView != null) {
      clickAreaView.setOnClickListener(null);
      clickAreaView = null;
    }
  }
}
