// Stand-in for Fabric API's client command registration: fired with a new dispatcher for each connection.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /** registryAccess: the game's registries, which the mod never uses; null here. */
    void register(CommandDispatcher<Object> dispatcher, Object registryAccess);
}
