// Stand-in for the recipe viewer's entry type (EntryType); not the viewer's code.
package me.shedaniel.rei.api.common.entry.type;

public record EntryType<T>(String id) {
}
