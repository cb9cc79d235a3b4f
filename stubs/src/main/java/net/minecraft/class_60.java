// Stand-in for the game's loot manager (class_60), a type only; not the game's code.
package net.minecraft;

public class class_60 {
}
