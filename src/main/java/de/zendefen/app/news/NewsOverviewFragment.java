/*
 * Holds a tab layout and a view pager bound by view id. The pager has two pages, the news list and
 * the social feed, with their titles on the tabs; only the page shown is resumed.
 */
package de.zendefen.app.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ui.ApplicationFragment;

public class NewsOverviewFragment extends ApplicationFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_overview_fragment, container, false);
        ButterKnife.bind(this, root);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NewsListFragment() : new SocialNewsListFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.news : R.string.social_news);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }

}
