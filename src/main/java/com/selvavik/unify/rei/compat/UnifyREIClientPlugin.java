/*
 * Client-side REI plugin that, when the configuration allows it, hides each identifier in
 * Unify.DuplicateItems from the entry list as an item entry. It also gives every recipe category
 * that lacks workstations its own icon as a workstation.
 */
package com.selvavik.unify.rei.compat;

import com.selvavik.unify.Unify;

import java.util.stream.Collectors;

import me.shedaniel.rei.api.client.entry.filtering.base.BasicFilteringRule;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.client.util.ClientEntryStacks;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.entry.type.VanillaEntryTypes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class UnifyREIClientPlugin implements REIClientPlugin {
    @Override
    public double getPriority() {
        // Float.MAX_VALUE widened to double gives a priority far above ordinary values such as 0.
        return Float.MAX_VALUE;
    }

    @Override
    public void registerBasicEntryFiltering(BasicFilteringRule<?> rule) {
        // The setting is read once, at registration, so later changes neither add nor remove this
        // rule.
        if (Unify.configuration.getHideDuplicatesInRecipeViewers()) {
            // The list is built inside the supplier, so DuplicateItems is read whenever the
            // supplier runs, not here.
            rule.hide(() -> Unify.DuplicateItems
                    .stream()
                    .map(duplicateIdentifier -> EntryStack.of(VanillaEntryTypes.ITEM, new class_1799(class_7923.field_41178.method_63535(duplicateIdentifier))))
                    .collect(Collectors.toList())
            );
        }
    }

    @Override
    public void registerCategories(CategoryRegistry registry) {
        registry.stream().forEach(category -> {
            // Categories that already list workstations keep them untouched.
            if (category.getWorkstations().isEmpty()) {
                category.addWorkstations(ClientEntryStacks.of(category.getCategory().getIcon()));
            }
        });
    }
}
