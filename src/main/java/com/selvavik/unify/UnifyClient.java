/*
 * Client entry point that only logs that the client side has started.
 */
package com.selvavik.unify;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UnifyClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Unify.LOGGER.info("Initialize Client");
    }

}
