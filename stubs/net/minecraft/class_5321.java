// Stand-in for the game's registry key (RegistryKey).
package net.minecraft;

public record class_5321(String id) {
}
