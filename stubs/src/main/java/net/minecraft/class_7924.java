// Stand-in for the game's registry keys (class_7924); not the game's code.
package net.minecraft;

public class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "item"));
    public static final class_5321<class_2378<class_1761>> field_44688 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "item_group"));
    public static final class_5321<class_2378<class_1860<?>>> field_52178 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "recipe"));
}
