/*
 * Adds a shapeless crafting recipe for each duplicate item that has a unified entry, turning the
 * duplicate into its unified item, before the recipe manager applies its recipes. The
 * ModifyVariable hook replaces the apply argument with a new prepared set built from a copy of the
 * loaded recipes plus the generated ones. Each generated recipe is written as JSON and decoded
 * with ops obtained through the shadowed field_54637. Generation runs only when the configuration
 * enables it.
 */
package com.selvavik.unify.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.selvavik.unify.Unify;

import java.util.ArrayList;

import net.minecraft.class_10289;
import net.minecraft.class_1860;
import net.minecraft.class_1863;
import net.minecraft.class_1867;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1863.class)
public class RecipeManagerMixin {
    /**
     * The shadowed field_54637 supplies the ops used to decode the generated recipes.
     */
    @Shadow
    @Final
    @Mutable
    private final class_7225.class_7874 field_54637;

    public RecipeManagerMixin(class_7225.class_7874 registries) {
        this.field_54637 = registries;
    }

    @ModifyVariable(method = "apply(Lnet/minecraft/recipe/PreparedRecipes;Lnet/minecraft/resource/ResourceManager;Lnet/minecraft/util/profiler/Profiler;)V", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    public class_10289 beforeApply(class_10289 preparedRecipes) {

        // The prepared recipes are copied into a mutable list so new entries can be appended; the
        // set passed in is then replaced by one built from that list.
        ArrayList<class_8786<?>> recipes = new ArrayList<>(preparedRecipes.method_64695());

        // The count is logged before generation, so it excludes the generated recipes.
        Unify.LOGGER.info("Loaded {} recipes.", preparedRecipes.method_64695().size());

        if (Unify.configuration.getGenerateUnificationRecipes())
            addUnificationRecipes(recipes);
        return class_10289.method_64700(recipes);
    }

    @Unique
    private void addUnificationRecipes(ArrayList<class_8786<?>> recipes) {
        // Add Unification Recipes
        Unify.DuplicateItems.forEach(duplicate -> {
            // Get unified item identifier from duplicates
            class_2960 unifiedIdentifier = Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicate));

            // Duplicates whose unified path has no entry get no recipe.
            if (unifiedIdentifier != null) {
                // Create a unique recipe identifier
                class_2960 recipeId = class_2960.method_60655("unify", "unify_" + duplicate.method_12836() + "_" + duplicate.method_12832());

                // Create a new JsonObject for the recipe
                JsonObject recipeJson = new JsonObject();
                recipeJson.addProperty("type", "minecraft:crafting_shapeless");

                // Add ingredients to the JsonObject
                JsonArray ingredients = new JsonArray();
                ingredients.add(duplicate.method_12836() + ":" + duplicate.method_12832());
                recipeJson.add("ingredients", ingredients);
                // Add result to the recipe
                JsonObject result = new JsonObject();
                result.addProperty("id", unifiedIdentifier.method_12836() + ":" + unifiedIdentifier.method_12832());
                recipeJson.add("result", result);

                // Parse the JSON to create a recipe
                DynamicOps<JsonElement> dynamicOps = this.field_54637.method_57093(JsonOps.INSTANCE);
                // The JSON is decoded with the shapeless recipe codec field_47319, through the ops
                // built from field_54637 rather than plain JsonOps.
                DataResult<Pair<class_1860<?>, JsonElement>> dataResult = class_1867.field_47319.decode(dynamicOps, recipeJson);
                // A recipe that fails to decode makes orElseThrow throw out of the loop, so later
                // duplicates get no recipe in that call.
                class_1860<?> newRecipe = dataResult.result().orElseThrow().getFirst();
                // Create a RecipeEntry and add it to the recipe list
                class_8786<?> newRecipeEntry = new class_8786<class_1860<?>>(class_5321.method_29179(class_7924.field_52178, recipeId), newRecipe);
                recipes.add(newRecipeEntry);
            }
        });
    }
}
