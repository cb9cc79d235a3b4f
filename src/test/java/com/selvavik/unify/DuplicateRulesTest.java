/*
 * Checks duplicate detection against a main.json the test writes itself, so the outcome does not
 * depend on the default config. start writes the file, starts StandInGame with fourteen ids in a
 * fixed order and runs detectDuplicates once. Each test then only reads the shared static state in
 * Unify: configuration, UnifiedItems, DuplicateItems and getUnifiedPath. No test changes that
 * state, so the tests can run in any order.
 */
package com.selvavik.unify;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.StandInGame;
import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** The rules of duplicate detection and unified paths, under a config of the test's own. */
class DuplicateRulesTest {
    @TempDir
    static Path game;

    static class_2960 id(String id) {
        return class_2960.method_12829(id);
    }

    /**
     * Two lookups chained: getUnifiedPath turns the id into its group path, and UnifiedItems maps
     * that path to the winning item. For example, "zz:tin_ingot" goes to path tin_ingot, which is
     * expected to map to alpha:tin_ingot.
     */
    static class_2960 unifiedOf(String id) {
        return Unify.UnifiedItems.get(Unify.getUnifiedPath(id(id)));
    }

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(game.resolve("config/unify"));
        // In this config, g:lead_ingot is ignored, raw_ and crude_ form one prefix group, and
        // _ingot and _block/_storage_block are suffix groups. alpha outranks beta, and z:tin_chunk
        // is forced under alpha:tin_ingot. All four job flags are on.
        Files.writeString(game.resolve("config/unify/main.json"), """
                {"globalSearch": {"itemsToIgnore": ["g:lead_ingot"], "pathStartsWith": [["raw_", "crude_"]],
                  "pathEndsWith": ["_ingot", ["_block", "_storage_block"]], "namespacePriorities": ["alpha", "beta"]},
                 "itemsToUnify": {"alpha:tin_ingot": ["z:tin_chunk"]},
                 "replaceOnUse": true, "generateUnificationRecipes": true, "hideDuplicatesInItemGroups": true, "hideDuplicatesInRecipeViewers": true}
                """);
        // Registration order matters: the first item of a path owns it until a better one comes.
        StandInGame.start(game, List.of("zz:tin_ingot", "beta:tin_ingot", "alpha:tin_ingot", "d:copper_ingot", "c:copper_ingot",
                "minecraft:gold_ingot", "x:gold_ingot", "g:lead_ingot", "h:lead_ingot", "z:tin_chunk",
                "a:crude_tin", "b:raw_tin", "a:iron_block", "b:iron_storage_block"));
        // Detection runs only after every item is registered, so each test sees the final owner of
        // each path.
        StandInGame.detectDuplicates();
    }

    @Test
    void configGroupsNestedListsAndPlainStrings() {
        // A plain string in the config becomes a one-member group, and a nested list becomes a
        // group of all its strings.
        assertEquals(List.of(Set.of("_ingot"), Set.of("_block", "_storage_block")), List.copyOf(Unify.configuration.getEndsWith()));
        // "_block" sorts before "_storage_block" as text, yet it is expected as last(), so the
        // group does not keep plain string order. It is also the suffix that getUnifiedPath uses
        // for iron_storage_block.
        assertEquals("_block", Unify.configuration.getEndsWith().get(1).last());
    }

    @Test
    void namespacePriorityThenAlphabeticalWins() {
        // zz, beta and alpha all share path tin_ingot. alpha wins through namespacePriorities even
        // though it is registered third.
        assertEquals(id("alpha:tin_ingot"), unifiedOf("zz:tin_ingot"));
        assertTrue(Unify.DuplicateItems.containsAll(Set.of(id("zz:tin_ingot"), id("beta:tin_ingot"), id("d:copper_ingot"))));
        // Neither c nor d is listed in namespacePriorities, so the alphabetically first namespace,
        // c, wins, even though d registered first.
        assertEquals(id("c:copper_ingot"), unifiedOf("d:copper_ingot"));
    }

    @Test
    void minecraftAndIgnoredItemsTakeNoPart() {
        // The path gold_ingot resolves to x:gold_ingot, yet the minecraft item is never marked as
        // a duplicate.
        assertEquals(id("x:gold_ingot"), unifiedOf("minecraft:gold_ingot"));
        assertFalse(Unify.DuplicateItems.contains(id("minecraft:gold_ingot")));
        assertFalse(Unify.DuplicateItems.contains(id("g:lead_ingot")));
        // With g:lead_ingot ignored, h owns lead_ingot although g registers first and sorts first.
        assertEquals(id("h:lead_ingot"), unifiedOf("h:lead_ingot"));
    }

    @Test
    void itemsToUnifyMapsAnotherPathOntoItsKey() {
        // tin_chunk matches no listed suffix. Only the itemsToUnify entry puts it under
        // alpha:tin_ingot.
        assertTrue(Unify.DuplicateItems.contains(id("z:tin_chunk")));
        assertEquals(id("alpha:tin_ingot"), unifiedOf("z:tin_chunk"));
    }

    @Test
    void prefixAndSuffixGroupsShareAPath() {
        // crude_ is rewritten to raw_, so both prefixed items share raw_tin. Between them, a sorts
        // before b, so a:crude_tin wins.
        assertEquals("raw_tin", Unify.getUnifiedPath(id("a:crude_tin")));
        assertEquals(id("a:crude_tin"), unifiedOf("b:raw_tin"));
        assertEquals("iron_block", Unify.getUnifiedPath(id("b:iron_storage_block")));
        // Exactly six losers are expected: two tin ingots, d:copper_ingot, z:tin_chunk, b:raw_tin
        // and b:iron_storage_block. Copying both sides into TreeSets makes any failure message
        // list them in the same sorted order.
        assertEquals(new TreeSet<>(Set.of(id("zz:tin_ingot"), id("beta:tin_ingot"), id("d:copper_ingot"), id("z:tin_chunk"), id("b:raw_tin"), id("b:iron_storage_block"))),
                new TreeSet<>(Unify.DuplicateItems));
    }
}
