package com.selvavik.unify.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.selvavik.unify.Unify;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3497;
import net.minecraft.class_3503;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * After item tags load, rewrites each tag so that duplicates become their unified item, and fills
 * the hidden tag with all duplicates.
 */
@Mixin(class_3503.class)
public class TagGroupLoaderMixin {

    @Unique
    private static final class_2960 HIDDEN_TAG_IDENTIFIER = class_2960.method_60655("c", "hidden_from_recipe_viewers");

    @Shadow
    @Final
    private String field_15605; // resourceType

    @Inject(method = "loadTags(Lnet/minecraft/resource/ResourceManager;)Ljava/util/Map;", at = @At(value = "RETURN"))
    public void loadTags(class_3300 resourceManager, CallbackInfoReturnable<Map<class_2960, List<class_3503.class_5145>>> cir, @Local Map<class_2960, List<class_3503.class_5145>> map) {
        // Only the item tag loader ("tags/item") is changed. Other tag loaders pass through untouched.
        if (field_15605.equals("tags/item")) {
            map.forEach((tag, entries) -> {
                // Process each entry
                List<class_3503.class_5145> newEntries = new ArrayList<>();
                // Duplicate and unified entries are dropped from the hidden tag, then every
                // duplicate is appended once. The tag ends up holding its other entries plus
                // exactly the duplicates.
                if (Unify.configuration.getHideDuplicatesInRecipeViewers() && tag.equals(HIDDEN_TAG_IDENTIFIER)) {
                    entries.forEach(entry -> {
                        // Check if the entry is a duplicate
                        class_2960 entryIdentifier = class_2960.method_12829(entry.comp_324().toString());
                        if (!Unify.DuplicateItems.contains(entryIdentifier) && !Unify.UnifiedItems.contains(entryIdentifier)) {
                            newEntries.add(entry);
                        }
                    });
                    // Add all duplicates to hide from recipe viewers
                    newEntries.addAll(Unify.DuplicateItems.stream().map((identifier) -> {
                        return new class_3503.class_5145(class_3497.method_43937(identifier), identifier.method_12836());
                    }).toList());
                } else {
                    entries.forEach(entry -> {
                        // Check if the entry is a duplicate
                        class_2960 entryIdentifier = class_2960.method_12829(entry.comp_324().toString());
                        // Each duplicate becomes its unified item. The contains check keeps a
                        // single unified entry when several duplicates map to it. For example,
                        // [a:ingot, b:ingot] with unified c:ingot becomes [c:ingot]. A duplicate
                        // without a unified entry is kept as it is.
                        class_2960 unifiedIdentifier = entryIdentifier != null && Unify.DuplicateItems.contains(entryIdentifier)
                                ? Unify.UnifiedItems.get(Unify.getUnifiedPath(entryIdentifier)) : null;
                        if (unifiedIdentifier != null) {
                            // Add the unified item to the new entries
                            class_3503.class_5145 unifiedTagEntry = new class_3503.class_5145(class_3497.method_43937(unifiedIdentifier), unifiedIdentifier.method_12836());
                            if (!newEntries.contains(unifiedTagEntry))
                                newEntries.add(unifiedTagEntry);
                        } else if (!newEntries.contains(entry)) {
                            newEntries.add(entry);
                        }
                    });
                }

                // Update the entries
                entries.clear();
                // The list held by the map is refilled in place, so the map keeps the same list
                // object.
                entries.addAll(newEntries);
            });

            // Add Duplicate Items to a hidden tag -> REI & JEI support
            if (Unify.configuration.getHideDuplicatesInRecipeViewers() && !map.containsKey(HIDDEN_TAG_IDENTIFIER)) {
                map.put(HIDDEN_TAG_IDENTIFIER, Unify.DuplicateItems.stream().map((identifier) -> {
                    // Add Duplicates Items to hide from REI & JEI
                    return new class_3503.class_5145(class_3497.method_43937(identifier), identifier.method_12836());
                }).collect(Collectors.toList()));
            }
        }
    }
}
