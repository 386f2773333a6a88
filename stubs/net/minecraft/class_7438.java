// Stand-in for the game's chat message packet (ChatMessageS2CPacket): sender, body and message type.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public record class_7438(UUID comp_1099, Body comp_1102, Parameters comp_943) {
    /** The message's text. */
    public record Body(String comp_1090) {
    }

    /** The message's type, the sender's name and, for a message you sent, its target's name. */
    public record Parameters(class_6880 comp_919, class_2561 comp_920, Optional<class_2561> comp_921) {
    }
}
