// Stand-in for the game server the client is connected to, or the integrated one of a singleplayer
// world: who is online, the w command, and whispers from other players. What it sends reaches the
// client on the client's next tick.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

public class StandInServer {
    private final Set<String> online = new LinkedHashSet<>();
    private final class_634 client;
    private final String you;

    StandInServer(class_634 client, List<String> names) {
        this.client = client;
        online.addAll(names);
        you = names.get(0);
    }

    /** The UUID of a player on an offline-mode server. */
    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A command the client sent, without its slash. */
    void command(String command) {
        String[] words = command.split(" ", 3);
        if (!words[0].equals("w") || words.length < 3) {
            client.received.add(() -> System.out.println("Unknown command"));
        } else if (!online.contains(words[1])) {
            client.received.add(() -> System.out.println("No player was found"));
        } else {
            System.out.println("Server: " + words[1] + " receives from " + you + ": " + words[2]);
            send(you, words[2], class_2556.field_39800, Optional.of(class_2561.method_43470(words[1])));
        }
    }

    public void whisper(String player, String text) {
        send(player, text, class_2556.field_39799, Optional.empty());
    }

    public void part(String player) {
        online.remove(player);
        client.received.add(() -> client.players.remove(uuid(player)));
    }

    private void send(String sender, String text, class_5321 type, Optional<class_2561> target) {
        class_7438 packet = new class_7438(uuid(sender), new class_7438.Body(text),
                new class_7438.Parameters(new class_6880(type), class_2561.method_43470(sender), target));
        client.received.add(() -> client.onChatMessage(packet));
    }
}
