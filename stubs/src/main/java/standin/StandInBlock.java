// Stand-in for the Minecraft server's block: a material and a data value at a place in the world.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.material.CocoaPlant;
import org.bukkit.material.Dispenser;
import org.bukkit.material.MaterialData;

public class StandInBlock implements Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;

    public StandInBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public int getTypeId() {
        return type.getId();
    }

    @Override
    public byte getData() {
        return data;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
    }

    @Override
    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // applyPhysics is ignored, so neighbours never update.
        this.type = Material.getMaterial(type);
        this.data = data;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(x, y, z);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public BlockState getState() {
        // Crops and saplings give a plain MaterialData, where Bukkit gives Crops and Tree.
        MaterialData state = type == Material.DISPENSER ? new Dispenser(type.getId(), data)
                : type == Material.COCOA ? new CocoaPlant(type.getId(), data) : new MaterialData(type.getId(), data);
        return () -> state;
    }
}
