package de.zendefen.app.dal;

import de.zendefen.app.model.keywords.KeywordsItem;
import de.zendefen.app.model.keywords.KeywordsItemType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword hits grouped by type, as rows of a list: each group is a header row (view type 0)
 * followed by its items (view type 1). Groups come in the order their type first appears in the
 * hits; hits without a known type are left out.
 */
public class KeywordsMap {

    private final Map<KeywordsItemType, List<KeywordsItem>> groups = new LinkedHashMap<>();
    /** One entry per row: the type for a header row, the item for an item row. */
    private final List<Object> rows = new ArrayList<>();

    public KeywordsMap(List<KeywordsItem> items) {
        if (items != null) {
            for (KeywordsItem item : items) {
                if (item == null || item.getType() == null) {
                    continue;
                }
                List<KeywordsItem> group = groups.get(item.getType());
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(item.getType(), group);
                }
                group.add(item);
            }
        }
        for (Map.Entry<KeywordsItemType, List<KeywordsItem>> entry : groups.entrySet()) {
            rows.add(entry.getKey());
            rows.addAll(entry.getValue());
        }
    }

    public int getTotalRowCount() {
        return rows.size();
    }

    public int getItemViewType(int position) {
        return rows.get(position) instanceof KeywordsItemType ? 0 : 1;
    }

    public KeywordsItemType getHeader(int position) {
        return (KeywordsItemType) rows.get(position);
    }

    public KeywordsItem getItem(int position) {
        return (KeywordsItem) rows.get(position);
    }

    /**
     * The number of hits of the type with this key.
     */
    public int getItemCount(String typeKey) {
        for (Map.Entry<KeywordsItemType, List<KeywordsItem>> entry : groups.entrySet()) {
            if (entry.getKey().getKey().equals(typeKey)) {
                return entry.getValue().size();
            }
        }
        return 0;
    }
}
