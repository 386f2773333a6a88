// Stand-in for the game's chat colours (Formatting); the stand-in client prints the colour's name.
package net.minecraft;

public enum class_124 {
    field_1080("gray"), field_1060("green"), field_1054("yellow"), field_1061("red");

    public final String colour;

    class_124(String colour) {
        this.colour = colour;
    }
}
