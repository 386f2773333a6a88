// Stand-in for Brigadier's string argument: one word, or all the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandContext;

public final class StringArgumentType {
    /** What the argument may hold, as a regular expression. */
    public final String pattern;

    private StringArgumentType(String pattern) {
        this.pattern = pattern;
    }

    public static StringArgumentType word() {
        return new StringArgumentType("[\\w.+-]+");
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(".+");
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.arguments.get(name);
    }
}
