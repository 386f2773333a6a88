// Stand-in for the game's message types (MessageType): the keys of the two direct message types.
package net.minecraft;

public final class class_2556 {
    /** A direct message to you. */
    public static final class_5321 field_39799 = new class_5321("msg_command_incoming");
    /** The echo of a direct message you sent. */
    public static final class_5321 field_39800 = new class_5321("msg_command_outgoing");
}
