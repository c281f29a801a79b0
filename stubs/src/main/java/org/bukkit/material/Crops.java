// Stand-in for Bukkit's Crops: the state is the data value.
package org.bukkit.material;

import org.bukkit.CropState;

public class Crops extends MaterialData {
    public Crops(int type, byte data) {
        super(type, data);
    }

    public CropState getState() {
        return CropState.values()[getData() & 7];
    }

    public void setState(CropState state) {
        setData((byte) state.ordinal());
    }
}
