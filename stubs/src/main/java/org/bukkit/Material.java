// Stand-in for Bukkit's Material: the materials the plug-in and the stand-in server use, with their legacy ids.
package org.bukkit;

public enum Material {
    AIR(0), GRASS(2), DIRT(3), SAPLING(6), LOG(17), LEAVES(18), DISPENSER(23), WOOL(35), CROPS(59), SOIL(60),
    SUGAR_CANE_BLOCK(83), PUMPKIN(86), MELON_BLOCK(103), PUMPKIN_STEM(104), MELON_STEM(105), NETHER_WARTS(115),
    COCOA(127), CARROT(141), POTATO(142), INK_SACK(351);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        throw new IllegalArgumentException("No material with id " + id);
    }
}
