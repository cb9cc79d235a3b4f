// Stand-in for the loader's environment type (net.fabricmc.api.EnvType); not the loader's code.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
