// Stand-in for the game's item (class_1792); not the game's code.
package net.minecraft;

public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** The tooltip context. */
    public interface class_9635 {
    }
}
