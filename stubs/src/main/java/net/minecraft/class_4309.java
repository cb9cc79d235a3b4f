// Stand-in for the game's JSON data loader (class_4309), a type only; not the game's code.
package net.minecraft;

public class class_4309 {
}
