// Stand-in for the loader API's loot table events (LootTableEvents); not the API's code.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_52;
import net.minecraft.class_60;

public final class LootTableEvents {
    /** The first table that a listener gives in place of the original, or null. */
    public static final Event<Replace> REPLACE = new Event<>(listeners -> (resourceManager, lootManager, id, original, source) -> {
        for (Replace listener : listeners) {
            class_52 table = listener.replaceLootTable(resourceManager, lootManager, id, original, source);
            if (table != null)
                return table;
        }
        return null;
    });
    public static final Event<Modify> MODIFY = new Event<>(listeners -> (resourceManager, lootManager, id, tableBuilder, source) ->
            listeners.forEach(l -> l.modifyLootTable(resourceManager, lootManager, id, tableBuilder, source)));
    public static final Event<Loaded> LOADED = new Event<>(listeners -> (resourceManager, lootManager) ->
            listeners.forEach(l -> l.onLootTablesLoaded(resourceManager, lootManager)));

    public interface Replace {
        class_52 replaceLootTable(class_3300 resourceManager, class_60 lootManager, class_2960 id, class_52 original, LootTableSource source);
    }

    public interface Modify {
        void modifyLootTable(class_3300 resourceManager, class_60 lootManager, class_2960 id, class_52.class_53 tableBuilder, LootTableSource source);
    }

    public interface Loaded {
        void onLootTablesLoaded(class_3300 resourceManager, class_60 lootManager);
    }
}
