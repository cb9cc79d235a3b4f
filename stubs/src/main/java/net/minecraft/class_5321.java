// Stand-in for the game's registry key (class_5321); not the game's code.
package net.minecraft;

/** registry: the id of the registry that the key belongs to; value: the entry's id. */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }

    public class_2960 method_29177() {
        return value;
    }
}
