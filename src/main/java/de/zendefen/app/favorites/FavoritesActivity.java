/*
 * Navigation-drawer screen that hosts the favorites list and opens a profile's detail screen when
 * a favorite is picked. onCreate places the list fragment into the content container. While
 * resumed, the activity listens on the bus for the selection events that the list rows post, and
 * passes the favorite's base profile item on to the details activity.
 */
package de.zendefen.app.favorites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.favorites.FavoriteItem;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.profiles.ProfileDetailsActivity;

public class FavoritesActivity extends NavigationDrawerActivity {


    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_favorites;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment that the framework restored after recreation is reused rather than rebuilt,
        // and replace keeps only one list in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FavoritesFragment.TAG);
        if (fragment == null) {

            fragment = new FavoritesFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.contentContainer, fragment, FavoritesFragment.TAG);
        ft.commit();
    }

    @Subscribe
    public void onProfileSelected(FavoriteSelectedEvent favoriteSelectedEvent) {
        FavoriteItem favoriteItem = favoriteSelectedEvent.getItem();
        Intent intent = new Intent(this, ProfileDetailsActivity.class);
        // The extra key is the simple class name of ProfileBaseItem, so the details screen must
        // read the item back under that same key.
        intent.putExtra(ProfileBaseItem.class.getSimpleName(), favoriteItem.getBaseItem());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        getBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBus().register(this);
    }


}
