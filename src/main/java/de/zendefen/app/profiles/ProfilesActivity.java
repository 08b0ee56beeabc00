/*
 * Navigation-drawer screen that browses profile categories level by level. onCreate posts a
 * request for the categories, and the loaded event shows the top level in a grid fragment.
 * Selecting a category either pushes a grid of its subcategories or opens its profile list with a
 * shared image transition; selecting a profile starts the details activity. Bus events are
 * received only between onResume and onPause.
 */
package de.zendefen.app.profiles;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.model.profiles.ProfileCategory;
import de.zendefen.app.navigation.NavigationDrawerActivity;
import de.zendefen.app.profiles.events.CategorySelectedEvent;
import de.zendefen.app.profiles.events.LoadProfileCategoriesRequest;
import de.zendefen.app.profiles.events.ProfileCategoriesLoadedEvent;
import de.zendefen.app.profiles.events.ProfileSelectedEvent;

import java.util.List;

public class ProfilesActivity extends NavigationDrawerActivity {
    @Override
    protected int getSelectedNavigationId() {
        return R.id.nav_profiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int titleId;
        // The grouped_profiles_enabled resource flag only switches the title text here.
        if (getResources().getBoolean(R.bool.grouped_profiles_enabled))
            titleId = R.string.orte_und_regionen;
        else
            titleId = R.string.profiles_activity_title;
        setTitle(titleId);

        super.onCreate(savedInstanceState);

        // Posted from onCreate, before onResume registers the activity on the bus, so the answer
        // is received only if it is posted after that registration.
        loadCategories();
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

    private void loadCategories() {
        setProgressVisible(true);
        getBus().post(new LoadProfileCategoriesRequest());
    }

    /**
     * Sub-levels come with animate true and are added to the back stack, so Back returns to the
     * parent grid; the top level comes with false and is not stacked. For example, opening one
     * category that has subcategories leaves one back stack entry, and one Back press shows the
     * top level again.
     */
    private void showCategories(List<ProfileCategory> categories, boolean animate) {
        ProfileCategoriesFragment categoriesFragment = ProfileCategoriesFragment.newInstance(categories);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag lets openCategory find this fragment to set its exit transition.
        transaction.replace(R.id.contentContainer, categoriesFragment, ProfileCategoriesFragment.TAG);
        if (animate) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    private void openCategory(ProfileCategory category, View item) {
        Fragment listFragment = ProfilesListFragment.newInstance(category, false);

        ProfileCategoriesFragment categoriesFragment = (ProfileCategoriesFragment) getSupportFragmentManager().findFragmentByTag(ProfileCategoriesFragment.TAG);

        ImageView imageView = item.findViewById(R.id.image);
        ViewCompat.getTransitionName(imageView);

        // Transitions are set only from API 21; below that the list replaces the grid without
        // animation.
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.image_transform);
            listFragment.setSharedElementEnterTransition(transition);
            listFragment.setSharedElementReturnTransition(transition);

            categoriesFragment.setExitTransition(new Fade());
        }

        // Open category details
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, listFragment, ProfilesListFragment.TAG);
        transaction.addToBackStack(ProfilesListFragment.TAG);

        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            // The resource string is the transition name that the target view in the list fragment
            // must carry for the image to be paired.
            transaction.addSharedElement(imageView, getString(R.string.image_transition_name));
        }

        transaction.commit();
    }

    @Subscribe
    public void onCategoriesLoaded(ProfileCategoriesLoadedEvent event) {
        // The progress indicator is hidden even when the event carries no categories.
        setProgressVisible(false);

        if (event == null || event.getCategories() == null) {
            return;
        }
        List<ProfileCategory> items = event.getCategories();
        if (items == null) {
            return;
        }
        showCategories(event.getCategories(), false);
    }

    @Subscribe
    public void onCategorySelected(CategorySelectedEvent event) {
        View view = event.getView();
        ViewCompat.getTransitionName(view.findViewById(R.id.image));

        // The cast requires the event to carry a ProfileCategory; any other category type throws
        // ClassCastException.
        ProfileCategory category = (ProfileCategory) event.getCategory();
        if (category.hasSubCategories()) {
            showCategories(category.getSubcategories(), true);
        } else {
            openCategory(category, view);
        }
    }

    @Subscribe
    public void onProfileSelected(ProfileSelectedEvent event) {

        final ProfileBaseItem item = event.getProfile();

        Intent intent = new Intent(this, ProfileDetailsActivity.class);
        // The profile is stored under the simple class name of ProfileBaseItem as its key.
        intent.putExtra(ProfileBaseItem.class.getSimpleName(), item);
        startActivity(intent);
    }
}
