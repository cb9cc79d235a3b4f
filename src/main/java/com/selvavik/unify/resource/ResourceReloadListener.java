/*
 * Registers a synchronous reload listener under the id unify:resources_reload that only logs a
 * message when it runs. Declaring the tags listener as a dependency makes Fabric run it after tag
 * data has reloaded.
 */
package com.selvavik.unify.resource;

import com.selvavik.unify.Unify;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.resource.ResourceReloadListenerKeys;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public class ResourceReloadListener implements SimpleSynchronousResourceReloadListener {
    @Override
    public class_2960 getFabricId() {
        return class_2960.method_60655("unify", "resources_reload");
    }

    @Override
    public Collection<class_2960> getFabricDependencies() {
        // Fabric orders listeners so that those listed here finish first; removing it would let
        // this run before tags are ready.
        return Collections.singletonList(ResourceReloadListenerKeys.TAGS);
    }

    @Override
    public String method_22322() {
        return "UnifyResourceReloader";
    }

    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        // Delegates to the interface default, which performs method_14491 in the apply phase.
        return SimpleSynchronousResourceReloadListener.super.method_25931(synchronizer, manager, prepareProfiler, applyProfiler, prepareExecutor, applyExecutor);
    }

    @Override
    public void method_14491(class_3300 manager) {
        // No state is changed here; the log line only marks that this reload has happened.
        Unify.LOGGER.info("Unify Resources Reload !");
    }
}
