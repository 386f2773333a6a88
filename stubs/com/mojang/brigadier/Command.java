// Stand-in for Brigadier's command: what runs when the whole input has been parsed.
package com.mojang.brigadier;

public interface Command<S> {
    int run(CommandContext<S> context);
}
