// Stand-in for the recipe viewer's entry stack (EntryStack): a value of an entry type; not the viewer's code.
package me.shedaniel.rei.api.common.entry;

import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.common.entry.type.EntryType;

public record EntryStack<T>(EntryType<T> type, T value) implements Renderer {
    public static <T> EntryStack<T> of(EntryType<T> type, T value) {
        return new EntryStack<>(type, value);
    }

    @Override
    public String toString() {
        return type.id() + "[" + value + "]";
    }
}
