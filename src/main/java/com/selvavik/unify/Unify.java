/*
 * Finds items that different mods register for the same material and picks one identifier to stand
 * for each material. onInitialize reads the configuration, registers a "duplicates_group" item
 * group and hooks a set of event handlers. buildDuplicates rebuilds the shared static collections
 * UnifiedItems (unified path to chosen identifier) and DuplicateItems (identifiers that lost) by
 * scanning the item registry. It calls setup first, because setup loads priorities and the ignore
 * list, compiles the config-driven PATTERN and fills the prefix/suffix groups that getUnifiedPath
 * reads.
 */
package com.selvavik.unify;

import com.selvavik.unify.config.MainConfigModel;
import com.selvavik.unify.config.MainJsonConfigReader;
import com.selvavik.unify.event.ItemGroupsEventsHandler;
import com.selvavik.unify.event.LootTablesLoadedHandler;
import com.selvavik.unify.event.PlayerUseEventsHandler;
import com.selvavik.unify.event.RegistryEventsHandler;
import com.selvavik.unify.event.ServerEventsHandler;
import com.selvavik.unify.event.TagsLoadedHandler;
import com.selvavik.unify.resource.ResourceReloadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Unify implements ModInitializer {
    public static final String MOD_ID = "unify";
    public static final String MOD_NAME = "Unify";


    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Registry key for the mod's own item group; onInitialize registers the group under it, and a
     * handler is attached to it alone.
     */
    public static final class_5321<class_1761> ITEM_GROUP = class_5321.method_29179(class_7924.field_44688, class_2960.method_60655(MOD_ID, "duplicates_group"));
    /**
     * Replaced by a new map on each buildDuplicates run rather than cleared, so a reference kept
     * from an earlier run stops seeing updates.
     */
    public static ConcurrentHashMap<String, class_2960> UnifiedItems;
    public static HashSet<class_2960> DuplicateItems;
    public static MainConfigModel configuration;
    /**
     * Starts as the fixed pattern below; setup replaces it with one built from the configured
     * prefix and suffix groups.
     */
    private static Pattern PATTERN;

    private static List<String> IgnoredItems;
    /**
     * Only holds "minecraft" until setup replaces it with the configured namespacePriorities; a
     * lower index means a higher priority.
     */
    private static List<String> PrioritizedMods = new ArrayList<>() {
        {
            add("minecraft");
        }
    };

    /**
     * Keyed "startsWithGroup0", "startsWithGroup1" and so on, matching the named groups that
     * buildRegexp writes; rebuilt on every buildRegexp call.
     */
    private static ConcurrentHashMap<String, TreeSet<String>> startsWithGroups;
    private static ConcurrentHashMap<String, TreeSet<String>> endsWithGroups;

    private static final String STARTS_WITH_GROUP_PREFIX = "startsWithGroup";
    private static final String ENDS_WITH_GROUP_PREFIX = "endsWithGroup";

    static {
        // The lookahead tests the start of the whole identifier, so every namespace beginning with
        // "minecraft" is excluded; for example "techreborn:tin_ingot" matches while
        // "minecraft:iron_ingot" and "techreborn:tin_wire" do not.
        PATTERN = Pattern.compile("^(?!minecraft).*:(?:(?:raw_)[a-z0-9_]*|[a-z0-9_]*(?:_ore|_block|_ingot|_nugget|_dust|_plate|_rod|_gear))$");
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initialize Mod");
        // Read first, because setup and getUnifiedPath both rely on configuration being non-null.
        configuration = MainJsonConfigReader.readOrCreateConfigFile();
        UnifiedItems = new ConcurrentHashMap<>();
        DuplicateItems = new HashSet<>();
        // The group's title comes from a translation key, and its icon is built lazily by the
        // supplier.
        class_2378.method_39197(class_7923.field_44687, ITEM_GROUP,
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43471("itemGroup.unify.duplicates_group"))
                        .method_47320(() -> new class_1799(class_1802.field_8674))
                        .method_47324());

        // Each registration gets its own new handler instance, so the handlers share nothing but
        // the static fields of this class.
        DynamicRegistrySetupCallback.EVENT.register(new RegistryEventsHandler());
        ItemGroupEvents.MODIFY_ENTRIES_ALL.register(new ItemGroupsEventsHandler());
        ItemGroupEvents.modifyEntriesEvent(ITEM_GROUP).register(new ItemGroupsEventsHandler());
        UseItemCallback.EVENT.register(new PlayerUseEventsHandler());
        UseBlockCallback.EVENT.register(new PlayerUseEventsHandler());
        UseEntityCallback.EVENT.register(new PlayerUseEventsHandler());
        LootTableEvents.REPLACE.register(new LootTablesLoadedHandler());
        LootTableEvents.MODIFY.register(new LootTablesLoadedHandler());
        LootTableEvents.LOADED.register(new LootTablesLoadedHandler());
        CommonLifecycleEvents.TAGS_LOADED.register(new TagsLoadedHandler());
        ServerLifecycleEvents.SERVER_STARTING.register(new ServerEventsHandler());
        ServerLifecycleEvents.SERVER_STARTED.register(new ServerEventsHandler());
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register(new ServerEventsHandler());
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new ResourceReloadListener());
    }

    /**
     * Walks every registered item, keeps identifiers that are not ignored and match PATTERN, and
     * groups them by getUnifiedPath; whichever identifier wins a path is kept in UnifiedItems and
     * every other one goes to DuplicateItems.
     */
    public static void buildDuplicates() {
        LOGGER.info("Building duplicates.");
        // New collections must exist before setup, which seeds both of them from itemsToUnify.
        UnifiedItems = new ConcurrentHashMap<>();
        DuplicateItems = new HashSet<>();
        setup();
        class_7923.field_41178.method_10220().forEach(item -> {
            class_1799 itemStack = new class_1799(item);
            // Items with no registry key are skipped.
            Optional<class_5321<class_1792>> optionalRegistryKey = itemStack.method_41409().method_40230();
            if (optionalRegistryKey.isPresent()) {
                class_2960 identifier = optionalRegistryKey.get().method_29177();
                // Because PATTERN is anchored with ^ and $, find only succeeds when the whole
                // identifier string matches.
                if (!IgnoredItems.contains(identifier.toString()) && PATTERN.matcher(identifier.toString()).find()) {
                    String unifiedPath = getUnifiedPath(identifier);
                    // The first identifier to reach a path claims it, unless setup has already
                    // seeded that path from itemsToUnify.
                    if (!UnifiedItems.containsKey(unifiedPath)) {
                        UnifiedItems.put(unifiedPath, identifier);
                    } else if (!UnifiedItems.get(unifiedPath).toString().equals(identifier.toString())) {
                        // Example with priorities [techreborn, modern_industrialization]: the
                        // holder "modern_industrialization:tin_ingot" loses to
                        // "techreborn:tin_ingot" since index 0 < 1; an unlisted namespace never
                        // displaces a listed one; between two unlisted ones, "alpha:x" beats
                        // "beta:x" because compareTo is negative.
                        class_2960 unifiedIdentifier = UnifiedItems.get(unifiedPath);
                        // Prefer the higher-priority namespace, otherwise the alphabetically first one
                        if (PrioritizedMods.contains(identifier.method_12836())
                                && (!PrioritizedMods.contains(unifiedIdentifier.method_12836())
                                || PrioritizedMods.indexOf(identifier.method_12836()) < PrioritizedMods.indexOf(unifiedIdentifier.method_12836())
                        ) || (!PrioritizedMods.contains(unifiedIdentifier.method_12836())
                                && (identifier.method_12836().compareTo(unifiedIdentifier.method_12836()) < 0)
                        )) {
                            // The displaced holder becomes a duplicate, and the newcomer is
                            // removed in case an earlier pass had marked it as one.
                            DuplicateItems.add(unifiedIdentifier);
                            DuplicateItems.remove(identifier);
                            UnifiedItems.put(unifiedPath, identifier);
                        } else {
                            // Ties, such as a newcomer that compares equal to the holder, also end
                            // up here.
                            DuplicateItems.add(identifier);
                        }
                    }
                }
            }
        });
        LOGGER.info("Built duplicates. {} Unified and {} Duplicate Items", UnifiedItems.size(), DuplicateItems.size());
    }

    /**
     * Rewrites the path so that variants meet: within each prefix or suffix group, any member
     * found at the start or end is replaced by the group's last element. With {_storage_block,
     * _block}, iteration runs longest first and last() is "_block", so "tin_storage_block" becomes
     * "tin_block". An explicit itemsToUnify entry then overrides the result.
     */
    public static String getUnifiedPath(class_2960 identifier) {
        String unifiedPath = identifier.method_12832();
        for (TreeSet<String> startsWithGroup : startsWithGroups.values()) {
            String lastPrefix = startsWithGroup.last();
            for (String prefix : startsWithGroup) {
                // indexOf returning 0 means the path begins with this prefix.
                if (unifiedPath.indexOf(prefix) == 0) {
                    unifiedPath = unifiedPath.replace(prefix, lastPrefix);
                }
            }
        }
        for (TreeSet<String> endsWithGroup : endsWithGroups.values()) {
            String lastSuffix = endsWithGroup.last();
            for (String suffix : endsWithGroup) {
                // Holds when the first occurrence of the suffix starts exactly where a trailing
                // copy would start.
                if (unifiedPath.indexOf(suffix) == unifiedPath.length() - suffix.length()) {
                    unifiedPath = unifiedPath.replace(suffix, lastSuffix);
                }
            }
        }

        // If this identifier is listed under an itemsToUnify key, it takes the key's path; a key
        // that is itself a duplicate is resolved recursively so the path follows that key's own
        // unification.
        for (Map.Entry<String, List<String>> itemsToUnifyGroup : configuration.getItemsToUnify().entrySet()) {
            // Keys that do not parse give null and are skipped.
            class_2960 unifiedIdentifier = class_2960.method_12829(itemsToUnifyGroup.getKey());
            if (unifiedIdentifier != null) {
                for (String itemToUnify : itemsToUnifyGroup.getValue()) {
                    if (itemToUnify.equals(identifier.toString())) {
                        if (DuplicateItems.contains(unifiedIdentifier)) {
                            LOGGER.warn("Duplicate item {} found as itemsToUnify key for {}.", unifiedIdentifier, identifier);
                            unifiedPath = getUnifiedPath(unifiedIdentifier);
                        } else {
                            unifiedPath = unifiedIdentifier.method_12832();
                        }

                    }
                }
            }
        }
        return unifiedPath;
    }

    /**
     * Must run before getUnifiedPath and after UnifiedItems and DuplicateItems are created. Each
     * itemsToUnify key found in the item registry claims its own path, and each listed member is
     * mapped under its own path to the key, marked as a duplicate and added to IgnoredItems so the
     * registry scan leaves it alone.
     */
    public static void setup() {
        PrioritizedMods = configuration.getNamespacePriorities();
        IgnoredItems = configuration.getItemsToIgnore();
        String regexp = buildRegexp();
        PATTERN = Pattern.compile(regexp);
        HashMap<String, List<String>> itemsToUnify = configuration.getItemsToUnify();
        for (Map.Entry<String, List<String>> entry : itemsToUnify.entrySet()) {
            class_2960 unifiedIdentifier = class_2960.method_12829(entry.getKey());
            if (unifiedIdentifier != null && class_7923.field_41178.method_10250(unifiedIdentifier)) {
                UnifiedItems.put(unifiedIdentifier.method_12832(), unifiedIdentifier);
                for (String s : entry.getValue()) {
                    class_2960 duplicateIdentifier = class_2960.method_12829(s);
                    if (duplicateIdentifier != null && class_7923.field_41178.method_10250(duplicateIdentifier)) {
                        UnifiedItems.put(duplicateIdentifier.method_12832(), unifiedIdentifier);
                        DuplicateItems.add(duplicateIdentifier);
                        // IgnoredItems is the fresh list built by getItemsToIgnore, so adding to
                        // it leaves the configuration unchanged.
                        IgnoredItems.add(duplicateIdentifier.toString());
                    } else {
                        LOGGER.warn("Duplicate identifier {} not found.", s);
                    }
                }
            } else {
                LOGGER.warn("Unified identifier {} not found, skipping.", unifiedIdentifier);
            }
        }

    }

    @NotNull
    private static String buildRegexp() {
        startsWithGroups = new ConcurrentHashMap<>();
        endsWithGroups = new ConcurrentHashMap<>();
        StringBuilder regexpBuilder = new StringBuilder();
        regexpBuilder.append("^(?!minecraft).*:(?:");
        List<TreeSet<String>> startsWith = configuration.getStartsWith();
        List<TreeSet<String>> endsWith = configuration.getEndsWith();
        LOGGER.info(startsWith.toString());
        if (!startsWith.isEmpty()) {
            regexpBuilder.append("(?:");
            for (TreeSet<String> group : startsWith) {
                String groupKey = STARTS_WITH_GROUP_PREFIX + startsWithGroups.size();
                regexpBuilder.append("(?<").append(groupKey).append(">");
                startsWithGroups.put(groupKey, group);
                for (String s : group) {
                    regexpBuilder.append(s);
                    regexpBuilder.append("|");
                }
                // Drops the trailing "|" after the group's last member before closing the named
                // group.
                regexpBuilder.deleteCharAt(regexpBuilder.length() - 1);
                regexpBuilder.append(")|");
            }
            // Drops the "|" that followed the last group.
            regexpBuilder.deleteCharAt(regexpBuilder.length() - 1);
            regexpBuilder.append(")[a-z0-9_]*");
        }
        // The "|" is only needed when both a prefix branch and a suffix branch exist.
        if (!startsWith.isEmpty() && !endsWith.isEmpty()) {
            regexpBuilder.append("|");
        }

        if (!endsWith.isEmpty()) {
            regexpBuilder.append("[a-z0-9_]*(?:");
            for (TreeSet<String> group : endsWith) {
                String groupKey = ENDS_WITH_GROUP_PREFIX + endsWithGroups.size();
                regexpBuilder.append("(?<").append(groupKey).append(">");
                endsWithGroups.put(groupKey, group);
                for (String s : group) {
                    regexpBuilder.append(s);
                    regexpBuilder.append("|");
                }
                regexpBuilder.deleteCharAt(regexpBuilder.length() - 1);
                regexpBuilder.append(")|");
            }
            regexpBuilder.deleteCharAt(regexpBuilder.length() - 1);
            regexpBuilder.append(")");
        }

        regexpBuilder.append(")$");

        String regexp = regexpBuilder.toString();
        LOGGER.info(regexp);
        return regexp;
    }
}
