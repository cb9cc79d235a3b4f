// Stand-in for the game and its loader: loads the mod from fabric.mod.json and runs each of its hooks on a game folder; not the game's code.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.selvavik.unify.Unify;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.entry.type.VanillaEntryTypes;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistryView;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Does the host's part, in the game's order: start, duplicate detection, data load, tags, item
 * groups, tooltips, item use and the recipe viewer. Its steps are public so that tests start the
 * mod the same way.
 */
public final class StandInGame {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final class_6860 RESOURCES = new class_6860() {
    };
    private static final class_3695 PROFILER = new class_3695() {
    };
    private static final Gson GSON = new Gson();
    /** The game's own group, which holds every registered item. */
    public static final class_5321<class_1761> SEARCH_GROUP = class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("minecraft", "search"));
    private static JsonObject modJson;
    private static JsonObject mixinConfig;

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args.length > 0 ? args[0] : "example");
        Path itemsFile = folder.resolve("items.txt");
        start(folder, Files.exists(itemsFile) ? Files.readAllLines(itemsFile) : List.of());

        System.out.println("== Unified items <- duplicates");
        detectDuplicates();
        List<class_2960> duplicates = Unify.DuplicateItems.stream().sorted().toList();
        Unify.UnifiedItems.values().stream().distinct().sorted().forEach(unified -> System.out.println(unified + " <- "
                + duplicates.stream().filter(d -> unified.equals(Unify.UnifiedItems.get(Unify.getUnifiedPath(d)))).toList()));

        System.out.println("== Data files");
        List<class_8786<?>> recipes = new ArrayList<>();
        for (String dir : List.of("recipe", "loot_table", "advancement")) {
            for (Path file : dataFiles(folder, dir)) {
                class_2960 resourceId = dataId(folder, dir, file);
                JsonElement json = parseData(class_2960.method_60655(resourceId.method_12836(), dir + "/" + resourceId.method_12832() + ".json"), resourceId, Files.readString(file));
                System.out.println(resourceId + " (" + dir + "): " + json);
                if (dir.equals("loot_table"))
                    System.out.println("  loot table after REPLACE: " + replaceLootTable(resourceId, json));
                else if (dir.equals("recipe") && "minecraft:crafting_shapeless".equals(json.getAsJsonObject().get("type").getAsString()))
                    recipes.add(decodeRecipe(resourceId, json));
            }
        }
        System.out.println("== Recipes");
        applyRecipes(recipes).forEach(System.out::println);

        System.out.println("== Item tags");
        Map<class_2960, List<class_3503.class_5145>> tags = new LinkedHashMap<>();
        for (Path file : dataFiles(folder, "tags/item")) {
            List<class_3503.class_5145> entries = new ArrayList<>();
            JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values").forEach(value ->
                    entries.add(new class_3503.class_5145(class_3497.method_43937(class_2960.method_12829(value.getAsString())), folder.getFileName().toString())));
            tags.put(dataId(folder, "tags/item", file), entries);
        }
        loadTags("tags/item", tags).forEach((id, entries) -> System.out.println(id + " as loaded: " + entries.stream().map(e -> e.comp_324()).toList()));
        reload(tags);
        class_7923.field_41178.method_40272().forEach(tag -> System.out.println(tag.getFirst().comp_327() + " after tags loaded: " + tag.getSecond().entries()));

        System.out.println("== Item groups");
        class_7923.field_44687.method_10220().forEach(group -> {
            List<class_1799> stacks = group == class_7923.field_44687.method_29107(SEARCH_GROUP) ? class_7923.field_41178.method_10220().map(class_1799::new).toList() : List.of();
            FabricItemGroupEntries entries = fillGroup(group, stacks);
            System.out.println(group.method_7737().getString() + ": " + entries.getDisplayStacks() + ", search: " + entries.getSearchTabStacks());
        });

        System.out.println("== Tooltips");
        duplicates.forEach(d -> System.out.println(d + ": " + tooltip(new class_1799(class_7923.field_41178.method_63535(d)))
                .stream().map(class_2561::getString).collect(Collectors.joining(" | "))));

        System.out.println("== Use (server side)");
        class_1937 world = new class_1937(false);
        class_1657 player = new class_1657();
        List<String> ways = List.of("in the air", "on a block", "on an entity");
        for (int i = 0; i < ways.size() && !duplicates.isEmpty(); i++) {
            player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.method_63535(duplicates.get(i % duplicates.size())), 5));
            String before = player.method_5998(class_1268.field_5808).toString();
            class_1269 result = switch (i) {
                case 0 -> UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808);
                case 1 -> UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965());
                default -> UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_1297(), new class_3966());
            };
            System.out.println(ways.get(i) + ": " + before + " -> " + player.method_5998(class_1268.field_5808) + " (" + result + ")");
        }

        System.out.println("== Recipe viewer");
        class_1799 craftingTable = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "crafting_table")));
        class_1799 furnace = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "furnace")));
        List<CategoryRegistry.CategoryConfiguration> categories = List.of(
                new CategoryRegistry.CategoryConfiguration(() -> EntryStack.of(VanillaEntryTypes.ITEM, craftingTable), EntryStack.of(VanillaEntryTypes.ITEM, craftingTable)),
                new CategoryRegistry.CategoryConfiguration(() -> EntryStack.of(VanillaEntryTypes.ITEM, furnace)));
        for (Object plugin : entrypoints("rei_client")) {
            List<EntryStack<?>> hidden = new ArrayList<>();
            ((REIClientPlugin) plugin).registerBasicEntryFiltering(stacks -> hidden.addAll(stacks.get()));
            ((REIClientPlugin) plugin).registerCategories(categories::stream);
            System.out.println("hidden: " + hidden);
        }
        categories.forEach(c -> System.out.println("category " + c.getCategory().getIcon() + " workstations: " + c.getWorkstations()));
    }

    /**
     * Points the loader at the folder, registers the game's items and group and the listed items,
     * then runs the main and client entrypoints.
     */
    public static void start(Path folder, List<String> itemIds) throws IOException {
        FabricLoader.getInstance().setGameDir(folder);
        // Only these two game items and the listed ids are registered here; the game registers its
        // full item set before any mod starts.
        Stream.concat(Stream.of("minecraft:crafting_table", "minecraft:furnace"), itemIds.stream().map(String::trim).filter(s -> !s.isEmpty()))
                .forEach(id -> class_2378.method_39197(class_7923.field_41178, class_5321.method_29179(class_7924.field_41197, class_2960.method_12829(id)), new class_1792()));
        class_2378.method_39197(class_7923.field_44687, SEARCH_GROUP, FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.search")).method_47324());
        modJson = readJson("fabric.mod.json");
        // Only the first mixin config is read; the loader applies every config that
        // fabric.mod.json lists.
        mixinConfig = readJson(modJson.getAsJsonArray("mixins").get(0).getAsString());
        entrypoints("main").forEach(e -> ((ModInitializer) e).onInitialize());
        entrypoints("client").forEach(e -> ((ClientModInitializer) e).onInitializeClient());
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(StandInGame.class.getResourceAsStream("/" + resource), resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Creates the entrypoints of fabric.mod.json under the name. */
    public static List<Object> entrypoints(String name) {
        List<Object> entrypoints = new ArrayList<>();
        // An entrypoint name that fabric.mod.json lacks fails here on a null array, and each entry
        // must be a plain class name with a no-argument constructor; the loader gives an empty
        // list for an unused name and also takes adapter objects and Class::member references.
        modJson.getAsJsonObject("entrypoints").getAsJsonArray(name).forEach(className -> {
            try {
                entrypoints.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return entrypoints;
    }

    /** Server starting, dynamic registry setup, and the world's properties read. */
    public static void detectDuplicates() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(SERVER);
        DynamicRegistrySetupCallback.EVENT.invoker().onRegistrySetup(new DynamicRegistryView() {
        });
        callMixin("LevelStorageMixin", "readWorldProperties", new CallbackInfoReturnable<class_5219>("readLevelProperties", true));
    }

    /** A data file's JSON as the game's data loader parses it. */
    public static JsonElement parseData(class_2960 fileId, class_2960 resourceId, String json) {
        return (JsonElement) callMixin("JsonDataLoaderMixin", "redirectParseReader", new StringReader(json), fileId, resourceId);
    }

    /** The table made from the JSON, through LootTableEvents.REPLACE, back as JSON. */
    public static JsonElement replaceLootTable(class_2960 id, JsonElement json) {
        class_52 table = GSON.fromJson(json, class_52.class);
        // Every table goes in as DATA_PACK with a new loot manager, and only REPLACE runs; the
        // loader API also fires MODIFY after it and sets the source by where the table came from.
        class_52 replaced = LootTableEvents.REPLACE.invoker().replaceLootTable(RESOURCES, new class_60(), id, table, LootTableSource.DATA_PACK);
        return GSON.toJsonTree(replaced == null ? table : replaced);
    }

    public static class_8786<?> decodeRecipe(class_2960 id, JsonElement json) {
        DataResult<Pair<class_1860<?>, JsonElement>> result = class_1867.field_47319.decode(REGISTRIES.method_57093(JsonOps.INSTANCE), json);
        return new class_8786<>(class_5321.method_29179(class_7924.field_52178, id), result.result().orElseThrow(() -> new IllegalArgumentException(id + ": " + result.error().orElse(""))).getFirst());
    }

    /** The recipes that the recipe manager applies. */
    public static List<class_8786<?>> applyRecipes(List<class_8786<?>> recipes) {
        Object manager = newMixin("RecipeManagerMixin", REGISTRIES);
        return new ArrayList<>(((class_10289) call(manager, "beforeApply", class_10289.method_64700(recipes))).method_64695());
    }

    /** Tag files as the tag loader for the folder returns them. */
    public static Map<class_2960, List<class_3503.class_5145>> loadTags(String tagFolder, Map<class_2960, List<class_3503.class_5145>> tags) {
        Object loader = newMixin("TagGroupLoaderMixin");
        setField(loader, "field_15605", new class_3503(tagFolder).field_15605);
        call(loader, "loadTags", RESOURCES, new CallbackInfoReturnable<>("loadTags", false, tags), tags);
        return tags;
    }

    /** Puts the item tags into the registry, runs the reload listeners, then fires the ends of the reload. */
    public static void reload(Map<class_2960, List<class_3503.class_5145>> itemTags) {
        Map<class_6862<class_1792>, List<class_6880<class_1792>>> tags = new LinkedHashMap<>();
        itemTags.forEach((id, entries) -> tags.put(new class_6862<>(id), entries.stream().map(e -> e.comp_324().id())
                .filter(class_7923.field_41178::method_10250).distinct()
                .map(itemId -> class_7923.field_41178.reference(class_7923.field_41178.method_63535(itemId))).collect(Collectors.toList())));
        class_7923.field_41178.method_40257(tags);
        // Listeners run in registration order, each joined before the next starts, and
        // getFabricDependencies is ignored; the loader API orders them by those dependencies.
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).getListeners())
            listener.method_25931(CompletableFuture::completedFuture, RESOURCES, PROFILER, PROFILER, Runnable::run, Runnable::run).join();
        class_5455 registries = new class_5455() {
        };
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(registries, false);
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(registries, true);
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(SERVER, RESOURCES, true);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(SERVER);
    }

    /** The group's entries after its own event, then the event for every group. */
    public static FabricItemGroupEntries fillGroup(class_1761 group, List<class_1799> stacks) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries(stacks, stacks);
        class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, class_7923.field_44687.method_10221(group));
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        ItemGroupEvents.MODIFY_ENTRIES_ALL.invoker().modifyEntries(group, entries);
        return entries;
    }

    /** The lines that the item's tooltip gets at its head. */
    public static List<class_2561> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        callMixin("ItemMixin", "appendCustomTooltip", stack, new class_1792.class_9635() {
        }, lines, new class_1836() {
        }, new CallbackInfo("appendTooltip", false));
        return lines;
    }

    /** The id of data/<namespace>/<dir>/<path>.json: <namespace>:<path>. */
    private static class_2960 dataId(Path folder, String dir, Path file) {
        String namespace = folder.relativize(file).getName(1).toString();
        String path = folder.resolve("data").resolve(namespace).resolve(dir).relativize(file).toString().replace('\\', '/');
        return class_2960.method_60655(namespace, path.substring(0, path.length() - ".json".length()));
    }

    private static List<Path> dataFiles(Path folder, String dir) throws IOException {
        List<Path> files = new ArrayList<>();
        Path data = folder.resolve("data");
        if (!Files.isDirectory(data))
            return files;
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.sorted().toList()) {
                if (Files.isDirectory(namespace.resolve(dir))) {
                    try (Stream<Path> walk = Files.walk(namespace.resolve(dir))) {
                        walk.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add);
                    }
                }
            }
        }
        return files;
    }

    /** A class that the mod's mixin config lists. */
    private static Class<?> mixinClass(String name) {
        // Only the common mixins list is checked; a mixin config can also name client and server
        // lists, which this lookup does not see.
        if (!mixinConfig.getAsJsonArray("mixins").contains(new JsonPrimitive(name)))
            throw new IllegalStateException(name + " is not in the mixin config");
        try {
            return Class.forName(mixinConfig.get("package").getAsString() + "." + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newMixin(String name, Object... args) {
        try {
            for (Constructor<?> constructor : mixinClass(name).getDeclaredConstructors()) {
                if (constructor.getParameterCount() == args.length)
                    return constructor.newInstance(args);
            }
            throw new IllegalStateException("No constructor for " + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the handler where the game would: statically, or on a new instance of the mixin. */
    private static Object callMixin(String name, String method, Object... args) {
        Method handler = findMethod(mixinClass(name), method);
        // The game weaves the handler into its target class and runs it on the target object; here
        // it is called by reflection, on a new mixin instance for each call unless static, so
        // instance fields keep nothing between calls.
        return invoke(handler, Modifier.isStatic(handler.getModifiers()) ? null : newMixin(name), args);
    }

    private static Object call(Object mixin, String method, Object... args) {
        return invoke(findMethod(mixin.getClass(), method), mixin, args);
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name))
                return method;
        }
        throw new IllegalStateException("No method " + name + " in " + type);
    }

    private static Object invoke(Method method, Object target, Object... args) {
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
