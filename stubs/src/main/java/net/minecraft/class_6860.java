// Stand-in for the game's lifecycled resource manager (class_6860), a type only; not the game's code.
package net.minecraft;

public interface class_6860 extends class_3300 {
}
