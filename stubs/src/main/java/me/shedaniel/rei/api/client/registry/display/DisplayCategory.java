// Stand-in for the recipe viewer's display category (DisplayCategory); not the viewer's code.
package me.shedaniel.rei.api.client.registry.display;

import me.shedaniel.rei.api.client.gui.Renderer;

public interface DisplayCategory {
    Renderer getIcon();
}
