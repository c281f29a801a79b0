// Stand-in for Bukkit's Block: setType keeps the block's data, setData keeps its type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    int getTypeId();

    byte getData();

    void setType(Material type);

    void setData(byte data);

    void setTypeIdAndData(int type, byte data, boolean applyPhysics);

    World getWorld();

    Location getLocation();

    int getX();

    int getY();

    int getZ();

    Block getRelative(BlockFace face);

    BlockState getState();
}
