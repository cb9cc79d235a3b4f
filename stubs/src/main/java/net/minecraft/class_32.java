// Stand-in for the game's level storage (class_32) and its session, types only; not the game's code.
package net.minecraft;

public class class_32 {
    public static class class_5143 {
    }
}
