// Stand-in for the game's entity (class_1297); not the game's code.
package net.minecraft;

public class class_1297 {
}
