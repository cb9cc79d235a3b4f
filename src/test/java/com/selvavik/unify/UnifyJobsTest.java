/*
 * Tests each job of the mod under the default config, which start writes into a temp game dir when
 * StandInGame starts. Seven items are registered: three tin ingots and two iron blocks yield three
 * duplicates, while the stick and the wand have none. Tests reach the mod through StandInGame
 * hooks and entrypoints and read the shared static Unify state. Two tests touch shared state:
 * configIsReadEditedAndFallsBackToDefaults restores the file it edits, and
 * tagsLoadedMoveADuplicatesTagsAndLog runs detection again.
 */
package com.selvavik.unify;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selvavik.unify.config.MainJsonConfigReader;
import com.selvavik.unify.data.UnifiedGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.category.CategoryRegistry;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.api.common.entry.type.VanillaEntryTypes;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3497;
import net.minecraft.class_3503;
import net.minecraft.class_7923;
import net.minecraft.class_8786;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** One test a job, with the default config, started as the stand-in game starts the mod. */
class UnifyJobsTest {
    @TempDir
    static Path game;
    /**
     * Under the defaults, TIN is expected to own tin_ingot over MI_TIN and OTHER_TIN, and BLOCK to
     * own iron_block over STORAGE_BLOCK.
     */
    static final class_2960 TIN = id("techreborn:tin_ingot"), MI_TIN = id("modern_industrialization:tin_ingot"),
            OTHER_TIN = id("othermod:tin_ingot"), BLOCK = id("techreborn:iron_block"), STORAGE_BLOCK = id("othermod:iron_storage_block");

    static class_2960 id(String id) {
        return class_2960.method_12829(id);
    }

    static class_1799 stack(class_2960 id, int count) {
        return new class_1799(class_7923.field_41178.method_63535(id), count);
    }

    /**
     * Each id becomes one tag entry with source "test", in argument order, so tests can check
     * positions after loading.
     */
    static List<class_3503.class_5145> entries(class_2960... ids) {
        List<class_3503.class_5145> entries = new ArrayList<>();
        for (class_2960 id : ids)
            entries.add(new class_3503.class_5145(class_3497.method_43937(id), "test"));
        return entries;
    }

    /**
     * Reverses entries: it returns the ids in entry order, keeping any repeats.
     */
    static List<class_2960> ids(List<class_3503.class_5145> entries) {
        return entries.stream().map(e -> e.comp_324().id()).toList();
    }

    @BeforeAll
    static void start() throws Exception {
        // Registration order is fixed here, and the duplicates group and tag results below are
        // read against it.
        StandInGame.start(game, List.of("minecraft:stick", TIN.toString(), MI_TIN.toString(), OTHER_TIN.toString(), BLOCK.toString(), STORAGE_BLOCK.toString(), "othermod:magic_wand"));
        StandInGame.detectDuplicates();
    }

    @Test
    void startWritesTheConfigAndRegistersTheGroup() throws Exception {
        assertTrue(Files.readString(game.resolve("config/unify/main.json")).contains("\"namespacePriorities\""));
        // Both results come from start: the config file now exists with its defaults, and the
        // duplicates item group is registered under the title "Duplicates".
        assertEquals("Duplicates", class_7923.field_44687.method_29107(Unify.ITEM_GROUP).method_7737().getString());
    }

    @Test
    void clientStartRuns() {
        ((ClientModInitializer) StandInGame.entrypoints("client").get(0)).onInitializeClient();
    }

    @Test
    void configIsReadEditedAndFallsBackToDefaults() throws Exception {
        Path file = game.resolve("config/unify/main.json");
        String defaults = Files.readString(file);
        // The exact text match depends on the defaults writing one space after the colon; if that
        // formatting changes, the edit does nothing and the assert fails.
        Files.writeString(file, defaults.replace("\"replaceOnUse\": true", "\"replaceOnUse\": false"));
        assertFalse(MainJsonConfigReader.readOrCreateConfigFile().getReplaceOnUse());
        // Both unparsable JSON and an empty file must fall back to the defaults, where
        // replaceOnUse is true.
        Files.writeString(file, "{ not json");
        assertTrue(MainJsonConfigReader.readOrCreateConfigFile().getReplaceOnUse());
        Files.writeString(file, "");
        assertTrue(MainJsonConfigReader.readOrCreateConfigFile().getReplaceOnUse());
        // Restoring the defaults keeps any later reader of the file, in this or another test, on
        // the default config.
        Files.writeString(file, defaults);
    }

    @Test
    void duplicatesAreDetected() {
        assertEquals(Set.of(MI_TIN, OTHER_TIN, STORAGE_BLOCK), Unify.DuplicateItems);
        assertEquals(TIN, Unify.UnifiedItems.get(Unify.getUnifiedPath(OTHER_TIN)));
        assertEquals(BLOCK, Unify.UnifiedItems.get(Unify.getUnifiedPath(STORAGE_BLOCK)));
    }

    @Test
    void itemGroupsHideDuplicatesAndTheDuplicatesGroupListsThem() {
        class_1761 search = class_7923.field_44687.method_29107(StandInGame.SEARCH_GROUP);
        List<class_1799> stacks = class_7923.field_41178.method_10220().map(class_1799::new).toList();
        var entries = StandInGame.fillGroup(search, stacks);
        // Exactly the three duplicates are expected to be removed, from both the display list and
        // the search tab list.
        assertEquals(stacks.size() - 3, entries.getDisplayStacks().size());
        assertEquals(stacks.size() - 3, entries.getSearchTabStacks().size());
        var duplicates = StandInGame.fillGroup(class_7923.field_44687.method_29107(Unify.ITEM_GROUP), List.of());
        // The expected order is MI_TIN, STORAGE_BLOCK, OTHER_TIN. That is alphabetical by full id,
        // not registration order, where OTHER_TIN comes before STORAGE_BLOCK.
        assertEquals(List.of(MI_TIN, STORAGE_BLOCK, OTHER_TIN), duplicates.getDisplayStacks().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909())).toList());
    }

    @Test
    void tooltipNamesTheUnifiedItem() {
        // A duplicate gets two tooltip lines naming its unified item; the unified item itself gets
        // none.
        assertEquals(List.of("Duplicate of techreborn:tin_ingot", "Unified by Unify"),
                StandInGame.tooltip(stack(OTHER_TIN, 1)).stream().map(class_2561::getString).toList());
        assertTrue(StandInGame.tooltip(stack(TIN, 1)).isEmpty());
    }

    @Test
    void useReplacesAHeldDuplicateOnTheServerOnly() {
        class_1657 player = new class_1657();
        player.method_6122(class_1268.field_5808, stack(OTHER_TIN, 12));
        // The true world gives a pass and leaves OTHER_TIN in hand. The false world, which the
        // test name takes as the server, returns field_5812 and swaps in TIN with the count of 12
        // kept.
        assertEquals(class_1269.field_5811, UseItemCallback.EVENT.invoker().interact(player, new class_1937(true), class_1268.field_5808));
        assertEquals(OTHER_TIN, class_7923.field_41178.method_10221(player.method_5998(class_1268.field_5808).method_7909()));
        assertEquals(class_1269.field_5812, UseItemCallback.EVENT.invoker().interact(player, new class_1937(false), class_1268.field_5808));
        class_1799 held = player.method_5998(class_1268.field_5808);
        assertEquals(TIN, class_7923.field_41178.method_10221(held.method_7909()));
        assertEquals(12, held.method_7947());
    }

    @Test
    void dataFilesAreRewrittenUnderListedKeysOnly() {
        // Under a recipe/ path only listed keys are rewritten: the ingredient changes but "group"
        // does not. A predicate/ file comes back unchanged.
        JsonElement recipe = StandInGame.parseData(id("a:recipe/gear.json"), id("a:gear"), "{\"ingredients\": [\"othermod:tin_ingot\"], \"group\": \"othermod:tin_ingot\"}");
        assertEquals(JsonParser.parseString("{\"ingredients\": [\"techreborn:tin_ingot\"], \"group\": \"othermod:tin_ingot\"}"), recipe);
        String other = "{\"item\": \"othermod:tin_ingot\"}";
        assertEquals(JsonParser.parseString(other), StandInGame.parseData(id("a:predicate/x.json"), id("a:x"), other));
    }

    @Test
    void unificationRecipesAreAdded() {
        class_8786<?> loaded = StandInGame.decodeRecipe(id("a:gear"), JsonParser.parseString("{\"ingredients\": [\"techreborn:tin_ingot\"], \"result\": {\"id\": \"othermod:magic_wand\"}}"));
        List<class_8786<?>> recipes = StandInGame.applyRecipes(List.of(loaded));
        // Four recipes are expected: the loaded one plus one unification recipe per duplicate. The
        // expected string shows the form: id unify_<namespace>_<path>, duplicate -> count and
        // unified item.
        assertEquals(4, recipes.size());
        assertTrue(recipes.contains(loaded));
        assertTrue(recipes.stream().anyMatch(r -> r.toString().equals("unify:unify_othermod_tin_ingot: othermod:tin_ingot -> 1 techreborn:tin_ingot")));
    }

    @Test
    void itemTagsGetUnifiedItemsAndTheHiddenTagGetsTheDuplicates() {
        class_2960 hidden = id("c:hidden_from_recipe_viewers"), stick = id("minecraft:stick");
        // In c:ingots, [MI_TIN, stick, OTHER_TIN] must become [TIN, stick], with both duplicates
        // folded into one TIN at the first position. The hidden tag [stick, OTHER_TIN, TIN] must
        // become stick followed by exactly the three duplicates, so TIN is dropped and MI_TIN and
        // STORAGE_BLOCK are added, giving a size of 4.
        Map<class_2960, List<class_3503.class_5145>> tags = new LinkedHashMap<>(Map.of(id("c:ingots"), entries(MI_TIN, stick, OTHER_TIN), hidden, entries(stick, OTHER_TIN, TIN)));
        StandInGame.loadTags("tags/item", tags);
        assertEquals(List.of(TIN, stick), ids(tags.get(id("c:ingots"))));
        assertEquals(stick, ids(tags.get(hidden)).get(0));
        assertEquals(Unify.DuplicateItems, Set.copyOf(ids(tags.get(hidden)).subList(1, 4)));
        assertEquals(4, tags.get(hidden).size());
        Map<class_2960, List<class_3503.class_5145>> blocks = new LinkedHashMap<>(Map.of(id("c:ingots"), entries(OTHER_TIN)));
        // Block tags go through untouched; only item tags are rewritten.
        assertEquals(List.of(OTHER_TIN), ids(StandInGame.loadTags("tags/block", blocks).get(id("c:ingots"))));
    }

    @Test
    void lootTablesNameUnifiedItems() {
        JsonElement table = JsonParser.parseString("{\"pools\": [{\"conditions\": [{\"items\": \"othermod:tin_ingot\"}]}]}");
        assertEquals(JsonParser.parseString("{\"pools\": [{\"conditions\": [{\"items\": \"techreborn:tin_ingot\"}]}]}"), StandInGame.replaceLootTable(id("a:b"), table));
    }

    @Test
    void tagsLoadedMoveADuplicatesTagsAndLog() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured to check the lifecycle log lines. The finally block restores it even
        // if reload throws.
        System.setErr(new PrintStream(log, true));
        try {
            StandInGame.detectDuplicates();
            StandInGame.reload(Map.of(id("c:storage_blocks"), entries(STORAGE_BLOCK), id("minecraft:beacon"), entries(STORAGE_BLOCK)));
        } finally {
            System.setErr(err);
        }
        for (String line : List.of("Server Starting", "Unify Resources Reload !", "DataPack Reloaded", "Server Started"))
            assertTrue(log.toString().contains(line), line);
        // After reload, BLOCK carries c:storage_blocks, taken from STORAGE_BLOCK. minecraft:beacon
        // is neither moved nor left behind, so STORAGE_BLOCK ends with no tags.
        assertEquals(List.of(id("c:storage_blocks")), stack(BLOCK, 1).method_40133().map(t -> t.comp_327()).toList());
        assertEquals(0, stack(STORAGE_BLOCK, 1).method_40133().count());
    }

    @Test
    void recipeViewerHidesDuplicatesAndAddsIconWorkstations() {
        REIClientPlugin plugin = (REIClientPlugin) StandInGame.entrypoints("rei_client").get(0);
        List<Supplier<?>> rules = new ArrayList<>();
        plugin.registerBasicEntryFiltering(rules::add);
        // Exactly one filtering rule is registered, and its supplier yields one stack per
        // duplicate.
        assertEquals(3, ((List<?>) rules.get(0).get()).size());
        EntryStack<class_1799> icon = EntryStack.of(VanillaEntryTypes.ITEM, stack(TIN, 1));
        // A category that already lists a workstation keeps just that one. A category without one
        // gets a single workstation whose value is the category icon itself.
        var withWorkstation = new CategoryRegistry.CategoryConfiguration(() -> icon, icon);
        var without = new CategoryRegistry.CategoryConfiguration(() -> icon);
        plugin.registerCategories(() -> List.of(withWorkstation, without).stream());
        assertEquals(List.of(icon), withWorkstation.getWorkstations());
        assertEquals(icon, without.getWorkstations().get(0).value());
    }

    @Test
    void unifiedGroupKeepsTheFirstItemAndEachDuplicateOnce() {
        // The first item added becomes the unified item, and adding the same duplicate twice keeps
        // only one copy of it.
        UnifiedGroup group = new UnifiedGroup(0, new java.util.HashSet<>());
        group.addItem(TIN);
        group.addItem(OTHER_TIN);
        group.addItem(OTHER_TIN);
        assertEquals(TIN, group.getUnifiedItem());
        assertEquals(Set.of(OTHER_TIN), group.getDuplicates());
    }
}
