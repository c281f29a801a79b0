// Stand-in for Bukkit's Tree: the species is in the data's two low bits.
package org.bukkit.material;

import org.bukkit.TreeSpecies;

public class Tree extends MaterialData {
    public Tree(int type, byte data) {
        super(type, data);
    }

    public TreeSpecies getSpecies() {
        return TreeSpecies.values()[getData() & 3];
    }
}
