/*
 * Navigation-drawer screen that shows profile categories together with their profiles in one grid
 * and opens a category's profile list with an explode and shared image transition. onCreate sets
 * up window transitions, paints the window background light grey and posts one request for the
 * grouped data; the loaded event shows the grid. Each selected category opens its list directly,
 * without subcategory levels. A selected profile starts the details activity, with a scene
 * transition where the platform supports it.
 */
package de.zendefen.app.profiles;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.model.profiles.ProfileCategoryWithProfiles;
import de.zendefen.app.model.profiles.ProfileListInformation;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.profiles.events.CategorySelectedEvent;
import de.zendefen.app.profiles.events.GroupedDataLoadedEvent;
import de.zendefen.app.profiles.events.LoadGroupedProfilesRequest;
import de.zendefen.app.profiles.events.ProfileSelectedEvent;

import java.util.List;

public class ProfilesGroupedActivity extends NavigationDrawerActivity {

    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_profiles_grouped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to be called before any content is added to the window, so this runs
        // ahead of super.onCreate.
        setupWindowTransitions();

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.light_grey)));

        loadGroupedProfiles();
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

    private void setupWindowTransitions() {
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setExitTransition(new Explode());
        }
    }

    /**
     * Returns null below API 21; startActivity accepts null options and then starts without a
     * scene transition.
     */
    private Bundle createTransitionOptions() {
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            return ActivityOptions.makeSceneTransitionAnimation(this).toBundle();
        }

        return null;
    }

    private void loadGroupedProfiles() {
        setProgressVisible(true);
        getBus().post(new LoadGroupedProfilesRequest(1));
    }

    /**
     * The grid is not added to the back stack, so a later load replaces it instead of stacking on
     * top of it.
     */
    private void showGroupedCategories(List<ProfileCategoryWithProfiles> categories) {
        ProfileCategoriesFragment categoriesFragment = ProfileCategoriesFragment.newInstance(categories);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, categoriesFragment, ProfileCategoriesFragment.TAG);

        transaction.commit();
    }

    private void openGroupedCategory(ProfileListInformation category, View item) {
        Fragment listFragment = ProfilesListFragment.newInstance(category, false);

        ProfileCategoriesFragment categoriesFragment = (ProfileCategoriesFragment) getSupportFragmentManager().findFragmentByTag(ProfileCategoriesFragment.TAG);

        ImageView previousImage = item.findViewById(R.id.image);

        // On API 21 and later, the tapped tile and its image get transition names, and the image's
        // name matches the one passed to addSharedElement below.
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            // Prepare exit transition
            ViewCompat.setTransitionName(item, "imageContainer");
            ViewCompat.setTransitionName(previousImage, "topImage");

            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.image_transform);
            TransitionInflater.from(this).inflateTransition(android.R.transition.explode);

            listFragment.setSharedElementEnterTransition(transition);
            listFragment.setSharedElementReturnTransition(transition);

            categoriesFragment.setExitTransition(new Explode());
            previousImage.setAlpha(0);
        }

        // Open category details
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, listFragment, ProfilesListFragment.TAG);
        transaction.addToBackStack(ProfilesListFragment.TAG);

        // This runs on every version; "topImage" is the name that the list fragment's target view
        // must carry to be paired with this image.
        transaction.addSharedElement(previousImage, "topImage");

        transaction.commit();
    }

    @Subscribe
    public void onCategorySelected(CategorySelectedEvent event) {
        View view = event.getView();
        view.findViewById(R.id.image);

        // The cast requires a ProfileCategoryWithProfiles in the event, whereas ProfilesActivity
        // expects a ProfileCategory.
        ProfileCategoryWithProfiles info = (ProfileCategoryWithProfiles) event.getCategory();
        openGroupedCategory(info, event.getView());
    }

    @Subscribe
    public void onDataLoaded(GroupedDataLoadedEvent event) {
        // Progress is hidden before the null checks, so an empty answer still ends the loading
        // state.
        setProgressVisible(false);

        if (event == null || event.getCategories() == null) {
            return;
        }
        List<ProfileCategoryWithProfiles> items = event.getCategories();
        if (items == null) {
            return;
        }
        showGroupedCategories(event.getCategories());
    }

    @Subscribe
    public void onProfileSelected(ProfileSelectedEvent event) {
        final ProfileBaseItem item = event.getProfile();

        Intent intent = new Intent(this, ProfileDetailsActivity.class);
        intent.putExtra(ProfileBaseItem.class.getSimpleName(), item);

        // For example, on API 19 the options bundle is null and the activity starts plainly; on
        // API 21 and later it uses the explode exit transition set up in onCreate.
        if (Build.VERSION.SDK_INT >= JELLY_BEAN) {
            startActivity(intent, createTransitionOptions());
        } else {
            startActivity(intent);
        }
    }
}
