// Stand-in for the game's text formatting (class_124); not the game's code.
package net.minecraft;

public enum class_124 {
    field_1063, field_1078, field_1056
}
