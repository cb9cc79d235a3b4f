// Stand-in for the game's block hit result (class_3965); not the game's code.
package net.minecraft;

public class class_3965 {
}
