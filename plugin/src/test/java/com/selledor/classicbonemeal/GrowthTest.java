/*
 * Runs bone meal growth through the test server's console, sending right-clicks and dispenser
 * fires as events and reading the printed hand and getblock lines. Each growth takes one INK_SACK
 * of data 15 from a survival hand; a ripe plant, another item, creative mode or a tree without
 * room costs nothing.
 */
package com.selledor.classicbonemeal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GrowthTest extends ServerTest {

	@Test
	public void boneMealRipensEachCropAndUsesOneInSurvival() throws Exception {
		start();
		run("setblock 0 1 0 CROPS 0", "setblock 1 1 0 POTATO 3", "setblock 2 1 0 CARROT 1", "setblock 3 1 0 NETHER_WARTS 0",
				"hand INK_SACK 4 15");
		assertEquals("hand INK_SACK 3 15", run("rightclick 0 1 0"));
		assertEquals("hand INK_SACK 2 15", run("rightclick 1 1 0"));
		assertEquals("hand INK_SACK 1 15", run("rightclick 2 1 0"));
		assertEquals("hand AIR", run("rightclick 3 1 0"));
		// Each ends at its top stage: 7, or 3 for NETHER_WARTS.
		assertEquals("CROPS 7\nPOTATO 7\nCARROT 7\nNETHER_WARTS 3",
				run("getblock 0 1 0", "getblock 1 1 0", "getblock 2 1 0", "getblock 3 1 0"));
	}

	@Test
	public void creativeARipeCropOrAnotherItemCostNothing() throws Exception {
		start();
		run("setblock 0 1 0 CROPS 7", "setblock 1 1 0 CROPS 0", "hand INK_SACK 2 15");
		assertEquals("hand INK_SACK 2 15", run("rightclick 0 1 0"));
		run("hand INK_SACK 2 4");
		// INK_SACK of any data but 15 neither grows the crop nor is used.
		assertEquals("hand INK_SACK 2 4", run("rightclick 1 1 0"));
		run("hand WOOL 2 15");
		assertEquals("hand WOOL 2 15", run("rightclick 1 1 0"));
		assertEquals("CROPS 0", run("getblock 1 1 0"));
		run("player CREATIVE", "hand INK_SACK 2 15");
		assertEquals("hand INK_SACK 2 15", run("rightclick 1 1 0"));
		assertEquals("CROPS 7", run("getblock 1 1 0"));
	}

	@Test
	public void saplingsGrowTheirTreeOrAreAllPutBack() throws Exception {
		start();
		run("hand INK_SACK 9 15", "setblock 0 1 0 SAPLING 2", "rightclick 0 1 0");
		// The sapling's block becomes the first LOG; LEAVES at y 6 mark a trunk five high.
		assertEquals("LOG 2\nLEAVES 2", run("getblock 0 1 0", "getblock 0 6 0"));
		run("setblock 5 1 0 SAPLING 2", "setblock 5 2 0 DIRT");
		// DIRT in the trunk's way stops the tree, and the sapling and the 8 bone meal are kept.
		assertEquals("hand INK_SACK 8 15", run("rightclick 5 1 0"));
		assertEquals("SAPLING 2", run("getblock 5 1 0"));

		// Jungle leaves beside a jungle sapling share its data value, but are not taken for saplings.
		run("setblock 10 1 0 SAPLING 3", "setblock 11 1 0 LEAVES 3", "setblock 11 1 1 LEAVES 3", "setblock 10 1 1 LEAVES 3",
				"rightclick 10 1 0");
		// Uncounted leaves make this one trunk, LEAVES at y 6 rather than 9, and the leaf beside
		// stays.
		assertEquals("LOG 3\nLEAVES 3\nLEAVES 3", run("getblock 10 1 0", "getblock 10 6 0", "getblock 11 1 0"));
		// From any of its saplings, a 2x2 square grows its tree on the square itself.
		run("setblock 20 1 0 SAPLING 3", "setblock 21 1 0 SAPLING 3", "setblock 20 1 1 SAPLING 3", "setblock 21 1 1 SAPLING 3",
				"rightclick 21 1 1");
		// Clicking corner 21 1 1 still roots the tree at 20 1 0, so LEAVES sit at y 9.
		assertEquals("LOG 3\nLOG 3\nLOG 3\nLOG 3\nLEAVES 3",
				run("getblock 20 1 0", "getblock 21 1 0", "getblock 20 1 1", "getblock 21 1 1", "getblock 20 9 0"));

		run("setblock 30 1 0 SAPLING 3", "setblock 31 1 0 SAPLING 3", "setblock 30 1 1 SAPLING 3", "setblock 31 1 1 SAPLING 3",
				"setblock 30 2 0 DIRT");
		// One blocked column puts all four saplings back at no cost.
		assertEquals("hand INK_SACK 6 15", run("rightclick 30 1 0"));
		assertEquals("SAPLING 3\nSAPLING 3\nSAPLING 3\nSAPLING 3",
				run("getblock 30 1 0", "getblock 31 1 0", "getblock 30 1 1", "getblock 31 1 1"));
	}

	@Test
	public void aStemGrowsItsFruitOnTheFirstFreeGroundAndCocoaGrowsLarge() throws Exception {
		start();
		run("setblock 0 1 0 PUMPKIN_STEM 0", "setblock 1 0 0 SOIL", "setblock 0 0 1 DIRT", "hand INK_SACK 5 15");
		assertEquals("hand INK_SACK 4 15", run("rightclick 0 1 0"));
		// The pumpkin takes a free neighbour on ground: 0 1 -1 has AIR below, so it goes on the
		// SOIL at 1 1 0 and 0 1 1 stays AIR.
		assertEquals("PUMPKIN_STEM 7\nAIR 0\nPUMPKIN 0\nAIR 0",
				run("getblock 0 1 0", "getblock 0 1 -1", "getblock 1 1 0", "getblock 0 1 1"));
		assertEquals("hand INK_SACK 4 15", run("rightclick 0 1 0"));
		assertEquals("AIR 0", run("getblock 0 1 1"));

		run("setblock 5 1 0 COCOA 1");
		assertEquals("hand INK_SACK 3 15", run("rightclick 5 1 0"));
		// Data 1 becomes 9: LARGE sets bits 2 and 3 to 8, and the low 1 is kept.
		assertEquals("COCOA 9", run("getblock 5 1 0"));
	}

	@Test
	public void withCheckpermsOnlyAnOpOrAPlayerWithThePermissionGrows() throws Exception {
		// The data folder must exist before writing, since start has not yet created it.
		configFile().getParentFile().mkdirs();
		writeConfig("general:\n  checkperms: true\n");
		start();
		run("setblock 0 1 0 CROPS 0", "setblock 1 1 0 CROPS 0", "hand INK_SACK 5 15");
		assertEquals("hand INK_SACK 5 15", run("rightclick 0 1 0"));
		assertEquals("CROPS 0", run("getblock 0 1 0"));
		run("player SURVIVAL classicbonemeal.use");
		assertEquals("hand INK_SACK 4 15", run("rightclick 0 1 0"));
		run("player SURVIVAL op");
		assertEquals("hand INK_SACK 3 15", run("rightclick 1 1 0"));
	}

	@Test
	public void aDispenserGrowsTheCropOrSaplingItFaces() throws Exception {
		start();
		// Data 5 faces EAST, toward 1 1 0; WOOL leaves the carrot unripe.
		run("setblock 0 1 0 DISPENSER 5", "setblock 1 1 0 CARROT 0", "dispense 0 1 0 WOOL 15");
		assertEquals("CARROT 0", run("getblock 1 1 0"));
		run("dispense 0 1 0 INK_SACK 15");
		assertEquals("CARROT 7", run("getblock 1 1 0"));
		run("setblock 0 1 0 DISPENSER 2", "setblock 0 1 -1 SAPLING 0", "dispense 0 1 0 INK_SACK 15");
		assertEquals("LOG 0", run("getblock 0 1 -1"));
	}
}
