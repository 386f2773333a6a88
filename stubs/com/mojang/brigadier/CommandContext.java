// Stand-in for Brigadier's command context: the arguments parsed so far, by name.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    public final Map<String, String> arguments = new HashMap<>();
    /** The input not parsed yet. */
    String rest;
}
