// Stand-in for the game's creative item group (class_1761) and its builder; not the game's code.
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 name;
    private final Supplier<class_1799> icon;

    private class_1761(class_2561 name, Supplier<class_1799> icon) {
        this.name = name;
        this.icon = icon;
    }

    public class_2561 method_7737() {
        return name;
    }

    public static class class_7913 {
        private class_2561 name;
        private Supplier<class_1799> icon;

        public class_7913 method_47321(class_2561 name) {
            this.name = name;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /**
         * An unset name or icon stays null; the game's builder defaults to empty text and an empty
         * stack.
         */
        public class_1761 method_47324() {
            return new class_1761(name, icon);
        }
    }
}
