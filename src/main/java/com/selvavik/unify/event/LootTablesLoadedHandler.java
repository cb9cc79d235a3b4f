/*
 * Rewrites each loot table as it loads by serializing it to JSON, swapping every quoted identifier
 * listed in Unify.DuplicateItems for the unified identifier found in Unify.UnifiedItems, and
 * parsing the text back into a class_52. The modify hook is left empty and the loaded hook only
 * logs.
 */
package com.selvavik.unify.event;

import com.google.gson.GsonBuilder;
import com.selvavik.unify.Unify;

import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_52;
import net.minecraft.class_5270;
import net.minecraft.class_60;

import org.jetbrains.annotations.Nullable;

public class LootTablesLoadedHandler implements LootTableEvents.Replace, LootTableEvents.Modify, LootTableEvents.Loaded {
    /*
    * This is a callback for loot tables while they're loading
    * Through this, we can reassign loot tables of duplicate items
    * to the actual item in use
    */
    @Nullable
    @Override
    public class_52 replaceLootTable(class_3300 resourceManager, class_60 lootManager, class_2960 id, class_52 original, LootTableSource source) {
        // The same builder creates both the serializing and the deserializing Gson, so both
        // directions share one configuration.
        GsonBuilder lootTableGsonBuilder = class_5270.method_27862();
        String lootTable = lootTableGsonBuilder.create().toJson(original);

        String quote = "\"";
        // Held in an AtomicReference because the lambda below cannot reassign a captured local
        // variable.
        AtomicReference<String> newLootTable = new AtomicReference<>(lootTable);

        Unify.DuplicateItems.forEach(duplicateIdentifier -> {
            class_2960 unifiedIdentifier = Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier));

            // The surrounding quotes limit matches to whole JSON strings, so a:b does not also
            // rewrite a:b_c; duplicates with no unified entry leave the text untouched.
            if(unifiedIdentifier != null)
                newLootTable.set(newLootTable.get().replace(quote + duplicateIdentifier + quote, quote + unifiedIdentifier + quote));
        });

        return lootTableGsonBuilder.create().fromJson(newLootTable.get(), class_52.class);
    }

    @Override
    public void modifyLootTable(class_3300 resourceManager, class_60 lootManager, class_2960 id, class_52.class_53 tableBuilder, LootTableSource source) {

    }

    @Override
    public void onLootTablesLoaded(class_3300 resourceManager, class_60 lootManager) {
        Unify.LOGGER.info("Loot Tables Loaded");
    }
}
