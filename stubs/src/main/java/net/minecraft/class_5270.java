// Stand-in for the game's loot Gson factory (class_5270); not the game's code.
package net.minecraft;

import com.google.gson.GsonBuilder;

public class class_5270 {
    public static GsonBuilder method_27862() {
        return new GsonBuilder();
    }
}
