// Stand-in for the game's save properties (class_5219), a type only; not the game's code.
package net.minecraft;

public class class_5219 {
}
