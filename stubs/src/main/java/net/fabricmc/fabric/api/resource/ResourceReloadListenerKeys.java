// Stand-in for the loader API's reload listener keys (ResourceReloadListenerKeys); not the API's code.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;

public final class ResourceReloadListenerKeys {
    public static final class_2960 TAGS = class_2960.method_60655("minecraft", "tags");
}
