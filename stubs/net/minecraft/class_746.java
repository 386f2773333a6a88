// Stand-in for the game's local player (ClientPlayerEntity): its UUID, its connection and its chat,
// which the stand-in client prints one line a message.
package net.minecraft;

import java.util.UUID;

public class class_746 {
    public final class_634 field_3944;
    private final UUID uuid;

    public class_746(class_634 connection, UUID uuid) {
        field_3944 = connection;
        this.uuid = uuid;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** Shows a chat line; overlay (above the hotbar) is printed alike. */
    public void method_7353(class_2561 text, boolean overlay) {
        System.out.println(text);
    }
}
