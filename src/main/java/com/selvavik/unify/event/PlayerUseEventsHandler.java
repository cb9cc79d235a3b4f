/*
 * Swaps a held duplicate item for its unified counterpart whenever a player uses an item, a block
 * or an entity. All three callbacks forward to one helper, which keeps the stack count, writes the
 * new stack into the same hand, and returns field_5812 after a swap or field_5811 otherwise.
 */
package com.selvavik.unify.event;

import com.selvavik.unify.Unify;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class PlayerUseEventsHandler implements UseItemCallback, UseBlockCallback, UseEntityCallback {

    private class_1269 replaceItemIfNeeded(class_1937 world, class_1657 player, class_1268 hand) {
        // No swap happens when world.method_8608() is true or when replace-on-use is off in the
        // configuration.
        if (!world.method_8608() && Unify.configuration.getReplaceOnUse()) {
            class_1799 originalStack = player.method_5998(hand);
            class_2960 duplicateIdentifier = class_7923.field_41178.method_10221(originalStack.method_7909());
            if (Unify.DuplicateItems.contains(duplicateIdentifier)) {
                // The unified identifier is found through the duplicate's unified path; a
                // duplicate with no entry there stays in the hand unchanged.
                @Nullable class_2960 unifiedIdentifier = Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier));
                if (unifiedIdentifier != null) {
                    class_1792 newItem = class_7923.field_41178.method_63535(unifiedIdentifier);
                    // Only the count is carried over, so a stack of 12 duplicates becomes a stack
                    // of 12 unified items.
                    int count = originalStack.method_7947();
                    class_1799 newStack = new class_1799(newItem, count);
                    player.method_6122(hand, newStack);
                    return class_1269.field_5812;
                }
            }
        }

        // Every case without a swap, including a held item that is not a duplicate, returns this
        // same result.
        return class_1269.field_5811;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand) {

        return replaceItemIfNeeded(world, player, hand);
    }

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        return replaceItemIfNeeded(world, player, hand);
    }

    @Override
    public class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, @Nullable class_3966 hitResult) {
        return replaceItemIfNeeded(world, player, hand);
    }
}
