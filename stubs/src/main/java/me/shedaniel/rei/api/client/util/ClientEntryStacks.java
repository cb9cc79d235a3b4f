// Stand-in for the recipe viewer's client entry stacks (ClientEntryStacks); not the viewer's code.
package me.shedaniel.rei.api.client.util;

import me.shedaniel.rei.api.client.gui.Renderer;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.entry.type.EntryType;

public final class ClientEntryStacks {
    public static final EntryType<Renderer> RENDERING = new EntryType<>("rendering");

    /** A stack that shows the renderer. */
    public static EntryStack<Renderer> of(Renderer renderer) {
        return EntryStack.of(RENDERING, renderer);
    }
}
