/*
 * Hosts the points-of-interest screen in the navigation drawer and switches contentContainer
 * between a list fragment and a map fragment of Poi locations. onCreate starts with the list, and
 * the options menu then offers only the other view. Each menu choice swaps the fragment and flips
 * which of the list and map items is visible.
 */
package de.zendefen.app.poi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.map.MapsFragment;
import de.zendefen.app.model.LocationType;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.util.MenuColorizer;

/**
 * Activity for Points of Interest
 *
 */

public class POIActivity extends NavigationDrawerActivity {
    private Menu menu;


    public void showPoiFragment() {
        // A fragment already registered under this tag is reused; otherwise a new one is created.
        Fragment poiFragment =getSupportFragmentManager().findFragmentByTag(PoiListFragment.TAG);

        if (poiFragment==null) {
            poiFragment = PoiListFragment.newInstance();
        }

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // This call must come before the fragment operation, because custom animations apply only
        // to operations added after them; the map uses the reverse directions.
        ft.setCustomAnimations(R.anim.slide_in_bottom,R.anim.slide_out_top);
        ft.replace(R.id.contentContainer, poiFragment, PoiListFragment.TAG);
        ft.commit();
    }

    public void showMapFragment() {
        Fragment mapsFragment =getSupportFragmentManager().findFragmentByTag(MapsFragment.TAG);


        if (mapsFragment==null) {
            mapsFragment = MapsFragment.newInstance(LocationType.Poi);


        }

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_top,R.anim.slide_out_bottom);
        ft.replace(R.id.contentContainer, mapsFragment, MapsFragment.TAG);
        ft.commit();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showPoiFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_poi, menu);
        // onCreate shows the list first, so only the map item starts visible.
        menu.findItem(R.id.list).setVisible(false);
        MenuColorizer.colorMenu(this, menu, R.color.colorOnColorPrimary);
        // Kept for onOptionsItemSelected, which toggles the items after the menu has been created.
        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.list) {
            showPoiFragment();
            menu.findItem(R.id.map).setVisible(true);
            menu.findItem(R.id.list).setVisible(false);

            return true;
        } else if (id == R.id.map) {
            showMapFragment();
            menu.findItem(R.id.map).setVisible(false);
            menu.findItem(R.id.list).setVisible(true);
            return true;
        }

        // Any other item is left unhandled here.
        return false;
    }

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_poi;
    }
}
