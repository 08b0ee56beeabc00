package de.zendefen.app.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.zendefen.app.model.intros.IntroSlide;

import f.h0.d.k;

import java.util.List;

/**
 * Serves one page per slide; the slide order is the page order.
 */
public final class IntroSlidesPagerAdapter extends androidx.fragment.app.g_2 {

    private final FragmentManager fragmentManager;
    private final List<IntroSlide> slides;

    public IntroSlidesPagerAdapter(final FragmentManager fm, final List<IntroSlide> slides) {
        super(fm);
        k.c(fm, "fm");
        k.c(slides, "slides");

        this.fragmentManager = fm;
        this.slides = slides;
    }

    @Override
    public int e() {
        return this.slides.size();
    }

    @Override
    public Fragment u(int position) {

        IntroSlide slide = slides.get(position);
        // Reuses a fragment already registered under the slide's tag, so a restored fragment is
        // not duplicated.
        Fragment fragment = fragmentManager.d(slide.getTag());
        IntroSlideFragment introFragment = (fragment instanceof IntroSlideFragment) ? (IntroSlideFragment) fragment : null;


        if (introFragment == null) introFragment = IntroSlideFragment.companion.newInstance();

        // The slide is set on every call, also on a reused fragment.
        introFragment.setSlide(slide);

        return introFragment;
    }
}
