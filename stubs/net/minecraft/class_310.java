// Stand-in for the game client (MinecraftClient), and its main: loads the mod through FabricLoader,
// then reads one line at a time from standard input (see README) and plays the host's part.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    /** The player, while in a world. */
    public class_746 field_1724;
    private class_642 serverEntry;
    private CommandDispatcher<Object> dispatcher;

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1542() {
        return field_1724 != null && serverEntry == null;
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                instance.run(line);
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println("Cannot read the line: " + line);
            }
        }
        if (instance.field_1724 != null) {
            instance.run("leave");
        }
    }

    /** Creates the client and loads the mod, once. */
    public static class_310 start() throws ReflectiveOperationException {
        if (instance == null) {
            instance = new class_310();
            FabricLoader.getInstance().load();
        }
        return instance;
    }

    public void run(String line) {
        String[] words = line.split(" ");
        if (!words[0].equals("join") && !words[0].equals("singleplayer") && !words[0].equals("tick") && field_1724 == null) {
            System.out.println("Not in a world.");
        } else if (words[0].equals("join")) {
            join(new class_642(words[1]), Arrays.asList(words).subList(2, words.length));
        } else if (words[0].equals("singleplayer")) {
            join(null, List.of(words[1]));
        } else if (words[0].equals("leave")) {
            ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(method_1562(), this));
            field_1724 = null;
            serverEntry = null;
        } else if (words[0].equals("tab")) {
            System.out.println(String.join(" ", dispatcher.suggest(line.substring(5))));
        } else if (words[0].equals("whisper")) {
            method_1562().server.whisper(words[1], line.split(" ", 3)[2]);
        } else if (words[0].equals("part")) {
            method_1562().server.part(words[1]);
        } else if (words[0].equals("tick")) {
            // Queued packets are handled and END_CLIENT_TICK fires only when a tick line is read,
            // one round per requested tick, unlike the game, which ticks on its own timer.
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                while (method_1562() != null && !method_1562().received.isEmpty()) {
                    method_1562().received.poll().run();
                }
                ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
            }
        } else if (line.startsWith("/") && dispatcher.has(line.substring(1))) {
            try {
                dispatcher.execute(line.substring(1));
            } catch (IllegalArgumentException e) {
                field_1724.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
            }
        } else if (line.startsWith("/")) {
            method_1562().method_45730(line.substring(1));
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    /** Connects as the first name, with the others online too. */
    private void join(class_642 entry, List<String> names) {
        if (field_1724 != null) {
            run("leave");
        }
        serverEntry = entry;
        class_634 connection = new class_634(names);
        field_1724 = new class_746(connection, StandInServer.uuid(names.get(0)));
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
        ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(connection, null, this));
    }
}
