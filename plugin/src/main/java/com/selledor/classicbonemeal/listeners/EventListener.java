/*
 * Catches bone meal used on a block, either by a player's right click or by a dispenser, and sends
 * the target block to a Utils growth method chosen by its material. Crops, potatoes, carrots and
 * nether wart go to growCrop, saplings to growTree, and stems and cocoa to growFromStem. The
 * player path also applies a permission check, and outside creative mode it removes one bone meal
 * when the growth method reports success.
 */
package com.selledor.classicbonemeal.listeners;

import com.selledor.classicbonemeal.ClassicBonemeal;
import com.selledor.classicbonemeal.Config;
import com.selledor.classicbonemeal.Utils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Dispenser;

public class EventListener implements Listener{
	
	public ClassicBonemeal plugin;
	
	public EventListener(ClassicBonemeal plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onPlayerInteract(PlayerInteractEvent e) {
		
		// Clicks on air or with an empty hand have no block or no item, so they end here.
		if (e.getClickedBlock() == null || e.getItem() == null) {
			return;
		}
		
		Block clicked = e.getClickedBlock();
		boolean performed = false;

		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			// Without the permission, a player is blocked only when checkPerms is on and they are not
			// an op.
			if (!e.getPlayer().hasPermission("classicbonemeal.use")) {
				if (Config.checkPerms) {
					if (!e.getPlayer().isOp()) return;
				}
			}
			// Bone meal is ink sack with data value 15.
			if (e.getItem().getType().equals(Material.INK_SACK) && e.getItem().getData().getData() == 15) {
				if (clicked.getType().equals(Material.CROPS) || clicked.getType().equals(Material.POTATO) || 
						clicked.getType().equals(Material.CARROT) || clicked.getType().equals(Material.NETHER_WARTS)) {
					performed = Utils.growCrop(clicked);
				}
				else if (clicked.getType().equals(Material.SAPLING)) {
					performed = Utils.growTree(clicked);
				}
				else if (clicked.getType().equals(Material.PUMPKIN_STEM) || clicked.getType().equals(Material.MELON_STEM) || clicked.getType().equals(Material.COCOA)) {
					performed = Utils.growFromStem(clicked);
				}
				else if (clicked.getType().equals(Material.SUGAR_CANE_BLOCK)) {
					
				}
				
				// Bone meal is used up only when growth succeeded. A stack of one is cleared from
				// the hand rather than set to zero.
				if (performed && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
					if (e.getItem().getAmount() == 1) {
						e.getPlayer().setItemInHand(null);
					}
					else e.getItem().setAmount(e.getItem().getAmount() - 1);
				}
				
			}
		}
	}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onBlockDispenseEvent(BlockDispenseEvent e) {
		if (e.getBlock() == null || e.getItem() == null) {
			return;
		}
		
		// The target is the block in front of the dispenser, found from the facing stored in the
		// dispenser's material data.
		Block clicked = e.getBlock().getRelative(((Dispenser)e.getBlock().getState().getData()).getFacing());
		
		// Uses the same routing by material as a player click, but with no permission check and no
		// change to the item count.
		if (e.getItem().getType().equals(Material.INK_SACK) && e.getItem().getData().getData() == 15) {
			if (clicked.getType().equals(Material.CROPS) || clicked.getType().equals(Material.POTATO) || 
					clicked.getType().equals(Material.CARROT) || clicked.getType().equals(Material.NETHER_WARTS)) {
				Utils.growCrop(clicked);
			}
			else if (clicked.getType().equals(Material.SAPLING)) {
				Utils.growTree(clicked);
			}
			else if (clicked.getType().equals(Material.PUMPKIN_STEM) || clicked.getType().equals(Material.MELON_STEM) || clicked.getType().equals(Material.COCOA)) {
				Utils.growFromStem(clicked);
			}
			else if (clicked.getType().equals(Material.SUGAR_CANE_BLOCK)) {
				
			}
		}
		
	}
}
