/*
 * Rewrites JSON data files as they are parsed, replacing duplicate item identifiers with their
 * unified ones in loot tables, recipes and advancements. The redirect turns the parser call inside
 * load into parse-then-handleJson; handleJson picks a key list from the first segment of the data
 * identifier's path, and unifyJsonRecursive rebuilds the tree, replacing a string only once the
 * walk has passed through one of those keys. Any other file type, and any exception during the
 * rewrite, returns the parsed tree unchanged.
 */
package com.selvavik.unify.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.llamalad7.mixinextras.sugar.Local;
import com.selvavik.unify.Unify;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_4309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_4309.class)
public class JsonDataLoaderMixin {
    /**
     * A key matches at any depth, and once matched every string beneath it can be replaced.
     */
    @Unique
    private static final List<String> JSON_ITEMS_RECIPE_KEYS = new ArrayList<>() {{
        add("item");
        add("ingredient");
        add("items");
        add("ingredients");
        add("result");
    }};
    @Unique
    private static final List<String> JSON_ITEMS_ADVANCEMENT_KEYS = new ArrayList<>() {{
        add("item");
        add("items");
    }};
    /**
     * For loot tables the single key entries enables replacement of every string found under it,
     * however deep.
     */
    @Unique
    private static final List<String> JSON_ITEMS_LOOTTABLE_KEYS = new ArrayList<>() {{
        add("entries");
    }};

    @Redirect(method = "load(Lnet/minecraft/resource/ResourceManager;Lnet/minecraft/resource/ResourceFinder;Lcom/mojang/serialization/DynamicOps;Lcom/mojang/serialization/Codec;Ljava/util/Map;)V", at = @At(value = "INVOKE", target = "Lcom/google/gson/JsonParser;parseReader(Ljava/io/Reader;)Lcom/google/gson/JsonElement;"))
    private static JsonElement redirectParseReader(Reader reader, @Local(ordinal = 0) class_2960 dataIdentifier, @Local(ordinal = 1) class_2960 identifier) throws JsonIOException, JsonSyntaxException {
        return handleJson(JsonParser.parseReader(reader), dataIdentifier, identifier);
    }

    @Unique
    private static JsonElement handleJson(JsonElement originalElement, class_2960 dataIdentifier, class_2960 identifier) {
        // For example, a path of recipe/iron_block gives the type recipe.
        Optional<String> optionalJsonType = Arrays.stream(dataIdentifier.method_12832().split("/")).findFirst();
        if (optionalJsonType.isEmpty()) {
            Unify.LOGGER.error("Identifier : {} // {} // {}", Arrays.stream(dataIdentifier.method_12832().split("/")).findFirst(), dataIdentifier.method_12836(), dataIdentifier.method_12832());
            return originalElement;
        }
        // The first path segment tells which kind of data file this is
        String jsonType = optionalJsonType.get();
        try {
            Unify.LOGGER.trace("Json Type : {} // {}", jsonType, dataIdentifier);
            // Types not listed fall out of the switch and reach the final return unchanged.
            switch (jsonType) {
                case "loot_table" -> {
                    return unifyJsonRecursive(originalElement, identifier, new StringBuilder(), JSON_ITEMS_LOOTTABLE_KEYS, false);
                }
                case "recipe" -> {
                    return unifyJsonRecursive(originalElement, identifier, new StringBuilder(), JSON_ITEMS_RECIPE_KEYS, false);
                }
                case "advancement" -> {
                    return unifyJsonRecursive(originalElement, identifier, new StringBuilder(), JSON_ITEMS_ADVANCEMENT_KEYS, false);
                }
            }
        } catch (JsonSyntaxException e) {
            // A failure while rewriting is logged and the original parsed element is returned, so
            // loading continues.
            Unify.LOGGER.error("JsonSyntaxException : {}", e.getMessage());
        } catch (Exception e) {
            Unify.LOGGER.error("Exception : {}", e.getMessage());
        }
        return originalElement;
    }

    @Unique
    private static JsonElement unifyJsonRecursive(JsonElement jsonElement, class_2960 identifier, StringBuilder path, List<String> whiteKeys, Boolean canReplaceItems) {
        // Objects and arrays are rebuilt as new containers, so the tree passed in is not modified.
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = new JsonObject();
            jsonElement.getAsJsonObject().entrySet().forEach(entry -> {
                // The flag only turns on while descending: a child inherits true or gains it when
                // its own key is listed. In a recipe {"result":{"id":"a:ingot"}}, result sets the
                // flag, id inherits it, and the string is replaced; the logged path here is
                // .result.id.
                jsonObject.add(entry.getKey(), unifyJsonRecursive(entry.getValue(), identifier, new StringBuilder(path).append(".").append(entry.getKey()),
                        whiteKeys, canReplaceItems || whiteKeys.contains(entry.getKey())));
            });
            return jsonObject;
        }
        if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = new JsonArray();
            jsonElement.getAsJsonArray().forEach(entry -> {
                // Array items share the parent's path and flag, so the logged path carries no
                // index.
                jsonArray.add(unifyJsonRecursive(entry, identifier, path, whiteKeys, canReplaceItems));
            });
            return jsonArray;
        }
        if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            if (jsonPrimitive.isString()) {
                // method_12829 may give null; such strings, and identifiers not in DuplicateItems,
                // are returned unchanged.
                class_2960 duplicateIdentifier = class_2960.method_12829(jsonPrimitive.getAsString());
                if (duplicateIdentifier != null && Unify.DuplicateItems.contains(duplicateIdentifier)) {
                    // A duplicate found outside any listed key is only logged, with its dotted
                    // path and the file identifier.
                    if (canReplaceItems) {
                        return new JsonPrimitive(Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier)).toString());
                    } else
                        Unify.LOGGER.info("{} : {} not replaced by {} in {}", path, duplicateIdentifier, Unify.UnifiedItems.get(Unify.getUnifiedPath(duplicateIdentifier)), identifier);
                }
                return jsonPrimitive;
            }
        }

        // Numbers, booleans and JSON nulls are returned as the same instance.
        return jsonElement;
    }
}
