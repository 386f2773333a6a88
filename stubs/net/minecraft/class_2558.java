// Stand-in for the game's click event of a chat line (ClickEvent).
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    public enum class_2559 {
        /** Puts the value into the chat box. */
        field_11745
    }
}
