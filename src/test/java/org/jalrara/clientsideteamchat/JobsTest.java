package org.jalrara.clientsideteamchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import net.minecraft.StandInServer;
import net.minecraft.class_310;

import org.jalrara.clientsideteamchat.client.ClientCommandsHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of ../shared/JOBS.md and the rules they rest on, typed into the stand-in game client, which
 * loads the mod once for this JVM. The game folder is target/game.
 */
class JobsTest {
    /**
     * Relative to the working folder, the same place FabricLoader.getConfigDir() resolves.
     */
    private static final Path CONFIG = Path.of("config", "ClientsideTeams.json");
    private static final String ALEX = StandInServer.uuid("Alex").toString();
    private static final String STEVE = StandInServer.uuid("Steve").toString();
    private static final String CLICK = "  [click suggests \"/cteam \"]";
    private static String start;

    @BeforeAll
    static void start() throws Exception {
        // Deleting first makes the mod start with empty data; if the client was already started in
        // this JVM, start() loads nothing and this output is empty.
        Files.deleteIfExists(CONFIG);
        start = output(class_310::start);
    }

    /** Whispers left pending by another test would count in this one. */
    @BeforeEach
    void clearPending() {
        ClientCommandsHandler.pendingCommands.clear();
    }

    /**
     * Swaps System.out for a buffer while the action runs and restores it in finally, so output
     * printed after an exception goes back to the console; returns everything printed meanwhile.
     */
    private static String output(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static String run(String... lines) throws Exception {
        return output(() -> {
            for (String line : lines) {
                // Every line goes to the same client instance, so a world joined or packets queued
                // in one call are still there in the next.
                class_310.method_1551().run(line);
            }
            return null;
        });
    }

    private static void assertLines(String output, String... lines) {
        // Passes only if the lines appear consecutively, each ending in a newline: lines "A" and
        // "B" need "A\nB\n" somewhere; the whole output is the failure message.
        assertTrue(output.contains(String.join("\n", lines) + "\n"), output);
    }

    @Test
    void startLoadsTheModAndItsConfig() throws Exception {
        assertLines(start, "Config file not found, starting with empty data.");
        // The second join is expected to find the file written since start and report loading it.
        assertLines(run("join start.example Me", "leave", "join start.example Me"), "Loaded trusted players from config.");
    }

    @Test
    void addTrustsAPlayerOnlineOnceInAnyCase() throws Exception {
        // alex is expected to match Alex online regardless of case, so the second add is a
        // duplicate; Bob is offline, and a bare /cteamadd stops short of a command, so the
        // dispatcher's error comes back in red.
        assertLines(run("join add.example Me Alex", "/cteamadd alex", "/cteamadd Alex", "/cteamadd Bob", "/cteamadd", "/cteamlist"),
                "[green] Added alex to trusted players.", "[yellow] Alex is already in the trusted list.",
                "[red] Player not found: Bob", "[red] Incomplete or wrong command: /cteamadd", "[gray] Trusted players:", ALEX);
    }

    @Test
    void removeUntrustsAPlayerOnline() throws Exception {
        assertLines(run("join remove.example Me Alex", "/cteamadd Alex", "/cteamremove Alex", "/cteamremove Alex", "/cteamremove Bob", "/cteamlist"),
                "[green] Removed Alex from trusted players.", "[yellow] Alex is not in trusted list.",
                "[red] Player not found: Bob", "[gray] Trusted players:", "None");
    }

    @Test
    void namesOnlineAreSuggested() throws Exception {
        // tab prints the dispatcher's suggestions; with nothing typed of the name, all three
        // online players, Me included, are offered in join order.
        assertLines(run("join tab.example Me Alex Steve", "tab /cteamadd ", "tab /cteamremove "), "Me Alex Steve", "Me Alex Steve");
    }

    @Test
    void listShowsTheUuidsOfThisServer() throws Exception {
        String output = run("join list.example Me Alex Steve", "/cteamlist", "/cteamadd Steve", "/cteamadd Alex", "/cteamlist");
        assertLines(output, "[gray] Trusted players:", "None");
        // Trusted players are expected in the order they were added, Steve before Alex.
        assertLines(output, "[gray] Trusted players:", STEVE, ALEX);
    }

    @Test
    void teamMessageWhispersTrustedPlayersOnlineButYou() throws Exception {
        // "/cteam nobody" runs while only Me, the sender, is trusted; the tick applies Steve's
        // part to the client's player list before the last message.
        String output = run("join team.example Me Alex Steve Kim", "/cteamadd Me", "/cteam nobody", "/cteamadd Alex",
                "/cteamadd Steve", "part Steve", "tick", "/cteam hello there");
        assertLines(output, "[gray] There are zero trusted players online.");
        assertLines(output, "Server: Alex receives from Me: Clientside Teams: hello there",
                "[gray] You sent message to team: hello there" + CLICK);
        // Only Alex is whispered: Me is the sender, Steve has left, and Kim is untrusted.
        assertFalse(output.contains("Steve receives") || output.contains("Me receives") || output.contains("Kim receives"), output);
    }

    @Test
    void echoOfATeamWhisperIsHidden() throws Exception {
        // The echo is queued until the first tick; the sixty ticks after it reach the time at
        // which a missing echo would be reported.
        String output = run("join echo.example Me Alex", "/cteamadd Alex", "/cteam hi", "tick", "tick 60");
        assertFalse(output.contains("You whisper to Alex") || output.contains("Something went wrong"), output);
    }

    @Test
    void whisperWithoutEchoIsReportedOnceAfterSixtyTicks() throws Exception {
        // part only queues the removal, so Alex is still listed when /cteam hi is sent, and the
        // server answers that no player was found instead of echoing; 59 ticks are not yet enough
        // to report it.
        assertFalse(run("join fail.example Me Alex", "/cteamadd Alex", "part Alex", "/cteam hi", "tick 59").contains("Something went wrong"));
        // The 60th tick is expected to report the failure; the sixty ticks after it must not
        // report it again.
        String output = run("tick", "tick 60");
        assertTrue(output.startsWith("[red] Something went wrong in sending messages to every player"), output);
        assertEquals(output.indexOf("Something went wrong"), output.lastIndexOf("Something went wrong"), output);
        // Leaving before the report is due is expected to drop the pending whisper, so ticks
        // outside a world report nothing.
        assertFalse(run("join fail.example Me Alex", "part Alex", "/cteam hi", "leave", "tick 60").contains("Something went wrong"));
    }

    @Test
    void teamWhispersInAreLabelledByTrust() throws Exception {
        // whisper makes the server send an incoming direct message; the prefix marks a team
        // message, labelled by whether the sender is trusted, and a message without it keeps the
        // client's usual line.
        String output = run("join in.example Me Alex Steve", "/cteamadd Alex", "whisper Alex Clientside Teams: hi",
                "whisper Steve Clientside Teams: yo", "whisper Alex plain", "tick");
        assertLines(output, "[gray] Team message from Alex: hi" + CLICK, "[gray] Untrusted message from Steve: yo" + CLICK,
                "[gray] Alex whispers to you: plain");
    }

    @Test
    void eachServerKeepsItsOwnListInTheConfigFile() throws Exception {
        // After the final leave the file is expected to hold both lists, keyed by server address.
        run("join one.example Me Alex Steve", "/cteamadd Alex", "join two.example Me Alex Steve", "/cteamadd Steve", "leave");
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"one.example\":[\"" + ALEX + "\"]") && saved.contains("\"two.example\":[\"" + STEVE + "\"]"), saved);
        assertLines(run("join one.example Me Alex Steve", "/cteamlist"), "Loaded trusted players from config.", "[gray] Trusted players:", ALEX);
    }

    @Test
    void singleplayerHasNoTeamCommands() throws Exception {
        // The team commands are not registered in singleplayer, so /cteamlist goes to the
        // integrated server, whose reply is printed on the tick.
        assertLines(run("singleplayer Me", "/cteamlist", "tick"), "Unknown command");
    }

    @Test
    void earlierPendingWhispersCountAndEachEchoClearsOne() throws Exception {
        // Alex is no longer trusted when "three" is sent, yet the two earlier whispers still
        // pending are expected to let it be reported as sent; each echo on the tick is expected to
        // be hidden and clear one pending whisper.
        String output = run("join pending.example Me Alex", "/cteamadd Alex", "/cteam one", "/cteam two", "/cteamremove Alex",
                "/cteam three", "tick", "tick 60");
        assertLines(output, "[gray] You sent message to team: three" + CLICK);
        assertFalse(output.contains("You whisper to Alex") || output.contains("Something went wrong"), output);
    }

    @Test
    void loadingReplacesTheListsOnlyFromAFile() throws Exception {
        run("join keep.example Me Alex", "/cteamadd Alex", "leave");
        // With the file gone, rejoining is expected to keep the list already in memory.
        Files.delete(CONFIG);
        assertLines(run("join keep.example Me Alex", "/cteamlist", "leave"), "[gray] Trusted players:", ALEX);
        // A readable file that lacks this server is expected to replace the lists, leaving this
        // server empty.
        Files.writeString(CONFIG, "{\"other.example\":[]}");
        assertLines(run("join keep.example Me Alex", "/cteamlist"), "[gray] Trusted players:", "None");
        // An empty file, cut-off JSON and a name where a UUID belongs must each still leave
        // /cteamlist working; what it lists is not checked.
        for (String unreadable : new String[] {"", "{\"keep.example\":[\"", "{\"keep.example\":[\"Alex\"]}"}) {
            // Leaving comes before the write, so anything the mod saves on leave cannot overwrite
            // the file under test.
            run("leave");
            Files.writeString(CONFIG, unreadable);
            assertLines(run("join keep.example Me Alex", "/cteamlist"), "[gray] Trusted players:");
        }
    }
}
