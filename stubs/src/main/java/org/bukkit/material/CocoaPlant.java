// Stand-in for Bukkit's CocoaPlant: the size is in the data's bits 2 and 3.
package org.bukkit.material;

public class CocoaPlant extends MaterialData {
    public enum CocoaPlantSize {
        SMALL, MEDIUM, LARGE
    }

    public CocoaPlant(int type, byte data) {
        super(type, data);
    }

    public CocoaPlantSize getSize() {
        return CocoaPlantSize.values()[(getData() >> 2) & 3];
    }

    public void setSize(CocoaPlantSize size) {
        setData((byte) ((getData() & ~12) | size.ordinal() << 2));
    }
}
