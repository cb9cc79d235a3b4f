/*
 * Loads the mod configuration from main.json in a "unify" folder under the Fabric config
 * directory, writing a pretty-printed default file when none exists. Any failure along the way is
 * logged and defaultConfig is returned instead.
 */
package com.selvavik.unify.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvavik.unify.Unify;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.commons.io.IOUtils;

public class MainJsonConfigReader {

    private static final String CONFIG_FILENAME = "main.json";

    /**
     * Pretty printing keeps the default file it writes readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * IOExceptions are wrapped in RuntimeException and then caught by the outer catch, as are Gson
     * parse errors, so every failure path ends in defaults. A new file gets the default JSON, and
     * a separate default object is returned.
     */
    public static MainConfigModel readOrCreateConfigFile() {
        File directory = new File(FabricLoader.getInstance().getConfigDir().toFile(), "unify");
        if (!directory.exists()) {
            if(!directory.mkdirs()) {
                Unify.LOGGER.error("Could not create directory, using default configs.");
                return MainConfigModel.defaultConfig();
            }
        }
        File configFile = new File(directory, CONFIG_FILENAME);

        try {
            if (configFile.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(configFile))) {
                    String jsonConfig = IOUtils.toString(br);
                    MainConfigModel config = GSON.fromJson(jsonConfig, MainConfigModel.class);
                    // An empty file parses to null and falls through to the default config.
                    if (config != null) {
                        return config;
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            } else {
                if (configFile.createNewFile()) {
                    try (FileWriter fw = new FileWriter(configFile)) {
                        fw.write(GSON.toJson(MainConfigModel.defaultConfig()));
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    Unify.LOGGER.error("Failed to create default config file ({}), using default config.", CONFIG_FILENAME);
                }
            }
        } catch (Exception e) {
            Unify.LOGGER.error("Failed to read config file! Using default values.", e);
        }
        return MainConfigModel.defaultConfig();
    }

}
