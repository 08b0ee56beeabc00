/*
 * Connects a NewsOverviewFragment to its inflated layout by looking up the tab strip and the pager
 * by id and storing them in the fragment's fields; unbind later clears those fields and can run
 * only once.
 */
package de.zendefen.app.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.bds.unserbaddriburg.R;

public class NewsOverviewFragment_ViewBinding implements Unbinder {
  private NewsOverviewFragment target;

  public NewsOverviewFragment_ViewBinding(NewsOverviewFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsOverviewFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
