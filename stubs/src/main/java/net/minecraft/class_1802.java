// Stand-in for the game's items (class_1802); not the game's code.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8674 = new class_1792();
}
