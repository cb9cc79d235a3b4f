/*
 * Adds two tooltip lines to any item stack whose registry identifier is in Unify.DuplicateItems:
 * one naming the unified item it maps to, and one naming the Unify mod, each with its own
 * formatting. The injection runs at the head of appendTooltip, so these lines come before anything
 * appendTooltip itself adds.
 */
package com.selvavik.unify.mixin;

import com.selvavik.unify.Unify;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1792.class)
public class ItemMixin {

    @Inject(method = "appendTooltip", at = @At("HEAD"))
    private void appendCustomTooltip(class_1799 stack, class_1792.class_9635 tooltipContext, List<class_2561> tooltip, class_1836 type, CallbackInfo ci) {
        // Stacks without a registry key get no extra lines.
        Optional<class_5321<class_1792>> optionalRegistryKey = stack.method_41409().method_40230();
        if (optionalRegistryKey.isPresent()) {
            class_2960 duplicateIdentifier = optionalRegistryKey.get().method_29177();
            if (Unify.DuplicateItems.contains(duplicateIdentifier)) {
                tooltip.add(class_2561.method_43469("item.unify.duplicates_tooltip", Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier)))
                        .method_27692(class_124.field_1063));
                tooltip.add(class_2561.method_43469("item.unify.duplicates_tooltip_mod", "Unify")
                        .method_27695(class_124.field_1078, class_124.field_1056));
            }
        }
    }
}
