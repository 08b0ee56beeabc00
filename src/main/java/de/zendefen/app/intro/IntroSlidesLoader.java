/*
 * Loads intro slides from a JSON file in the app assets without blocking the caller. loadSlides
 * returns a LiveData at once, while a single background thread reads the asset, parses and
 * validates it with IntroSlidesParser, and filters it. The outcome is posted as a Result. Read or
 * parse errors, including duplicate ids and unknown enum names, reach observers as a failed Result
 * instead of being thrown.
 */
package de.zendefen.app.intro;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.model.intros.IntroSlide;
import de.zendefen.app.util.Logger;
import de.zendefen.app.util.Result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

public final class IntroSlidesLoader {

    private final String tag = Logger.Companion.truncateTag(Reflection.getOrCreateKotlinClass(IntroSlidesLoader.class).getSimpleName());
    private final Context context;

    /**
     * A single-thread executor runs concurrent loadSlides calls one after another, in the order
     * they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public IntroSlidesLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The returned LiveData has no value at first. postValue delivers the result on the main
     * thread later, so callers must observe it.
     */
    public final LiveData<Result<ArrayList<IntroSlide>>> loadSlides(final String slidesFileName) {
        Intrinsics.checkNotNullParameter(slidesFileName, "slidesFileName");
        Log.d(tag, "Loading slides from " + slidesFileName);

        final MutableLiveData<Result<ArrayList<IntroSlide>>> liveData = new MutableLiveData<>();

        executor.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    IntroSlidesParser parser = new IntroSlidesParser();
                    String json;
                    // try-with-resources closes the asset stream even when reading fails.
                    try (InputStream in = context.getResources().getAssets().open(slidesFileName)) {
                        json = IOUtils.toString(in);
                    }

                    Result<ArrayList<IntroSlide>> slidesResult = parser.parse(json);

                    // filterSlides changes the list inside the result in place, so its return
                    // value is not needed.
                    filterSlides(slidesResult);

                    liveData.postValue(slidesResult);
                } catch (IOException | RuntimeException e) {
                    // An unreadable asset or malformed JSON reaches observers as a failed result.
                    liveData.postValue(Result.factory.<ArrayList<IntroSlide>>error(e));
                }
            }
        });
        return liveData;
    }

    /**
     * for each slide in [slidesResult], check if it should currently be displayed or if it should be removed.
     * if it should be removed, remove it.
     */
    private final Result<ArrayList<IntroSlide>> filterSlides(Result<ArrayList<IntroSlide>> slidesResult) {
        // A result without a value list, such as a failure, is passed through unchanged.
        ArrayList<IntroSlide> slides = slidesResult.getValue();
        if (slides != null) {
            Iterator<IntroSlide> iterator = slides.iterator();
            while (iterator.hasNext()) {
                IntroSlide slide = iterator.next();
                // When the flag is true, every slide is kept. When it is false, ids [Welcome,
                // ParkingModule, Map] become [Welcome, Map].
                boolean parkingModuleEnabled = context.getResources().getBoolean(R.bool.parking_module_enabled);
                if (parkingModuleEnabled || !"ParkingModule".equals(slide.getId())) continue;
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }

        return slidesResult;
    }

}
