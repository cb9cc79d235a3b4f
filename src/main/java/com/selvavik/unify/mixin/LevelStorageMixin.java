/*
 * Hooks readLevelProperties on class_32.class_5143 so Unify.buildDuplicates runs first.
 */
package com.selvavik.unify.mixin;

import com.selvavik.unify.Unify;

import net.minecraft.class_32;
import net.minecraft.class_5219;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/*
 * Rebuilds the duplicate items list whenever the level properties are read
 */

@Mixin(class_32.class_5143.class)
public class LevelStorageMixin {
    /**
     * HEAD places the call before the method body on each invocation; the returned value is
     * neither read nor altered.
     */
    @Inject(method = "readLevelProperties", at = @At("HEAD"))
    public void readWorldProperties(CallbackInfoReturnable<class_5219> callbackInfo) {
        Unify.buildDuplicates();
    }
}
