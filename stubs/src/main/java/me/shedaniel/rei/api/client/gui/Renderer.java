// Stand-in for the recipe viewer's renderer (Renderer), a type only; not the viewer's code.
package me.shedaniel.rei.api.client.gui;

public interface Renderer {
}
