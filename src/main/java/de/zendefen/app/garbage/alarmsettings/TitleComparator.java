/*
 * Orders GarbageRegion objects by title using Kotlin's compareValues, which puts a null title
 * before any non-null one; elements of any other type fail the cast.
 */
package de.zendefen.app.garbage.alarmsettings;

import de.zendefen.app.model.garbage.GarbageRegion;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TitleComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((GarbageRegion)first).getTitle(), ((GarbageRegion)second).getTitle());
    }
}
