// Stand-in for an entry of the game's player list (PlayerListEntry): the player's profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile method_2966) {
}
