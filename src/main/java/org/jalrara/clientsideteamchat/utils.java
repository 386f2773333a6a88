/*
 * Holds the shared live trusted-player list and the outgoing message prefix, plus lookups that
 * resolve UUIDs and names through the current connection's entries.
 */
package org.jalrara.clientsideteamchat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

public class utils {
    public static final List<UUID> TRUSTED_PLAYERS = new ArrayList<>();

    public static final String WATERMARK = "Clientside Teams: ";

    public static void addTrusted(UUID uuid) {
        // Additions made through this method never duplicate a UUID.
        if (!TRUSTED_PLAYERS.contains(uuid)) {
            TRUSTED_PLAYERS.add(uuid);
        }
    }

    public static boolean isTrusted(UUID uuid) {
        return TRUSTED_PLAYERS.contains(uuid);
    }

    public static void removeTrusted(UUID uuid) {
        // remove(Object) drops the first matching entry and does nothing if the UUID is absent.
        TRUSTED_PLAYERS.remove(uuid);
    }

    public static String getNameFromUUID(UUID uuid) {
        class_634 networkHandler = class_310.method_1551().method_1562();
        if (networkHandler == null) {
            // Returns the string "Unknown" rather than null, both with no connection and for a
            // UUID without an entry; callers compare against that string.
            return "Unknown"; 
        }
        class_640 entry = networkHandler.method_2871(uuid);
        return entry != null ? entry.method_2966().getName() : "Unknown"; 
    }

    public static UUID getUUIDFromName(String name) {
        class_634 networkHandler = class_310.method_1551().method_1562();
        if (networkHandler == null) {
            return null; 
        }

        // Scans the entries linearly with a case-insensitive match and returns the first match's
        // id, or null when there is no match.
        for (class_640 entry : networkHandler.method_2880()) {
            if (entry.method_2966().getName().equalsIgnoreCase(name)) {
                return entry.method_2966().getId();
            }
        }
        return null; 
    }
}
