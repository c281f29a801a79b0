// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, not a CommandSender.
 */
public interface Player {
    boolean hasPermission(String name);

    boolean isOp();

    GameMode getGameMode();

    void setItemInHand(ItemStack item);
}
