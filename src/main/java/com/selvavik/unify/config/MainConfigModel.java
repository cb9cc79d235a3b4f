/*
 * Holds the mod settings that Gson fills from main.json or that defaultConfig creates.
 * globalSearch keeps loosely typed lists under fixed keys, and its getters filter them down to
 * strings; getStartsWith and getEndsWith also turn each entry into an ordered group whose last
 * element is the form that getUnifiedPath writes in. Each getter builds a new list on every call,
 * and the keys itemsToIgnore, pathStartsWith, pathEndsWith and namespacePriorities must all be
 * present, since a missing one makes get return null and the loop over it then throws.
 */
package com.selvavik.unify.config;

import com.selvavik.unify.Unify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class MainConfigModel {
    /**
     * Values are typed as Object because an entry can be either a single string or a nested list
     * of strings.
     */
    protected HashMap<String, List<Object>> globalSearch;
    /**
     * Maps a target identifier to the identifiers that are merged into it.
     */
    protected HashMap<String, List<String>> itemsToUnify;

    protected boolean replaceOnUse;
    protected boolean generateUnificationRecipes;
    protected boolean hideDuplicatesInItemGroups;
    protected boolean hideDuplicatesInRecipeViewers;
    /**
     * Orders by length and then alphabetically, reversed: longer strings come first and last() is
     * the shortest, so {_block, _storage_block} iterates "_storage_block" then "_block".
     */
    protected static final Comparator<String> GROUP_ORDER = Comparator.comparing(String::length)
            .thenComparing(String::compareTo).reversed();

    public List<String> getItemsToIgnore() {
        List<String> itemsToIgnore = new ArrayList<>();
        // Entries that are not strings are silently dropped.
        for (Object object : globalSearch.get("itemsToIgnore")) {
            if (object instanceof String) {
                itemsToIgnore.add((String) object);
            }
        }
        return itemsToIgnore;
    }

    public List<TreeSet<String>> getStartsWith() {
        List<TreeSet<String>> startsWith = new ArrayList<>();
        for (Object object : globalSearch.get("pathStartsWith")) {
            objectToTreeSet(startsWith, object);
        }
        Unify.LOGGER.info(startsWith.toString());
        return startsWith;
    }

    public List<TreeSet<String>> getEndsWith() {
        List<TreeSet<String>> endsWith = new ArrayList<>();
        for (Object object : globalSearch.get("pathEndsWith")) {
            objectToTreeSet(endsWith, object);
        }
        Unify.LOGGER.info(endsWith.toString());
        return endsWith;
    }

    /**
     * A string becomes a group of one, and a list becomes one group of its strings, with
     * non-strings skipped; any other type adds no group and only logs its class. Gson parses a
     * nested JSON array in an Object slot as an ArrayList, which is why that type is tested.
     */
    private static void objectToTreeSet(List<TreeSet<String>> treeSetList, Object object) {
        if (object instanceof String) {
            TreeSet<String> treeSet = new TreeSet<>(GROUP_ORDER);
            treeSet.add((String) object);
            treeSetList.add(treeSet);
        } else if (object instanceof ArrayList) {
            TreeSet<String> treeSet = new TreeSet<>(GROUP_ORDER);
            for (Object obj : (ArrayList<?>) object) {
                if (obj instanceof String) {
                    treeSet.add((String) obj);
                }
            }
            treeSetList.add(treeSet);
        } else {
            Unify.LOGGER.info(object.getClass().toString());
        }
    }

    public List<String> getNamespacePriorities() {
        List<String> namespacePriorities = new ArrayList<>();
        for (Object object : globalSearch.get("namespacePriorities")) {
            if (object instanceof String) {
                namespacePriorities.add((String) object);
            }
        }
        return namespacePriorities;
    }

    /**
     * Returns the stored map itself, so any change made by a caller shows up in the configuration.
     */
    public HashMap<String, List<String>> getItemsToUnify() {
        return itemsToUnify;
    }

    public boolean getReplaceOnUse() {
        return replaceOnUse;
    }

    public boolean getGenerateUnificationRecipes() {
        return generateUnificationRecipes;
    }

    public boolean getHideDuplicatesInItemGroups() {
        return hideDuplicatesInItemGroups;
    }

    public boolean getHideDuplicatesInRecipeViewers() {
        return hideDuplicatesInRecipeViewers;
    }

    private MainConfigModel(HashMap<String, List<Object>> newGlobalSearch,
                            HashMap<String, List<String>> newItemsToUnify,
                            boolean newReplaceOnUse, boolean newGenerateUnificationRecipes,
                            boolean newHideDuplicatesInItemGroups, boolean newHideDuplicatesInRecipeViewers) {
        globalSearch = newGlobalSearch;
        itemsToUnify = newItemsToUnify;
        replaceOnUse = newReplaceOnUse;
        generateUnificationRecipes = newGenerateUnificationRecipes;
        hideDuplicatesInItemGroups = newHideDuplicatesInItemGroups;
        hideDuplicatesInRecipeViewers = newHideDuplicatesInRecipeViewers;
    }

    /**
     * Putting "_block" and "_storage_block" in one group makes both unify to "_block". Techreborn
     * is ranked above modern_industrialization, no items are ignored or explicitly merged, and all
     * four flags are on.
     */
    public static MainConfigModel defaultConfig() {
        HashMap<String, List<Object>> newGlobalSearch = new HashMap<>();
        newGlobalSearch.put("itemsToIgnore", new ArrayList<>());
        newGlobalSearch.put("pathStartsWith", new ArrayList<>(Collections.singletonList("raw_")));
        List<Object> pathEndsWith = new ArrayList<>();
        pathEndsWith.add("_ore");
        List<String> sublist = new ArrayList<>();
        sublist.add("_block");
        sublist.add("_storage_block");
        pathEndsWith.add(sublist);
        pathEndsWith.add("_ingot");
        pathEndsWith.add("_nugget");
        pathEndsWith.add("_dust");
        pathEndsWith.add("_plate");
        pathEndsWith.add("_rod");
        pathEndsWith.add("_gear");
        newGlobalSearch.put("pathEndsWith", pathEndsWith);
        newGlobalSearch.put("namespacePriorities", new ArrayList<>(Arrays.asList("techreborn", "modern_industrialization")));
        HashMap<String, List<String>> newItemsToUnify = new HashMap<>();
        boolean replaceOnUse = true;
        boolean generateUnificationRecipes = true;
        boolean hideDuplicatesInItemGroups = true;
        boolean hideDuplicatesInRecipeViewers = true;
        return new MainConfigModel(newGlobalSearch, newItemsToUnify, replaceOnUse, generateUnificationRecipes, hideDuplicatesInItemGroups, hideDuplicatesInRecipeViewers);
    }

}
