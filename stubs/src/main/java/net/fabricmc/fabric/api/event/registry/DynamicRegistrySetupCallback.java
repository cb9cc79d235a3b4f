// Stand-in for the loader API's dynamic registry setup callback (DynamicRegistrySetupCallback); not the API's code.
package net.fabricmc.fabric.api.event.registry;

import net.fabricmc.fabric.api.event.Event;

public interface DynamicRegistrySetupCallback {
    Event<DynamicRegistrySetupCallback> EVENT = new Event<>(listeners -> view -> listeners.forEach(l -> l.onRegistrySetup(view)));

    void onRegistrySetup(DynamicRegistryView registryView);
}
