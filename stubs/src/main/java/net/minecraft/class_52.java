// Stand-in for the game's loot table (class_52): its type and pools, kept as JSON, round-trip through Gson; not the game's code.
package net.minecraft;

import com.google.gson.JsonArray;

public class class_52 {
    private String type;
    private JsonArray pools;

    /** The loot table builder. */
    public static class class_53 {
    }
}
