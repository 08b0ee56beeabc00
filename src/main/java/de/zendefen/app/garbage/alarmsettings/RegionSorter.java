/*
 * Adapts the repository's region Resource for Transformations.map: sortRegions puts a title-sorted
 * copy of the data, made with TitleComparator, back into the same Resource and returns it. Null
 * data stays null.
 */
package de.zendefen.app.garbage.alarmsettings;

import androidx.arch.core.util.Function;

import de.zendefen.app.dal.Resource;
import de.zendefen.app.model.garbage.GarbageRegion;

import kotlin.collections.CollectionsKt;

import java.util.List;

// Sorts the loaded regions by title
final class RegionSorter<I, O> implements Function {
    public static final RegionSorter INSTANCE = new RegionSorter();

    public final Resource<List<GarbageRegion>> sortRegions(Resource<List<GarbageRegion>> it) {
        List data = (List)it.getData();
        List sorted = data != null ? CollectionsKt.sortedWith(data, new TitleComparator()) : null;
        it.setData(sorted);
        return it;
    }

    @Override
    public Object apply(Object it) {

        // The cast means any input must be a Resource holding a list of regions.
        return sortRegions((Resource<List<GarbageRegion>>)it);
    }
}
