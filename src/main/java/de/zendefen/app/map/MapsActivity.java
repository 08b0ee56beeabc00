/*
 * Screen that shows the map: it places a MapsFragment in the content container, reports
 * R.id.nav_map as its navigation item, and handles Back through the fragment's bottom sheet state.
 * It is registered on the event bus only between onResume and onPause.
 */
package de.zendefen.app.map;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.NavigationDrawerActivity;

public class MapsActivity extends NavigationDrawerActivity {

    private MapsFragment mapsFragment;

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_map;
    }

    @Override
    public void onBackPressed() {
        // When the sheet is hidden, Back collapses it and the activity stays open.
        if (mapsFragment != null && mapsFragment.getSheetState() == BottomSheetBehavior.STATE_HIDDEN) {
            mapsFragment.setSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // A recreated activity keeps the fragment that the fragment manager restores.
        mapsFragment = (MapsFragment) getSupportFragmentManager().findFragmentByTag(MapsFragment.TAG);
        // Returning here keeps a second MapsFragment from being placed over the restored one.
        if (mapsFragment != null) return;
        mapsFragment = new MapsFragment();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // The tag given here is the one findFragmentByTag looks up above, so both must stay
        // MapsFragment.TAG.
        trans.replace(R.id.contentContainer, mapsFragment, MapsFragment.TAG);
        trans.commit();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause mirrors onResume, which registers after
        // super.onResume, so the activity receives events only while resumed.
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }
}
