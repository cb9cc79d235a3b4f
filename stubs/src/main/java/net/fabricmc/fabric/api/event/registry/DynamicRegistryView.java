// Stand-in for the loader API's view of the dynamic registries (DynamicRegistryView), a type only; not the API's code.
package net.fabricmc.fabric.api.event.registry;

public interface DynamicRegistryView {
}
