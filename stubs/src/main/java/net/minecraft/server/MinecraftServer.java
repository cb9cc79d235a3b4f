// Stand-in for the game's server (MinecraftServer), a type only; not the game's code.
package net.minecraft.server;

public class MinecraftServer {
}
