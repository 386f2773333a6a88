/*
 * Persists trusted-player lists per server key in a JSON file and swaps the matching list into
 * utils.TRUSTED_PLAYERS on each join. The file is read at startup and reread on every join, after
 * which loadTrustedPlayersForIP replaces the live list with the entry for lastServerIP. On
 * disconnect the live list is copied back into TRUSTED_PLAYERS_BY_IP under that key and the whole
 * map is written out, so changes made while connected carry over to later sessions.
 */
package org.jalrara.clientsideteamchat.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_642;

import org.jalrara.clientsideteamchat.utils;

public class ConfigHandler implements ClientModInitializer {

    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("ClientsideTeams.json");
    /**
     * Key of the current connection, set on each join; it is null when method_1558() returns null,
     * and then the join loads nothing and the disconnect stores nothing.
     */
    private String lastServerIP = null;
    private static final Gson GSON = new Gson();

    /**
     * Holds one list per server key; the live list in utils stays a separate object and is only
     * copied to and from here.
     */
    public static Map<String, List<UUID>> TRUSTED_PLAYERS_BY_IP = new HashMap<>();

    public static void loadTrustedPlayersForIP(String ip) {
        // An unknown key leaves the live list empty, so a server without a saved entry starts with
        // no trusted players.
        utils.TRUSTED_PLAYERS.clear();
        List<UUID> uuids = ConfigHandler.TRUSTED_PLAYERS_BY_IP.get(ip);
        if (uuids != null) {
            utils.TRUSTED_PLAYERS.addAll(uuids);
        }
    }

    public static void loadData() {
        // A missing file leaves the map as it is rather than clearing it.
        if (!Files.exists(CONFIG_FILE)) {
            System.out.println("Config file not found, starting with empty data.");
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
            Map<String, List<String>> data = GSON.fromJson(reader, type);
            // Cleared before refilling, so keys absent from the file are dropped. An empty or
            // malformed file or an invalid UUID string ends the load in the catch below.
            ConfigHandler.TRUSTED_PLAYERS_BY_IP.clear();
            for (Map.Entry<String, List<String>> entry : data.entrySet()) {
                List<UUID> uuidList = new ArrayList<>();
                for (String uuidStr : entry.getValue()) {
                    uuidList.add(UUID.fromString(uuidStr));
                }
                ConfigHandler.TRUSTED_PLAYERS_BY_IP.put(entry.getKey(), uuidList);
            }
            System.out.println("Loaded trusted players from config.");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void saveData() {
        // Rewrites the whole file as a JSON object that maps each key to an array of UUID strings;
        // on an IOException the trace is printed and the file is not updated.
        try (Writer writer = Files.newBufferedWriter(CONFIG_FILE)) {
            Map<String, List<String>> data = new HashMap<>();
            for (Map.Entry<String, List<UUID>> entry : ConfigHandler.TRUSTED_PLAYERS_BY_IP.entrySet()) {
                List<String> uuidStrings = new ArrayList<>();
                for (UUID uuid : entry.getValue()) {
                    uuidStrings.add(uuid.toString());
                }
                data.put(entry.getKey(), uuidStrings);
            }
            GSON.toJson(data, writer);
            System.out.println("Saved trusted players to config.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializeClient() {
        loadData();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            class_642 serverInfo = client.method_1558();
            lastServerIP = (serverInfo != null) ? serverInfo.field_3761 : null;

            if (lastServerIP != null) {
                // Rereading replaces the whole in-memory map with the file's contents as last
                // saved.
                loadData();
                ConfigHandler.loadTrustedPlayersForIP(lastServerIP);
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            if (lastServerIP != null) {
                // Stores a copy, so the next join's clear of the live list leaves this entry intact.
                ConfigHandler.TRUSTED_PLAYERS_BY_IP.put(lastServerIP, new ArrayList<>(utils.TRUSTED_PLAYERS));
            }

            // Runs even when lastServerIP is null, in which case it writes the map unchanged.
            saveData();
        });
    }
}
