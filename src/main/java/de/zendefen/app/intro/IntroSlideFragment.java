/*
 * Displays one intro slide with a title, a description and an image. setSlide keeps the slide in
 * the fragment arguments instead of a field, and onCreateView reads it back from there before
 * filling the views. The image is looked up by name among the app's drawables at runtime.
 * Instances come from the companion's newInstance, and the pager adapter gives each one its slide
 * before the fragment is shown.
 */
package de.zendefen.app.intro;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.model.intros.IntroSlide;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class IntroSlideFragment extends Fragment {

    /**
     * Static holder for the factory method.
     */
    public static final IntroSlideFragment.Companion companion = new IntroSlideFragment.Companion();
    private HashMap viewCache;
    private IntroSlide slide;

    /**
     * Storing the slide in the arguments under "ARG_SLIDE" lets it be restored when the system
     * recreates the fragment. A value held only in a field would be lost.
     */
    public final void setSlide(IntroSlide slide) {
        Intrinsics.checkNotNullParameter(slide, "slide");
        Bundle args = new Bundle();
        args.putParcelable("ARG_SLIDE", slide);
        this.setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            // If no slide was set, slide stays null and the title and description are set to null
            // text.
            this.slide = (IntroSlide)arguments.getParcelable("ARG_SLIDE");
        }
        View view = inflater.inflate(R.layout.intro_slide_fragment, container, false);
        TextView titleView = (TextView)view.findViewById(ViewIds.txtTitle);
        // This throws if the inflated layout has no view with that id.
        Intrinsics.checkNotNullExpressionValue(titleView, "this.txtTitle");
        IntroSlide currentSlide = this.slide;
        String text;
        if(currentSlide != null) {
            text = currentSlide.getTitle();
        } else {
            text = null;
        }
        titleView.setText(text);
        TextView descriptionView = (TextView)view.findViewById(ViewIds.txtDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "this.txtDescription");
        currentSlide = this.slide;
        if(currentSlide != null) {
            text = currentSlide.getDescription();
        } else {
            text = null;
        }

        descriptionView.setText(text);
        currentSlide = this.slide;
        String imageName;
        if(currentSlide != null) {
            imageName = currentSlide.getImageName();
        } else {
            imageName = null;
        }

        Resources resources = view.getResources();
        Context context = view.getContext();
        String packageName;
        if(context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        // getIdentifier returns 0 when no drawable of that name exists in the app package. For
        // example, an imageName of "intro_map" resolves to the id of drawable intro_map.
        int id = resources.getIdentifier(imageName, "drawable", packageName);
        ((AppCompatImageView)view.findViewById(ViewIds.introFragImage)).setImageResource(id);
        return view;
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * The cache is emptied together with the view, so no references outlive the view hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        public final IntroSlideFragment newInstance() {
            return new IntroSlideFragment();
        }

        /**
         * The private constructor means the static companion field is the only instance.
         */
        private Companion() {
        }

    }
}
