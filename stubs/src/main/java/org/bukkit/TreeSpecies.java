// Stand-in for Bukkit's TreeSpecies, in the order of their data values 0 to 3.
package org.bukkit;

public enum TreeSpecies {
    GENERIC, REDWOOD, BIRCH, JUNGLE
}
