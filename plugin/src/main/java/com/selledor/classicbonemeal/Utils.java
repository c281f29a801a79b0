/*
 * Applies a bone-meal effect to one block at once and reports through a boolean whether that
 * effect took place. Crops are set straight to their ripe data value. Saplings are cleared to air
 * and replaced by a generated tree, and the sapling is put back if generation fails. Melon and
 * pumpkin stems are ripened and then place their fruit on a neighbouring soil block, and cocoa
 * pods are set to their largest size. growTree passes jungle saplings to generateJungleTree, which
 * looks for a 2x2 square of saplings, and growFromStem calls growCrop and then placeBlock.
 */
package com.selledor.classicbonemeal;

import org.bukkit.CropState;
import org.bukkit.Material;
import org.bukkit.TreeSpecies;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.material.CocoaPlant;
import org.bukkit.material.Crops;
import org.bukkit.material.Tree;

public class Utils {

	/**
	 * Reads the block's data as a Crops object to compare it with RIPE, so a wheat block at data 2
	 * becomes 7; a crop already ripe returns false and is left unchanged.
	 */
	public static boolean growCrop(Block b) {
		// Nether wart is ripe at data 3, not at CropState.RIPE's 7.
		if (b.getType().equals(Material.NETHER_WARTS)) {
			if (b.getData() == 3) return false;
			b.setData((byte) 3);
			return true;
		}
		Crops c = new Crops(b.getTypeId(), b.getData());
		if (c.getState() != CropState.RIPE) {
			c.setState(CropState.RIPE);
			// The Crops object is built fresh from the id and data, so changing its state alone
			// does not touch the block; the new data must be written back here.
			b.setData(c.getData());
			return true;
		}
		else return false;
	}
	
	/**
	 * Maps the sapling species to a tree shape: birch and redwood map directly, jungle is handed
	 * off whole, and every other species takes the oak branch, where a Math.random() value above
	 * 0.75 picks a big tree, about one time in four.
	 */
	@SuppressWarnings("deprecation")
	public static boolean growTree(Block b) {
		// Id and data are saved before the sapling is removed, so the block can be rebuilt exactly
		// if no tree is generated.
		byte data = b.getData();
		int id = b.getTypeId();
		TreeType tree = null;
		TreeSpecies species = new Tree(b.getTypeId(), b.getData()).getSpecies();
		
		if (species.equals(TreeSpecies.BIRCH)) tree = TreeType.BIRCH;
		else if (species.equals(TreeSpecies.JUNGLE)) {
			return Utils.generateJungleTree(b);
		}
		else if (species.equals(TreeSpecies.REDWOOD)) tree = TreeType.REDWOOD;
		else tree = (Math.random() > 0.75) ? TreeType.BIG_TREE : TreeType.TREE;
		
		// The sapling is cleared before generation because the tree is placed at the sapling's own
		// location.
		b.setType(Material.AIR);
		
		if (!b.getWorld().generateTree(b.getLocation(), tree)) {
			// Restores the saved sapling, with physics applied.
			b.setTypeIdAndData(id, data, true);
			return false;
		}
		else return true;
	}
	
	/**
	 * Stems are ripened first and then try to place fruit, and the method returns placeBlock's
	 * result alone. Any block that is not a melon or pumpkin stem is read as a CocoaPlant, and a
	 * pod already LARGE returns false.
	 */
	@SuppressWarnings("deprecation")
	public static boolean growFromStem(Block b) {
		if (b.getType().equals(Material.MELON_STEM) || b.getType().equals(Material.PUMPKIN_STEM)) {
			Utils.growCrop(b);
			return Utils.placeBlock(b);
		}
		else {
			CocoaPlant plant = (CocoaPlant) b.getState().getData();
			if (plant.getSize() != CocoaPlant.CocoaPlantSize.LARGE) {
				plant.setSize(CocoaPlant.CocoaPlantSize.LARGE);
				// The CocoaPlant is a copy taken from the block state, so the enlarged data must
				// be written back to the block.
				b.setTypeIdAndData(plant.getItemTypeId(), plant.getData(), true);
				return true;
			}
			else return false;
		}

	}
	
	/**
	 * Tries the four 2x2 squares that contain b, in the order +x+z, -x+z, -x-z, +x-z, and the
	 * first match wins. A square matches when all four blocks have b's type and data. If no square
	 * matches, a small jungle tree is grown.
	 */
	public static boolean generateJungleTree(Block b) {
		
		boolean large = false;
		Block first, second, third;
		int x = b.getX();
		int y = b.getY();
		int z = b.getZ();
		World world = b.getWorld();
		// corner starts at b because b is the lowest-x, lowest-z block of the +x+z square. Each
		// later square moves it to that square's lowest corner: with b at (10,64,10), the -x-z
		// square makes it second, at (9,64,9).
		Block corner = b;
		
		first = world.getBlockAt(x + 1, y, z);
		second = world.getBlockAt(x + 1, y , z + 1);
		third = world.getBlockAt(x, y, z + 1);
		
		// The id and data of b and its three partners are saved so that every cleared block can be
		// restored if generation fails. Each later match overwrites these values with its own
		// square's blocks.
		byte origData = b.getData();
		byte data1 = first.getData(), data2 = second.getData(), data3 = third.getData();
		
		int origId = b.getTypeId();
		int id1 = first.getTypeId(), id2 = second.getTypeId(), id3 = third.getTypeId();
		
		// All four blocks must share b's id and data exactly, so saplings whose data differ never
		// form a square.
		if (first.getData() == second.getData() && second.getData() == third.getData() && first.getData() == third.getData() && first.getData() == b.getData()
				&& first.getTypeId() == origId && second.getTypeId() == origId && third.getTypeId() == origId) {
			large = true;
		}
		
		if (!large) {
			first = world.getBlockAt(x, y, z + 1);
			second = world.getBlockAt(x - 1, y, z + 1);
			third = world.getBlockAt(x - 1, y, z);
			if (first.getData() == second.getData() && second.getData() == third.getData() && first.getData() == third.getData() && first.getData() == b.getData()
					&& first.getTypeId() == origId && second.getTypeId() == origId && third.getTypeId() == origId) {
				large = true;
				data1 = first.getData();
				data2 = second.getData();
				data3 = third.getData();
				id1 = first.getTypeId();
				id2 = second.getTypeId();
				id3 = third.getTypeId();
				corner = third;
			}
		}
		
		if (!large) {
			first = world.getBlockAt(x - 1, y, z);
			second = world.getBlockAt(x - 1, y, z - 1);
			third = world.getBlockAt(x, y, z - 1);
			if (first.getData() == second.getData() && second.getData() == third.getData() && first.getData() == third.getData() && first.getData() == b.getData()
					&& first.getTypeId() == origId && second.getTypeId() == origId && third.getTypeId() == origId) {
				large = true;
				data1 = first.getData();
				data2 = second.getData();
				data3 = third.getData();
				id1 = first.getTypeId();
				id2 = second.getTypeId();
				id3 = third.getTypeId();
				corner = second;
			}
		}
		
		if (!large) {
			first = world.getBlockAt(x, y, z - 1);
			second = world.getBlockAt(x + 1, y, z - 1);
			third = world.getBlockAt(x + 1, y, z);
			if (first.getData() == second.getData() && second.getData() == third.getData() && first.getData() == third.getData() && first.getData() == b.getData()
					&& first.getTypeId() == origId && second.getTypeId() == origId && third.getTypeId() == origId) {
				large = true;
				data1 = first.getData();
				data2 = second.getData();
				data3 = third.getData();
				id1 = first.getTypeId();
				id2 = second.getTypeId();
				id3 = third.getTypeId();
				corner = first;
			}
		}
		
		TreeType type;
		
		// For a large tree all four blocks are cleared, and the tree is generated at the square's
		// corner with the lowest x and z, since its trunk grows toward +x and +z.
		if (large) {
			first.setType(Material.AIR);
			second.setType(Material.AIR);
			third.setType(Material.AIR);
			b.setType(Material.AIR);
			
			type = TreeType.JUNGLE;
		}
		else {
			// With no square matched, only b is cleared, and corner is still b, so the small tree
			// grows in place.
			b.setType(Material.AIR);
			
			type = TreeType.SMALL_JUNGLE;
		}
		
		// On failure b is restored, and the three partners are restored only when they were
		// cleared for a large tree.
		if (!b.getWorld().generateTree(corner.getLocation(), type)) {
			b.setTypeIdAndData(origId, origData, true);
			if (large) {
				first.setTypeIdAndData(id1, data1, true);
				second.setTypeIdAndData(id2, data2, true);
				third.setTypeIdAndData(id3, data3, true);
			}
			return false;
		}
		else return true;
	}
	
	/**
	 * Looks only at the four horizontal neighbours. If any of them already holds this stem's
	 * fruit, nothing is placed. Otherwise the first neighbour, checked north, east, south, west,
	 * that is air and stands on dirt, farmland (SOIL) or grass gets a pumpkin for a pumpkin stem
	 * or a melon for any other stem. The method returns false when no neighbour qualifies.
	 */
	@SuppressWarnings("deprecation")
	public static boolean placeBlock(Block b) {
		BlockFace[] faces = new BlockFace[] {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
		
		for (BlockFace face : faces) {
			if (b.getRelative(face).getType().equals(b.getType().equals(Material.PUMPKIN_STEM) ? Material.PUMPKIN : Material.MELON_BLOCK)) {
				return false;
			}
		}
		
		for (BlockFace face : faces) {
			Block block = b.getRelative(face);
			if (block.getType().equals(Material.AIR) &&
					(block.getRelative(BlockFace.DOWN).getType().equals(Material.DIRT) ||  
							block.getRelative(BlockFace.DOWN).getType().equals(Material.SOIL) ||
							block.getRelative(BlockFace.DOWN).getType().equals(Material.GRASS))){
					block.setType(b.getType().equals(Material.PUMPKIN_STEM) ? Material.PUMPKIN : Material.MELON_BLOCK);
					return true;
			}
		}
		
		return false;
	}

}
