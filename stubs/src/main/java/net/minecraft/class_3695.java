// Stand-in for the game's profiler (class_3695), a type only; not the game's code.
package net.minecraft;

public interface class_3695 {
}
