// Stand-in for the game's client network handler (ClientPlayNetworkHandler): the client's player
// list, commands sent to the server, and chat packets from it, with Mixin's HEAD injections.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.Predicate;

public class class_634 {
    /** The HEAD injections into onChatMessage that FabricLoader.load() applied; true cancels. */
    public static final List<Predicate<class_7438>> ON_CHAT_MESSAGE_HEAD = new ArrayList<>();

    /** What the server sent, handled on the client's next tick. */
    public final Queue<Runnable> received = new ArrayDeque<>();
    final Map<UUID, class_640> players = new LinkedHashMap<>();
    public final StandInServer server;

    /** Joins with these players online, you first. */
    public class_634(List<String> names) {
        server = new StandInServer(this, names);
        for (String name : names) {
            players.put(StandInServer.uuid(name), new class_640(new GameProfile(StandInServer.uuid(name), name)));
        }
    }

    public void method_45730(String command) {
        server.command(command);
    }

    public class_640 method_2871(UUID uuid) {
        return players.get(uuid);
    }

    public Collection<class_640> method_2880() {
        return players.values();
    }

    public void onChatMessage(class_7438 packet) {
        for (Predicate<class_7438> injection : ON_CHAT_MESSAGE_HEAD) {
            if (injection.test(packet)) {
                return;
            }
        }
        class_7438.Parameters parameters = packet.comp_943();
        String line = parameters.comp_921().map(target -> "You whisper to " + target.getString())
                .orElse(parameters.comp_920().getString() + " whispers to you");
        class_310.method_1551().field_1724.method_7353(class_2561.method_43470(line + ": " + packet.comp_1102().comp_1090())
                .method_27692(class_124.field_1080), false);
    }
}
