// Stand-in for the game's tag entry (class_3497): an item id, equal by value; not the game's code.
package net.minecraft;

public record class_3497(class_2960 id) {
    public static class_3497 method_43937(class_2960 id) {
        return new class_3497(id);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
