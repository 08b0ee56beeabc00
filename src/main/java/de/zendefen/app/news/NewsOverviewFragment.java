/*
 * Holds a tab layout and a view pager bound by view id, and declares no other behavior of its own.
 */
package de.zendefen.app.news;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.ApplicationFragment;

public class NewsOverviewFragment extends ApplicationFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;


}
