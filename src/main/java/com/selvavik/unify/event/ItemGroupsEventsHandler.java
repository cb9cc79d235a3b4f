/*
 * Handles item group entry events in two ways: for each group it removes stacks whose registry
 * identifier is in Unify.DuplicateItems from both the search tab and display lists, and the
 * entries-only overload appends one stack per duplicate identifier. Both read
 * Unify.DuplicateItems, so that set must be filled before these events fire, and the removal
 * rereads Unify.configuration on every call.
 */
package com.selvavik.unify.event;

import com.selvavik.unify.Unify;

import java.util.HashSet;
import java.util.Optional;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public class ItemGroupsEventsHandler implements ItemGroupEvents.ModifyEntriesAll, ItemGroupEvents.ModifyEntries {

    @Override
    public void modifyEntries(class_1761 group, FabricItemGroupEntries entries) {
        // Nothing is removed when the hide setting is off, or when the group is the one looked up
        // by Unify.ITEM_GROUP.
        if (!Unify.configuration.getHideDuplicatesInItemGroups() || group == class_7923.field_44687.method_29107(Unify.ITEM_GROUP))
            return;
        Unify.LOGGER.info("Removing duplicates from search in ItemGroup : " + group.method_7737().getString());
        // Matches are gathered first and removed in a second pass, so a list is not changed while
        // forEach is walking it.
        HashSet<class_1799> duplicates = new HashSet<>();
        entries.getSearchTabStacks().forEach(itemStack -> {
            // Stacks whose item has no registry key are left in place.
            Optional<class_5321<class_1792>> optionalRegistryKey = itemStack.method_41409().method_40230();
            if (optionalRegistryKey.isPresent()) {
                class_2960 identifier = optionalRegistryKey.get().method_29177();
                if (Unify.DuplicateItems.contains(identifier)) {
                    duplicates.add(itemStack);
                }
            }
        });

        duplicates.forEach(itemStack -> {
            entries.getSearchTabStacks().remove(itemStack);
        });


        // The set still holds the search tab matches, so this pass also tries to remove those from
        // the display list; a stack not found there causes no change.
        entries.getDisplayStacks().forEach(itemStack -> {
            Optional<class_5321<class_1792>> optionalRegistryKey = itemStack.method_41409().method_40230();
            if (optionalRegistryKey.isPresent()) {
                class_2960 identifier = optionalRegistryKey.get().method_29177();
                if (Unify.DuplicateItems.contains(identifier)) {
                    duplicates.add(itemStack);
                }
            }
        });
        duplicates.forEach(itemStack -> {
            entries.getDisplayStacks().remove(itemStack);
        });
    }

    @Override
    public void modifyEntries(FabricItemGroupEntries entries) {
        // Sorting by identifier gives the appended stacks a fixed order instead of the set's
        // iteration order.
        Unify.DuplicateItems.stream().sorted().forEach(duplicateIdentifier -> {
            class_1799 itemStack = new class_1799(class_7923.field_41178.method_63535(duplicateIdentifier));
            entries.getDisplayStacks().add(itemStack);
        });
    }
}
