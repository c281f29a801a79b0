// Stand-in for Bukkit's CropState: the growth stages, in the order of their data values 0 to 7.
package org.bukkit;

public enum CropState {
    SEEDED, GERMINATED, VERY_SMALL, SMALL, MEDIUM, TALL, VERY_TALL, RIPE
}
