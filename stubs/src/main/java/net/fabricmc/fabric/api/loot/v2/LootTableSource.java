// Stand-in for the loader API's loot table source (LootTableSource); not the API's code.
package net.fabricmc.fabric.api.loot.v2;

public enum LootTableSource {
    VANILLA, REPLACED, MOD, DATA_PACK
}
