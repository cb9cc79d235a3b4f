// Stand-in for the game's tag key (class_6862); not the game's code.
package net.minecraft;

public record class_6862<T>(class_2960 comp_327) {
}
