// Stand-in for the game's chat text (Text, and its mutable form): a literal string with a style.
package net.minecraft;

public class class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_27692(class_124 colour) {
        return method_10862(style.method_10977(colour));
    }

    public String getString() {
        return text;
    }

    /** The line as the stand-in client prints it: colour, text, click action. */
    @Override
    public String toString() {
        return (style.colour() == null ? "" : "[" + style.colour().colour + "] ") + text
                + (style.click() == null ? "" : "  [click suggests \"" + style.click().value() + "\"]");
    }
}
