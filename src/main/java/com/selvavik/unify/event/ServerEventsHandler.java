/*
 * Logs a fixed message at three server lifecycle points: while the server starts, after it has
 * started, and when a data pack reload ends, the last regardless of the success flag.
 */
package com.selvavik.unify.event;

import com.selvavik.unify.Unify;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_6860;
import net.minecraft.server.MinecraftServer;

public class ServerEventsHandler implements ServerLifecycleEvents.ServerStarting, ServerLifecycleEvents.ServerStarted, ServerLifecycleEvents.EndDataPackReload {
    @Override
    public void onServerStarted(MinecraftServer server) {
        Unify.LOGGER.info("Server Started");
    }

    @Override
    public void endDataPackReload(MinecraftServer server, class_6860 resourceManager, boolean success) {
        Unify.LOGGER.info("DataPack Reloaded");
    }

    @Override
    public void onServerStarting(MinecraftServer server) {
        Unify.LOGGER.info("Server Starting");
    }
}
