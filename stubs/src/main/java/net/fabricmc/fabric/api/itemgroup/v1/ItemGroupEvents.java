// Stand-in for the loader API's item group events (ItemGroupEvents); not the API's code.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1761;
import net.minecraft.class_5321;

/**
 * These events run only when the host calls an invoker, whereas in Fabric the game fires them
 * while an item group's entries are built.
 */
public final class ItemGroupEvents {
    public static final Event<ModifyEntriesAll> MODIFY_ENTRIES_ALL = new Event<>(listeners -> (group, entries) -> listeners.forEach(l -> l.modifyEntries(group, entries)));
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> GROUP_EVENTS = new HashMap<>();

    /** One event a group key. */
    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> key) {
        return GROUP_EVENTS.computeIfAbsent(key, k -> new Event<>(listeners -> entries -> listeners.forEach(l -> l.modifyEntries(entries))));
    }

    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }

    public interface ModifyEntriesAll {
        void modifyEntries(class_1761 group, FabricItemGroupEntries entries);
    }
}
