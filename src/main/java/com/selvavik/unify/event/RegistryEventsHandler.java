/*
 * Builds the duplicate item set on dynamic registry setup, only while it is still empty, so later
 * setups reuse the first result.
 */
package com.selvavik.unify.event;

import com.selvavik.unify.Unify;

import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistryView;

public class RegistryEventsHandler implements DynamicRegistrySetupCallback {

    @Override
    public void onRegistrySetup(DynamicRegistryView registryView) {
        if (Unify.DuplicateItems.isEmpty()) {
            Unify.buildDuplicates();
        }
    }
}
