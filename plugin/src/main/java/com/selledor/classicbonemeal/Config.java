package com.selledor.classicbonemeal;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
	
	public FileConfiguration config;
	public static String configPath;
	
	public ClassicBonemeal plugin;
	
	/**
	 * Static, so the settings are shared across instances, and each new Config overwrites them.
	 */
	public static boolean checkPerms, useDamageValue, debug;
	public static int damageValue;
	
	/**
	 * Set when config.yml fails to load at start, and cleared by a reload that succeeds, so that
	 * saveConfig does not overwrite the user's file with settings never read from it.
	 */
	public boolean loadFailed;
	
	public Config(String dataDir, FileConfiguration fileConfig, ClassicBonemeal plugin){
		config = fileConfig;
		configPath = dataDir + File.separator + "config.yml";
		this.plugin = plugin;
		init(dataDir);
	}
	
	public void init(String dataDir){
		File file = new File(dataDir + File.separator + "config.yml");
		if(file.exists()){
			// A failed load is reported, and the static settings keep their previous values, which
			// are false and 0 on first start rather than the defaults.
			try{
				config.load(configPath);
				refreshConfig();
			}
			catch(Exception e){
				loadFailed = true;
				System.out.println("Error loading config file.");
				e.printStackTrace();
			}
		}
		else{
			try {
				file.createNewFile();
				defaults();
				config.save(configPath);
			}
			catch (IOException e) {
				System.out.println("Error creating config file.");
				e.printStackTrace();
			}
		}
	}
	
	public void defaults(){
		config.set("general.checkperms", false);
		config.set("general.usedamagevalue", false);
		config.set("extra.debug", false);
		config.set("extra.damagevalue", 31);
		refreshConfig();
	}
	
	public boolean refreshConfig(){
		try{
			config.load(configPath);
		}
		catch(Exception e){
			return false;
		}
		
		// The fallbacks apply when a key is absent, e.g. damageValue becomes 31.
		checkPerms = config.getBoolean("general.checkperms", false);
		useDamageValue = config.getBoolean("general.usedamagevalue", false);
		debug = config.getBoolean("extra.debug", false);
		damageValue = config.getInt("extra.damagevalue", 31);
		loadFailed = false;
		
		return true;
	}
	
	/**
	 * Writes the current static fields back, so runtime changes persist. Nothing is written while
	 * loadFailed is set.
	 */
	public boolean saveConfig(){
		if(loadFailed) return false;
		config.set("general.checkperms", checkPerms);
		config.set("general.usedamagevalue", useDamageValue);
		config.set("extra.debug", debug);
		config.set("extra.damagevalue", damageValue);
		try {
			config.save(configPath);
			return true;
		}
		catch(Exception e){
			return false;
		}
	}

}
