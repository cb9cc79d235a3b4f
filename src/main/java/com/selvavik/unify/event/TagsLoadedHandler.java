/*
 * After tags load, rebuilds the tag-to-entries map of class_7923.field_41178 so that each id in
 * Unify.DuplicateItems hands its tags to its unified item. The unified id comes from
 * Unify.UnifiedItems keyed by Unify.getUnifiedPath, so both Unify collections must be filled
 * before this event fires. The edited map is written back in one call to method_40257.
 */
package com.selvavik.unify.event;

import com.mojang.datafixers.util.Pair;
import com.selvavik.unify.Unify;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_5455;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class TagsLoadedHandler implements CommonLifecycleEvents.TagsLoaded {
    @Override
    public void onTagsLoaded(class_5455 registries, boolean client) {
        // Only the call with the client flag set does any work.
        if (!client)
            return;

        Unify.LOGGER.info("Tags Loaded");

        Map<class_6862<class_1792>, List<class_6880<class_1792>>> tagEntries =
                class_7923.field_41178.method_40272().collect(Collectors.toMap(Pair::getFirst, e -> e.getSecond().method_40239().collect(Collectors.toList())));

        // Move the non-vanilla tags of each duplicate item onto its unified item
        Unify.DuplicateItems.forEach(duplicateIdentifier -> {
            class_1792 duplicateItem = class_7923.field_41178.method_10223(duplicateIdentifier);

            class_1799 duplicateItemStack = new class_1799(duplicateItem);
            // The unified id is looked up by the duplicate's unified path, as everywhere else.
            class_1799 unifiedItemStack = new class_1799(class_7923.field_41178.method_10223(Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier))));

            duplicateItemStack.method_40133().forEach(tag -> {
                if (!unifiedItemStack.method_31573(tag) && !tag.comp_327().toString().contains("minecraft:")) {
                    tagEntries.get(tag).add(unifiedItemStack.method_41409());
                }
                // Removal runs for every tag, so the duplicate also leaves "minecraft:" tags, even
                // though the unified item gains none of them.
                tagEntries.get(tag).remove(duplicateItemStack.method_41409());
            });
        });

        class_7923.field_41178.method_40257(tagEntries);
    }
}
