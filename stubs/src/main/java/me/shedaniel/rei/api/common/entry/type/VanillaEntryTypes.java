// Stand-in for the recipe viewer's game entry types (VanillaEntryTypes); not the viewer's code.
package me.shedaniel.rei.api.common.entry.type;

import net.minecraft.class_1799;

public final class VanillaEntryTypes {
    public static final EntryType<class_1799> ITEM = new EntryType<>("item");
}
