// Stand-in for the loader API's synchronous reload listener (SimpleSynchronousResourceReloadListener); not the API's code.
package net.fabricmc.fabric.api.resource;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

public interface SimpleSynchronousResourceReloadListener extends class_3302 {
    class_2960 getFabricId();

    default Collection<class_2960> getFabricDependencies() {
        return Collections.emptyList();
    }

    void method_14491(class_3300 manager);

    /** Runs method_14491 on the apply executor once the synchronizer is through. */
    @Override
    default CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        return synchronizer.method_18352(null).thenRunAsync(() -> method_14491(manager), applyExecutor);
    }
}
