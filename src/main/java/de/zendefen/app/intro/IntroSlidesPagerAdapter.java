/*
 * Supplies one IntroSlideFragment per slide to a ViewPager, with the page count taken from the
 * slide list. It reuses a fragment the FragmentManager already holds under the slide's tag, or
 * creates a new one. Either way the slide is set again before the fragment is returned.
 */
package de.zendefen.app.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.zendefen.app.model.intros.IntroSlide;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IntroSlidesPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<IntroSlide> slides;

    public IntroSlidesPagerAdapter(final FragmentManager fm, final List<IntroSlide> slides) {
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(slides, "slides");

        this.fragmentManager = fm;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return this.slides.size();
    }

    @Override
    public Fragment getItem(int position) {

        IntroSlide slide = slides.get(position);
        Fragment fragment = fragmentManager.findFragmentByTag(slide.getTag());
        // A fragment found under that tag that is not an IntroSlideFragment is ignored, and a new
        // one is created instead.
        IntroSlideFragment introFragment = (fragment instanceof IntroSlideFragment) ? (IntroSlideFragment) fragment : null;


        if (introFragment == null) introFragment = IntroSlideFragment.companion.newInstance();

        // On a reused fragment this replaces its arguments with the slide at this position.
        introFragment.setSlide(slide);

        return introFragment;
    }
}
