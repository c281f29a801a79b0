package com.selledor.classicbonemeal;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads and saves config.yml. checkPerms is static, so ClassicBonemeal reads it without holding an
 * instance.
 */
public class Config {
    
    public FileConfiguration config;
    public static String configPath;
    public ClassicBonemeal plugin;
    public static boolean checkPerms;
    
    /**
     * Set when config.yml fails to load at start, and cleared by a reload that succeeds, so that
     * saveConfig does not overwrite the user's file with a setting never read from it.
     */
    public boolean loadFailed;
    
    public Config(String folder, FileConfiguration destConfig, ClassicBonemeal plugin) {
        config = destConfig;
        configPath = folder + File.separator + "config.yml";
        this.plugin = plugin;
        init(folder);
    }

    /**
     * If the file exists but fails to load, the error is reported and checkPerms keeps its previous
     * value, false on first start.
     */
    public void init(String folder) {
        File configFile = new File(folder + File.separator + "config.yml");
        if(configFile.exists()) {
            try {
                config.load(configPath);
                refreshConfig();
            } catch(Exception e) {
                loadFailed = true;
                System.out.println("Error loading config file.");
                e.printStackTrace();
            }
        } else {
            try {
                configFile.createNewFile();
                // A new file gets checkperms set to false and is then saved.
                defaults();
                config.save(configPath);
            } catch(IOException e) {
                System.out.println("Error creating config file.");
                e.printStackTrace();
            }
        }
    }
    
    public void defaults() {
        config.set("general.checkperms", false);
        refreshConfig();
    }
    
    /**
     * Returns false if loading fails, leaving checkPerms unchanged. A missing key reads as false.
     */
    public boolean refreshConfig() {
        try {
            config.load(configPath);
        } catch(Exception e) {
            return false;
        }
        checkPerms = config.getBoolean("general.checkperms");
        loadFailed = false;
        return true;
    }
    
    public boolean saveConfig() {
        if(loadFailed) return false;
        config.set("general.checkperms", checkPerms);
        try {
            config.save(configPath);
        } catch(Exception e) {
            return false;
        }
        return true;
    }
}
