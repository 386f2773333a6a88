/*
 * Registers four client commands that manage a trusted-player list and send a team message to each
 * trusted player, plus a tick timer that warns when sends seem to go unanswered. /cteam walks
 * utils.TRUSTED_PLAYERS and passes a 'w' command for each resolvable player other than the local
 * one. It records each recipient UUID in pendingCommands and starts a 60-tick countdown. The
 * end-of-tick handler counts down and, if pendingCommands still holds entries at zero, clears them
 * and shows a warning. /cteamlist, /cteamadd and /cteamremove read or change the shared list
 * through utils, resolving names against the connection's entries.
 */
package org.jalrara.clientsideteamchat.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_640;

import org.jalrara.clientsideteamchat.utils;

public class ClientCommandsHandler implements ClientModInitializer {

    /**
     * Recipients of recent /cteam sends; it grows by one per message sent and is emptied here only
     * when the countdown expires, so entries from several sends within 60 ticks accumulate.
     */
    public static final List<UUID> pendingCommands = new ArrayList<>();
    /**
     * Ticks left before the send check: -1 means idle, each /cteam that leaves pendingCommands
     * non-empty resets it to 60, and the tick handler acts only while it is above zero.
     */
    private int tickCountdown = -1;

    @Override
    public void onInitializeClient() {

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            // The commands are registered only when method_1542() returns false; otherwise this
            // registration adds none of the four.
            if (!class_310.method_1551().method_1542()) {

                // greedyString takes the rest of the input, so 'cteam hi all' yields the message
                // 'hi all'.
                dispatcher.register(ClientCommandManager.literal("cteam")
                        .then(ClientCommandManager.argument("message", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String message = StringArgumentType.getString(context, "message");

                                    // Players that getNameFromUUID cannot resolve on this
                                    // connection are skipped, since it then returns "Unknown".
                                    for (UUID uuid : utils.TRUSTED_PLAYERS) {
                                        String playerName = utils.getNameFromUUID(uuid);
                                        if (playerName != null && !playerName.equals("Unknown")
                                                && class_310.method_1551().field_1724 != null) {

                                            // The local player's own UUID is skipped, so trusting
                                            // yourself never sends to yourself or adds a pending
                                            // entry.
                                            if (!uuid.equals(class_310.method_1551().field_1724.method_5667())) {
                                                // Each recipient gets a separate command; for player
                                                // X and message 'hi' the string is 'w X Clientside
                                                // Teams: hi'.
                                                class_310.method_1551().field_1724.field_3944.method_45730("w " + playerName + " " + utils.WATERMARK + message);
                                                pendingCommands.add(uuid);
                                            }
                                        }
                                    }

                                    // The check reads the shared list, so entries left from a send
                                    // in the last 60 ticks make the confirmation show even when
                                    // this call sent nothing.
                                    if (!pendingCommands.isEmpty()) {
                                        class_310.method_1551().field_1724.method_7353(
                                                class_2561.method_43470("You sent message to team: " + message)
                                                        .method_10862(class_2583.field_24360
                                                                .method_10977(class_124.field_1080)
                                                                .method_10958(new class_2558(class_2558.class_2559.field_11745, "/cteam "))),
                                                false);

                                        // Restarting at 60 also delays the check for every entry
                                        // that is already pending.
                                        tickCountdown = 60;
                                    } else {
                                        // Reached when no trusted player other than the local one
                                        // resolved to a name and no earlier entries are pending.
                                        class_310.method_1551().field_1724.method_7353(
                                                class_2561.method_43470("There are zero trusted players online.")
                                                        .method_10862(class_2583.field_24360.method_10977(class_124.field_1080)),
                                                false);
                                    }

                                    return 1;
                                })
                        )
                );

                dispatcher.register(ClientCommandManager.literal("cteamlist")
                                .executes(context -> {
                                    class_310 client = class_310.method_1551();

                                    // Raw UUID strings, one per line, are listed rather than
                                    // names, so players absent from the connection still appear.
                                    String trustedPlayersStr = utils.TRUSTED_PLAYERS.stream()
                                            .map(UUID::toString)
                                            .collect(Collectors.joining("\n"));

                                    // With an empty list the text is 'Trusted players:' followed
                                    // by 'None' on the next line.
                                    client.field_1724.method_7353(class_2561
                                            .method_43470("Trusted players:\n" + (utils.TRUSTED_PLAYERS.size() > 0 ? trustedPlayersStr : "None"))
                                            .method_27692(class_124.field_1080), false);
                                    return 1;
                                })
                );

                dispatcher.register(ClientCommandManager.literal("cteamadd")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    class_310 client = class_310.method_1551();
                                    if (client.method_1562() != null) {
                                        for (class_640 entry : client.method_1562().method_2880()) {
                                            builder.suggest(entry.method_2966().getName());
                                        }
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String playerName = StringArgumentType.getString(context, "player");
                                    class_310 client = class_310.method_1551();

                                    // The name lookup is case-insensitive and needs a matching
                                    // entry on the current connection, so only players present
                                    // there can be added; otherwise the command returns 0.
                                    if (client.method_1562() != null && utils.getUUIDFromName(playerName) != null) {
                                        UUID uuid = utils.getUUIDFromName(playerName);
                                        // Adding an already trusted UUID leaves the list unchanged
                                        // and only reports it.
                                        if (!utils.isTrusted(uuid)) {
                                            utils.addTrusted(uuid);

                                            // Feedback is skipped without a player object, but the
                                            // list change still takes effect.
                                            if (client.field_1724 != null) {
                                                client.field_1724.method_7353(class_2561.method_43470("Added " + playerName + " to trusted players.")
                                                        .method_27692(class_124.field_1060), false);
                                            }
                                        } else {
                                            if (client.field_1724 != null) {
                                                client.field_1724.method_7353(class_2561.method_43470(playerName + " is already in the trusted list.")
                                                        .method_27692(class_124.field_1054), false);
                                            }
                                        }
                                        return 1;
                                    } else {
                                        if (client.field_1724 != null) {
                                            client.field_1724.method_7353(class_2561.method_43470("Player not found: " + playerName)
                                                    .method_27692(class_124.field_1061), false);
                                        }
                                        return 0;
                                    }
                                })
                        )
                );

                // Mirrors /cteamadd, so a player can be removed only while an entry with that name
                // is on the connection; otherwise /cteamlist still shows the UUID, but removal
                // reports not found.
                dispatcher.register(ClientCommandManager.literal("cteamremove")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    class_310 client = class_310.method_1551();
                                    if (client.method_1562() != null) {
                                        for (class_640 entry : client.method_1562().method_2880()) {
                                            builder.suggest(entry.method_2966().getName());
                                        }
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String playerName = StringArgumentType.getString(context, "player");
                                    class_310 client = class_310.method_1551();

                                    if (client.method_1562() != null && utils.getUUIDFromName(playerName) != null) {
                                        UUID uuid = utils.getUUIDFromName(playerName);
                                        // Removing a UUID that is not trusted only reports it and
                                        // leaves the list untouched.
                                        if (utils.isTrusted(uuid)) {
                                            utils.removeTrusted(uuid);

                                            if (client.field_1724 != null) {
                                                client.field_1724.method_7353(class_2561.method_43470("Removed " + playerName + " from trusted players.")
                                                        .method_27692(class_124.field_1060), false);
                                            }
                                        } else {
                                            if (client.field_1724 != null) {
                                                client.field_1724.method_7353(class_2561.method_43470(playerName + " is not in trusted list.")
                                                        .method_27692(class_124.field_1054), false);
                                            }
                                        }
                                        return 1;
                                    } else {
                                        if (client.field_1724 != null) {
                                            client.field_1724.method_7353(class_2561.method_43470("Player not found: " + playerName)
                                                    .method_27692(class_124.field_1061), false);
                                        }
                                        return 0;
                                    }
                                })
                        )
                );
            }
        });

        // Runs at the end of every client tick; with tickCountdown at -1 or 0 it does nothing, so
        // each countdown fires the check once.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (tickCountdown > 0) {
                tickCountdown--;
                // A send sets 60, and the 60th end-of-tick after it brings the value to 0; the
                // warning fires only if entries remain then.
                if (tickCountdown == 0 && !pendingCommands.isEmpty()) {
                    // Clearing before warning keeps the next countdown from reporting these
                    // recipients again.
                    pendingCommands.clear();
                    // After a disconnect there is no player to show the warning to.
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(
                                class_2561.method_43470("Something went wrong in sending messages to every player make sure that server doesn't have some plugin/mod conflicting with this mod.")
                                        .method_27692(class_124.field_1061),
                                false);
                    }
                }
            }
        });
    }
}
