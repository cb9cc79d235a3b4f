// Stand-in for the game's resource reloader (class_3302) and its synchronizer; not the game's code.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor);

    default String method_22322() {
        return getClass().getSimpleName();
    }

    interface class_4045 {
        /** Completes once every reloader has prepared. */
        <T> CompletableFuture<T> method_18352(T prepared);
    }
}
