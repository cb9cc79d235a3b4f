// Stand-in for the game's recipe manager (class_1863), a type only; not the game's code.
package net.minecraft;

public class class_1863 {
}
