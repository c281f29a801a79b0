// Stand-in for the Minecraft server's player: a game mode, op, permissions and the stack in hand.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {
    GameMode gameMode = GameMode.SURVIVAL;
    boolean op;
    final Set<String> permissions = new HashSet<>();
    ItemStack hand;

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        hand = item;
    }
}
