// Stand-in for the game's recipe (class_1860), a type only; not the game's code.
package net.minecraft;

public interface class_1860<T> {
}
