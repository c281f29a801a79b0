/*
 * Bone meal here grows things at once: wheat, potato and carrot crops jump to ripe, and saplings
 * become trees. onEnable makes the data folder, builds a Config over the plugin's
 * FileConfiguration and registers EventListener, and onDisable saves settings back through that
 * same Config. The right-click and dispenser handlers share the same crop and sapling logic, and
 * both pass jungle saplings to generateJungleTree, which looks for a 2x2 square of matching
 * saplings. The reload command re-reads config.yml, so the static Config.checkPerms can change
 * without a restart.
 */
package com.selledor.classicbonemeal;

import java.io.File;

import org.bukkit.CropState;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.material.Dispenser;
import org.bukkit.material.Tree;
import org.bukkit.plugin.java.JavaPlugin;

import com.selledor.classicbonemeal.listeners.EventListener;

/**
 * Registers EventListener for bone meal use and handles the "classicbonemeal" command. Growth
 * happens instantly, skipping the gradual crop and sapling stages. Its own handlers below are an
 * older version of EventListener's and are not registered.
 */
public class ClassicBonemeal extends JavaPlugin implements Listener {
    
    /**
     * Set in onEnable and used by onDisable and onCommand, so it is null until the plugin is
     * enabled.
     */
    private Config config;
    
    public void onEnable() {
        File data = getDataFolder();
        String folder = data.getAbsolutePath();
        // The folder must exist before Config is built, since Config calls createNewFile on
        // config.yml inside it, and File.createNewFile throws an IOException when the parent
        // directory is missing.
        if(!data.exists()) data.mkdirs();
        FileConfiguration destConfig = getConfig();
        // Config loads config.yml into the FileConfiguration from getConfig(), or creates the file
        // with defaults, and sets the static checkPerms as a side effect.
        config = new Config(folder, destConfig, this);
        getServer().getPluginManager().registerEvents(new EventListener(this), this);
    }
    
    /**
     * Writes the in-memory checkPerms back to disk, so file edits not reloaded with the command
     * are overwritten here, unless config.yml failed to load at start and was not reloaded since.
     */
    public void onDisable() {
        config.saveConfig();
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // A player without classicbonemeal.use is still let through while checkPerms is false;
            // only when it is true are such players limited to operators.
            if(!event.getPlayer().hasPermission("classicbonemeal.use")) {
                if(Config.checkPerms) {
                    if(!event.getPlayer().isOp()) return;
                }
            }
            if(event.getItem() != null) {
                // Only bone meal, ink sack with data value 15, takes effect.
                if(event.getItem().getType().equals(Material.INK_SACK) && event.getItem().getData().getData() == 15) {
                    // Records whether the bone meal actually changed something, so that one item
                    // is consumed only then.
                    boolean used = false;
                    if(event.getClickedBlock().getType().equals(Material.CROPS)) {
                        Block block = event.getClickedBlock();
                        Crops plant = new Crops(block.getTypeId(), block.getData());
                        // A crop that is already ripe is still set to RIPE, but used stays false,
                        // so no bone meal is taken.
                        if(plant.getState() != CropState.RIPE) used = true;
                        plant.setState(CropState.RIPE);
                        block.setData(plant.getData());
                    } else if(event.getClickedBlock().getType().equals(Material.POTATO)) {
                        Block block = event.getClickedBlock();
                        Crops plant = new Crops(block.getTypeId(), block.getData());
                        if(plant.getState() != CropState.RIPE) used = true;
                        plant.setState(CropState.RIPE);
                        block.setData(plant.getData());
                    } else if(event.getClickedBlock().getType().equals(Material.CARROT)) {
                        Block block = event.getClickedBlock();
                        Crops plant = new Crops(block.getTypeId(), block.getData());
                        if(plant.getState() != CropState.RIPE) used = true;
                        plant.setState(CropState.RIPE);
                        block.setData(plant.getData());
                    } else if(event.getClickedBlock().getType().equals(Material.SAPLING)) {
                        Block block = event.getClickedBlock();
                        // Tree reads the species from the block's data byte, and that saved Tree
                        // is what restores the sapling if generation fails.
                        Tree sapling = new Tree(block.getTypeId(), block.getData());
                        TreeSpecies species = sapling.getSpecies();
                        TreeType type = null;
                        if(species.equals(TreeSpecies.BIRCH)) {
                            type = TreeType.BIRCH;
                        } else if(species.equals(TreeSpecies.JUNGLE)) { // Jungle saplings are grown separately, since they may form a 2x2 tree
                            used = generateJungleTree(block);
                        } else if(species.equals(TreeSpecies.REDWOOD)) {
                            type = TreeType.REDWOOD;
                        } else {
                            // Math.random() returns a value in [0, 1), so values above 0.5 pick
                            // BIG_TREE and the rest pick TREE, an even split.
                            if(Math.random() > 0.5) { // 50/50 chance of large oak tree
                                type = TreeType.BIG_TREE;
                            } else {
                                type = TreeType.TREE;
                            }
                        }
                        if(!species.equals(TreeSpecies.JUNGLE)) {
                            // The sapling block is emptied before generateTree runs, and it is put
                            // back from the saved Tree's type and data only when generateTree
                            // returns false; on success the bone meal counts as used.
                            block.setType(Material.AIR);
                            if(!block.getWorld().generateTree(block.getLocation(), type)) block.setTypeIdAndData(sapling.getItemTypeId(), sapling.getData(), true);
                            else used = true;
                        }
                    }
                    // Creative players never lose bone meal. Otherwise a stack of one clears the
                    // held item, and a larger stack goes down by one, for example 5 becomes 4.
                    if(used == true && !event.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                        if(event.getItem().getAmount() == 1) {
                            event.getPlayer().setItemInHand(null);
                        } else {
                            event.getItem().setAmount(event.getItem().getAmount()-1);
                        }
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onBlockDispenseEvent(BlockDispenseEvent event) {
        Block disp = event.getBlock();
        // The target is the block directly in front of the dispenser, found from the facing stored
        // in the dispenser's block data.
        Dispenser dis = (Dispenser)disp.getState().getData();
        BlockFace face = dis.getFacing();
        Block target = disp.getRelative(face);
        ItemStack stack = event.getItem();
        Material item = stack.getType();
        if(item.equals(Material.INK_SACK) && stack.getData().getData() == 15) {
            // This follows the same rules as the right-click path but tracks no use and changes
            // neither the stack nor the event.
            if(target.getType().equals(Material.CROPS)) {
                Crops plant = new Crops(target.getTypeId(), target.getData());
                plant.setState(CropState.RIPE);
                target.setData(plant.getData());
            } else if(target.getType().equals(Material.POTATO)) {
                Crops plant = new Crops(target.getTypeId(), target.getData());
                plant.setState(CropState.RIPE);
                target.setData(plant.getData());
            } else if(target.getType().equals(Material.CARROT)) {
                Crops plant = new Crops(target.getTypeId(), target.getData());
                plant.setState(CropState.RIPE);
                target.setData(plant.getData());
            } else if(target.getType().equals(Material.SAPLING)) {
                Tree sapling = new Tree(target.getTypeId(), target.getData());
                TreeSpecies species = sapling.getSpecies();
                TreeType type = null;
                if(species.equals(TreeSpecies.BIRCH)) {
                    type = TreeType.BIRCH;
                } else if(species.equals(TreeSpecies.JUNGLE)) { // Jungle saplings are grown separately, since they may form a 2x2 tree
                    generateJungleTree(target);
                } else if(species.equals(TreeSpecies.REDWOOD)) {
                    type = TreeType.REDWOOD;
                } else {
                    if(Math.random() > 0.5) { // 50/50 chance of large oak tree
                        type = TreeType.BIG_TREE;
                    } else {
                        type = TreeType.TREE;
                    }
                }
                if(!species.equals(TreeSpecies.JUNGLE)) {
                    target.setType(Material.AIR);
                    if(!target.getWorld().generateTree(target.getLocation(), type)) target.setTypeIdAndData(sapling.getItemTypeId(), sapling.getData(), true);
                }
            }
        }
    }
    
    /**
     * Only the exact form "classicbonemeal reload config" does anything, and extra arguments are
     * ignored. A failed reload sends no message, and true is returned in every case, so Bukkit
     * never shows the usage text.
     */
    public boolean onCommand (CommandSender sender, Command cmd, String label, String args[]) {
        if(cmd.getName().equalsIgnoreCase("classicbonemeal")) {
            if(args.length > 1) {
                if(args[0].equalsIgnoreCase("reload")) {
                    if(args[1].equalsIgnoreCase("config")) {
                        if(config.refreshConfig()) {
                            sender.sendMessage("Config successfully reloaded.");
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Returns true when a tree was generated and false when generation failed and the saplings
     * were restored.
     */
    public boolean generateJungleTree(Block block) {
        System.out.println("jungle");
        boolean big = false;
        int x = block.getX(), y = block.getY(), z = block.getZ();
        World w = block.getWorld();
        // The data byte is saved before any block is cleared, because it is needed to restore the
        // saplings on failure.
        byte data = block.getData();
        Block corner = block;
        // The four possible 2x2 squares around the sapling are tried in order: +x+z, -x+z, -x-z,
        // then +x-z. The first square that matches wins, which matters when the sapling belongs to
        // more than one square.
        Block block1 = w.getBlockAt(x+1, y, z);
        Block block2 = w.getBlockAt(x+1, y, z+1);
        Block block3 = w.getBlockAt(x, y, z+1);
        // A square matches when all four blocks share the sapling's type and data value.
        if(block1.getData() == block2.getData() && block2.getData() == block3.getData() && block1.getData() == block3.getData() && block1.getData() == block.getData()
                && block1.getType().equals(block.getType()) && block2.getType().equals(block.getType()) && block3.getType().equals(block.getType())) {
            big = true;
        }
        if(!big) {
            block1 = w.getBlockAt(x, y, z+1);
            block2 = w.getBlockAt(x-1, y, z+1);
            block3 = w.getBlockAt(x-1, y, z);
            if(block1.getData() == block2.getData() && block2.getData() == block3.getData() && block1.getData() == block3.getData() && block1.getData() == block.getData()
                    && block1.getType().equals(block.getType()) && block2.getType().equals(block.getType()) && block3.getType().equals(block.getType())) {
                big = true;
                // Here the square spans x-1..x and z..z+1, so its lowest corner is block3 at (x-1,
                // z). For example, a sapling at (10, 64, 10) with saplings at (10, 64, 11), (9,
                // 64, 11) and (9, 64, 10) grows from (9, 64, 10).
                corner = block3;
            }
            if(!big) {
                block1 = w.getBlockAt(x-1, y, z);
                block2 = w.getBlockAt(x-1, y, z-1);
                block3 = w.getBlockAt(x, y, z-1);
                if(block1.getData() == block2.getData() && block2.getData() == block3.getData() && block1.getData() == block3.getData() && block1.getData() == block.getData()
                        && block1.getType().equals(block.getType()) && block2.getType().equals(block.getType()) && block3.getType().equals(block.getType())) {
                    big = true;
                    // For the -x-z square, block2 at (x-1, z-1) is the lowest corner.
                    corner = block2;
                }
                if(!big) {
                    block1 = w.getBlockAt(x, y, z-1);
                    block2 = w.getBlockAt(x+1, y, z-1);
                    block3 = w.getBlockAt(x+1, y, z);
                    if(block1.getData() == block2.getData() && block2.getData() == block3.getData() && block1.getData() == block3.getData() && block1.getData() == block.getData()
                            && block1.getType().equals(block.getType()) && block2.getType().equals(block.getType()) && block3.getType().equals(block.getType())) {
                        big = true;
                        // For the +x-z square, block1 at (x, z-1) is the lowest corner.
                        corner = block1;
                    }
                }
            }
        }
        TreeType type;
        // For a big tree, all four blocks are cleared, and generation starts at the square's corner
        // with the lowest x and z, since the trunk grows toward +x and +z.
        if(big) {
            block1.setType(Material.AIR);
            block2.setType(Material.AIR);
            block3.setType(Material.AIR);
            block.setType(Material.AIR);
            type = TreeType.JUNGLE;
        } else {
            // When no square matches, block1 to block3 still hold the last square tested, so only
            // the clicked sapling is cleared.
            block.setType(Material.AIR);
            type = TreeType.SMALL_JUNGLE;
        }

        // On failure, every cleared block is set back to a sapling of the same species so nothing is
        // lost.
        if(!block.getWorld().generateTree(corner.getLocation(), type)) {
            System.out.println("generate fail");
            // The restored blocks take Material.SAPLING with the saved data byte, so they keep the
            // jungle species they had.
            block.setTypeIdAndData(Material.SAPLING.getId(), data, true);
            if(big) {
                block1.setTypeIdAndData(Material.SAPLING.getId(), data, true);
                block2.setTypeIdAndData(Material.SAPLING.getId(), data, true);
                block3.setTypeIdAndData(Material.SAPLING.getId(), data, true);
            }
            return false;
        } else {
            System.out.println("pass");
            return true;
        }
    }

}
