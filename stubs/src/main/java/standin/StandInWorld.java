// Stand-in for the Minecraft server's world: every block AIR until set, and a plain tree generator.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final Map<String, Block> blocks = new HashMap<>();

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new StandInBlock(this, x, y, z));
    }

    // A trunk of LOG with one LEAVES block on top, where all those blocks are AIR; a large jungle
    // tree has four such trunks, from the location toward +x and +z.
    @Override
    public boolean generateTree(Location location, TreeType type) {
        int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
        int height = type == TreeType.BIG_TREE || type == TreeType.JUNGLE ? 8 : 5;
        int width = type == TreeType.JUNGLE ? 2 : 1;
        for (int column = 0; column < width * width; column++) {
            for (int i = 0; i <= height; i++) {
                if (getBlockAt(x + column % width, y + i, z + column / width).getType() != Material.AIR) return false;
            }
        }
        byte wood = (byte) (type == TreeType.REDWOOD ? 1 : type == TreeType.BIRCH ? 2
                : type == TreeType.JUNGLE || type == TreeType.SMALL_JUNGLE ? 3 : 0);
        for (int column = 0; column < width * width; column++) {
            int columnX = x + column % width, columnZ = z + column / width;
            for (int i = 0; i < height; i++) getBlockAt(columnX, y + i, columnZ).setTypeIdAndData(Material.LOG.getId(), wood, false);
            getBlockAt(columnX, y + height, columnZ).setTypeIdAndData(Material.LEAVES.getId(), wood, false);
        }
        return true;
    }
}
