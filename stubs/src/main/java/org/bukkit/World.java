// Stand-in for Bukkit's World.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    Block getBlockAt(int x, int y, int z);

    boolean generateTree(Location location, TreeType type);
}
