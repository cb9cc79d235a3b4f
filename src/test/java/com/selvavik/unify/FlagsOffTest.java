/*
 * Checks that the four job flags really turn their jobs off. The test points the loader at a temp
 * game dir and has MainJsonConfigReader write the default main.json. It then flips the flags to
 * false before StandInGame.start reads the file. Detection still runs, so b:tin_ingot remains a
 * duplicate, and each test drives one job and expects its input back unchanged.
 */
package com.selvavik.unify;

import com.selvavik.unify.config.MainJsonConfigReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StandInGame;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3503;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/** A later start reads an edited config whose four flags are off: each job leaves its output untouched. */
class FlagsOffTest {
    @TempDir
    static Path game;
    static final class_2960 DUPLICATE = class_2960.method_12829("b:tin_ingot");

    @BeforeAll
    static void start() throws Exception {
        FabricLoader.getInstance().setGameDir(game);
        MainJsonConfigReader.readOrCreateConfigFile();
        Path file = game.resolve("config/unify/main.json");
        // This is a blind text replace: every literal true in the defaults becomes false, not only
        // the four flags.
        Files.writeString(file, Files.readString(file).replace("true", "false"));
        StandInGame.start(game, List.of("a:tin_ingot", DUPLICATE.toString()));
        StandInGame.detectDuplicates();
        // This guard ensures a duplicate exists. Without one, the tests below would pass
        // trivially, whatever the flags said.
        assertEquals(1, Unify.DuplicateItems.size());
    }

    @Test
    void itemGroupsKeepDuplicates() {
        class_1761 group = class_7923.field_44687.method_29107(StandInGame.SEARCH_GROUP);
        List<class_1799> stacks = class_7923.field_41178.method_10220().map(class_1799::new).toList();
        // The group's display list must equal the full registry list in the same order, so
        // b:tin_ingot stays visible.
        assertEquals(stacks, StandInGame.fillGroup(group, stacks).getDisplayStacks());
    }

    @Test
    void noUnificationRecipes() {
        // Given no loaded recipes, the result must stay empty, so no unification recipe is added.
        assertTrue(StandInGame.applyRecipes(List.of()).isEmpty());
    }

    @Test
    void nothingHiddenFromRecipeViewers() {
        // Loading an empty tag map must not create the hidden tag.
        Map<class_2960, List<class_3503.class_5145>> tags = StandInGame.loadTags("tags/item", new LinkedHashMap<>());
        assertFalse(tags.containsKey(class_2960.method_12829("c:hidden_from_recipe_viewers")));
        List<Object> rules = new ArrayList<>();
        ((REIClientPlugin) StandInGame.entrypoints("rei_client").get(0)).registerBasicEntryFiltering(rules::add);
        // The plug-in registers no filtering rule, so the viewer hides nothing.
        assertTrue(rules.isEmpty());
    }

    @Test
    void useLeavesTheHandAlone() {
        class_1657 player = new class_1657();
        class_1799 held = new class_1799(class_7923.field_41178.method_63535(DUPLICATE), 3);
        player.method_6122(class_1268.field_5808, held);
        // The world argument here is false, the same one under which UnifyJobsTest expects a
        // replacement. Here the result is still a pass, and the very same stack object stays in
        // the hand.
        assertEquals(class_1269.field_5811, UseBlockCallback.EVENT.invoker().interact(player, new class_1937(false), class_1268.field_5808, new class_3965()));
        assertSame(held, player.method_5998(class_1268.field_5808));
    }
}
