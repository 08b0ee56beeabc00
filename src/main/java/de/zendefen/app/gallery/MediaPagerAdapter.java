/*
 * Supplies a ViewPager2 with one fragment per media item. Videos get a VideoFragment, and every
 * other item, including one with no type, gets an ImageFragment built with the adapter's crop and
 * click flags. getItemViewType mirrors the same split, and the item list is held by reference
 * rather than copied.
 */
package de.zendefen.app.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaType;

import java.util.List;

public final class MediaPagerAdapter extends FragmentStateAdapter {

    private List<? extends MediaContract> items;
    private boolean cropImage;
    private boolean showClicks;

    public MediaPagerAdapter(FragmentManager fm, Lifecycle lifeCycle, List<? extends MediaContract> items) {
        super(fm, lifeCycle);

        this.items = items;
        BusProvider.getBus();
    }

    @Override
    public Fragment createFragment(int position) {

        // position must lie in 0 until getItemCount(), otherwise List.get throws.
        MediaContract mediaItem = items.get(position);
        //Videos need a separate fragment for the YouTube player, everything else is shown as an image,
        //which can be cropped
        if (mediaItem.getMediaType() == null) {
            return ImageFragment.FACTORY.newInstance(mediaItem, position, cropImage, showClicks);

        } else {
            // default is listed first, but the switch only reaches it when no case matches, so
            // Video still gets its own branch.
            switch (mediaItem.getMediaType()) {
                default:
                    return ImageFragment.FACTORY.newInstance(mediaItem, position, cropImage, showClicks);
                case Video:
                    return VideoFragment.FACTORY.newInstance(mediaItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MediaType mediaType = items.get(position).getMediaType();
        if (mediaType != null) {
            switch (mediaType) {
                case Video:
                    // 1 marks videos and 0 everything else, null types included, matching the
                    // fragment choice in createFragment.
                    return 1;
            }
        }
        return 0;
    }

    public final List<MediaContract> getItems() {
        return (List<MediaContract>) items;
    }

    /**
     * Only fragments created after this call see the new value; existing pages keep the one from
     * their arguments.
     */
    public final void setShowClicks(boolean showClicks) {
        this.showClicks = showClicks;
    }

    public final boolean getShowClicks() {
        return showClicks;
    }
}
