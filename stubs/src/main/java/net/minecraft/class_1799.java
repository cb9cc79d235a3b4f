// Stand-in for the game's item stack (class_1799); not the game's code.
package net.minecraft;

import java.util.stream.Stream;

public class class_1799 {
    private final class_1792 item;
    /**
     * Fixed once made; the game's stack changes its count in place, as when items are used up.
     */
    private final int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public class_6880<class_1792> method_41409() {
        return class_7923.field_41178.reference(item);
    }

    public Stream<class_6862<class_1792>> method_40133() {
        class_6880<class_1792> reference = method_41409();
        return class_7923.field_41178.method_40272().filter(tag -> tag.getSecond().entries().contains(reference)).map(tag -> tag.getFirst());
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return method_40133().anyMatch(tag::equals);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
