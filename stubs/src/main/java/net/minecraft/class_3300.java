// Stand-in for the game's resource manager (class_3300), a type only; not the game's code.
package net.minecraft;

public interface class_3300 {
}
