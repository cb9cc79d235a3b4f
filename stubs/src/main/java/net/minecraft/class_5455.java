// Stand-in for the game's dynamic registry manager (class_5455), a type only; not the game's code.
package net.minecraft;

public interface class_5455 {
}
