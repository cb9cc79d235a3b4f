// Stand-in for the loader's client entrypoint type (net.fabricmc.api.ClientModInitializer); not the loader's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
