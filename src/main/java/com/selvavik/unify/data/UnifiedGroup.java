/*
 * Holds one group of interchangeable items: a numeric id, a set of string values, one unified item
 * and the other items recorded as its duplicates. Items normally arrive through addItem, which
 * fills the unified slot first and sends every later item to the duplicates set.
 */
package com.selvavik.unify.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2960;

public class UnifiedGroup {
    protected int groupId;
    protected HashSet<String> groupValues;
    protected class_2960 unifiedItem;
    /**
     * Being a HashSet, adding the same id twice keeps a single entry.
     */
    protected Set<class_2960> duplicates = new HashSet<>();

    public UnifiedGroup(int groupId, HashSet<String> groupValues) {
        this.groupId = groupId;
        this.groupValues = groupValues;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public class_2960 getUnifiedItem() {
        return this.unifiedItem;
    }

    public Set<class_2960> getDuplicates() {
        return this.duplicates;
    }

    /**
     * Replacing the unified item does not move the previous one into duplicates.
     */
    public void setUnifiedItem(class_2960 unifiedItem) {
        this.unifiedItem = unifiedItem;
    }

    public void addDuplicate(class_2960 duplicate) {
        this.duplicates.add(duplicate);
    }

    // The first item added becomes the unified one, every later item is a duplicate.
    public void addItem(class_2960 item) {
        if(this.unifiedItem == null)
            this.unifiedItem = item;
        else
            this.duplicates.add(item);
    }
}
