// Stand-in for the game's tag group loader (class_3503) and its tracked entry; not the game's code.
package net.minecraft;

public class class_3503 {
    /** The data folder that the loader reads, such as "tags/item". */
    final String field_15605;

    class_3503(String folder) {
        this.field_15605 = folder;
    }

    public record class_5145(class_3497 comp_324, String comp_325) {
    }
}
