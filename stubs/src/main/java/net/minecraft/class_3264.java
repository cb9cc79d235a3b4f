// Stand-in for the game's resource type (class_3264); not the game's code.
package net.minecraft;

public enum class_3264 {
    field_14188, field_14190
}
