// Stand-in for the game's tooltip type (class_1836), a type only; not the game's code.
package net.minecraft;

public interface class_1836 {
}
