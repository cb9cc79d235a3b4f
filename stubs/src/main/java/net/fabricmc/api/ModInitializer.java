// Stand-in for the loader's main entrypoint type (net.fabricmc.api.ModInitializer); not the loader's code.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
