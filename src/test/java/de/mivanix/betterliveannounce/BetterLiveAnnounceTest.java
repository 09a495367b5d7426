/*
 * These tests drive the plug-in through the Server class. Each test starts a fresh server, loads
 * the plug-in into a temporary plugins folder and has Alice and Bob join. It then feeds console
 * lines through send and checks two things: the lines each player kept and the items in Alice's
 * open inventory. A settings click that asks for text closes the menu, and the player's next chat
 * line becomes that text.
 */
package de.mivanix.betterliveannounce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mivanix.betterliveannounce.util.ChatUtil;
import de.mivanix.betterliveannounce.util.WordFilter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the plug-in, driven through the stand-in server with console lines as players type
 * them.
 */
class BetterLiveAnnounceTest {
    /**
     * A new empty folder for each test, so the config.yml that enabling writes never carries over
     * between tests.
     */
    @TempDir
    Path plugins;
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        // The Server constructor points the static Bukkit calls at this instance, so the latest
        // server started is the one that the plug-in's Bukkit calls reach.
        server = new Server();
        // plugin.yml and config.yml are read from the test class path, so the plug-in's resources
        // must be on it.
        server.loadPlugin(getClass().getClassLoader(), plugins.toFile());
        server.dispatch("join Alice");
        server.dispatch("join Bob");
        alice = server.getPlayer("Alice");
        bob = server.getPlayer("Bob");
    }

    /**
     * After each line, dispatch runs the scheduler's pending tasks, so any task a line schedules
     * has run before the next line and before any assertion.
     */
    private void send(String... lines) {
        for (String line : lines)
            server.dispatch(line);
    }

    private ItemStack item(int slot) {
        // Throws NullPointerException when Alice has no inventory open, so call it only after a
        // step that leaves the menu open.
        return alice.getOpenInventory().getTopInventory().getItem(slot);
    }

    private String lastReceived(Player player) {
        // Lines are kept with colour codes stripped; an empty list throws
        // IndexOutOfBoundsException.
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    @Test
    void enablingWritesConfigAndAnswersBothCommands() {
        assertTrue(Files.exists(plugins.resolve("BetterLiveAnnounce/config.yml")));
        send("Alice: /live", "Alice: /mutelive");
        assertNotNull(alice.getOpenInventory());
        assertTrue(lastReceived(alice).endsWith("You will no longer see live promotions."));
    }

    @Test
    void liveOpensSettingsWithItsItems() {
        send("Alice: /live");
        assertEquals("Live Settings", alice.getOpenInventory().getTitle());
        assertEquals(Material.PAPER, item(11).getType());
        assertEquals(Material.GRAY_DYE, item(13).getType());
        assertEquals(Material.NAME_TAG, item(15).getType());
        assertEquals(Material.PURPLE_WOOL, item(30).getType());
        assertEquals(Material.BLACK_WOOL, item(31).getType());
        assertEquals(Material.RED_WOOL, item(32).getType());
        assertEquals(Material.BARRIER, item(49).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, item(0).getType());
    }

    @Test
    void usernameIsTakenFromChatCancelledOrRefused() {
        send("Alice: /live", "Alice click 11");
        assertNull(alice.getOpenInventory());
        assertTrue(lastReceived(alice).contains("Please enter your Username"));
        send("Alice: alice_tv");
        // A chat line that is not cancelled goes to every online player, so Bob's empty list shows
        // the typed name was consumed as input.
        assertTrue(bob.getReceived().isEmpty());
        // With no platform clicked, the URL is built for Twitch.
        assertEquals(List.of("Current: alice_tv", "URL: https://twitch.tv/alice_tv", "", "» Click to change"),
                item(11).getItemMeta().getLore().stream().map(ChatColor::stripColor).toList());

        send("Alice click 11", "Alice: cancel");
        assertTrue(lastReceived(alice).endsWith("Input cancelled."));
        send("Alice: /live");
        assertTrue(item(11).getItemMeta().getLore().get(0).endsWith("alice_tv"));
        // The name contains a filtered word, so it is refused and the stored name stays alice_tv.
        send("Alice click 11", "Alice: my Retarded name");
        assertTrue(lastReceived(alice).endsWith("Your message contains forbidden words."));
        assertTrue(item(11).getItemMeta().getLore().get(0).endsWith("alice_tv"));
        assertTrue(bob.getReceived().isEmpty());
    }

    @Test
    void doingTextIsTakenFromChat() {
        send("Alice: /live", "Alice click 15");
        assertNull(alice.getOpenInventory());
        send("Alice: Speedrunning");
        assertTrue(item(15).getItemMeta().getLore().get(0).endsWith("Speedrunning"));
    }

    @Test
    void autoSendClickFlipsStatusAndIcon() {
        send("Alice: /live", "Alice click 13");
        // Each click on slot 13 flips the icon, gray to lime and back.
        assertEquals(Material.LIME_DYE, item(13).getType());
        assertTrue(item(13).getItemMeta().getLore().get(0).endsWith("Enabled"));
        send("Alice click 13");
        assertEquals(Material.GRAY_DYE, item(13).getType());
    }

    @Test
    void platformItemsSelectThePlatformAndTheUrlFollows() {
        send("Alice: /live", "Alice click 11", "Alice: alice_tv");
        String[][] platforms = { { "31", "https://tiktok.com/@alice_tv/live" }, { "32", "https://youtube.com/@alice_tv" },
                { "30", "https://twitch.tv/alice_tv" } };
        for (String[] platform : platforms) {
            send("Alice click " + platform[0]);
            assertTrue(item(11).getItemMeta().getLore().get(1).endsWith(platform[1]));
            assertTrue(item(Integer.parseInt(platform[0])).getItemMeta().getLore().get(0).endsWith("Selected"));
        }
    }

    @Test
    void closeItemClosesAndFillerClicksAreCancelled() {
        send("Alice: /live", "Alice click 0");
        // Server.click empties a slot only when the event is not cancelled, so the pane staying
        // shows the filler click was cancelled.
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, item(0).getType());
        send("Alice click 49");
        assertNull(alice.getOpenInventory());
    }

    @Test
    void promoteNeedsUsernameThenBroadcastsThenWaitsForCooldown() {
        send("Alice: /live promote");
        assertTrue(lastReceived(alice).endsWith("Please set your username in /live before promoting."));
        // Clicking 32 selects YouTube before promoting, and no doing text is set, so the broadcast
        // falls back to "Playing on Server".
        send("Alice: /live", "Alice click 11", "Alice: alice_tv", "Alice click 32", "Alice: /live promote");
        for (Player player : List.of(alice, bob)) {
            String received = String.join("\n", player.getReceived());
            assertTrue(received.contains("ʟɪᴠᴇ ᴘʀᴏᴍᴏᴛɪᴏɴ"));
            assertTrue(received.contains("Alice is now LIVE on YouTube!"));
            assertTrue(received.contains("» Doing: Playing on Server"));
            // The bracketed part is the click action that Player.Spigot appends, so the link is
            // sent as a component that opens the URL.
            assertTrue(received.contains("» Link: https://youtube.com/@alice_tv [click: OPEN_URL https://youtube.com/@alice_tv]"));
        }
        send("Alice: /live promote");
        // The ten-minute wait is counted from real time, so depending on the time between the two
        // commands the remainder reads 9m 59s or 10m 0s.
        assertTrue(lastReceived(alice).matches(".*You must wait (9m 59|10m 0)s before promoting again\\."));
    }

    @Test
    void muteliveTogglesAndMutedPlayersGetNoPromotion() {
        send("Bob: /mutelive");
        assertTrue(lastReceived(bob).endsWith("You will no longer see live promotions."));
        send("Alice: /live", "Alice click 11", "Alice: alice_tv", "Alice: /live promote");
        // Bob's only line is the mute reply, so a muted player receives none of the promotion
        // lines.
        assertEquals(1, bob.getReceived().size());
        send("Bob: /mutelive");
        assertTrue(lastReceived(bob).endsWith("You will now see live promotions again."));
        send("Bob: /mutelive");
        assertTrue(lastReceived(bob).endsWith("You will no longer see live promotions."));
    }

    @Test
    void liveCompletesPromote() {
        assertEquals(List.of("promote"), server.getCommand("live").tabComplete(alice, "live", new String[] { "p" }));
        assertEquals(List.of(), server.getCommand("live").tabComplete(alice, "live", new String[] { "x" }));
    }

    @Test
    void consoleCommandsDoNothing() {
        // Console replies go only to standard output, so the empty lists show no player was
        // messaged.
        send("/live", "/live promote", "/mutelive");
        assertTrue(alice.getReceived().isEmpty());
        assertTrue(bob.getReceived().isEmpty());
    }

    @Test
    void formatTranslatesHexAndAmpersandCodes() {
        // Each of the six hex digits gets its own § after §x, and &l becomes §l.
        assertEquals("§x§1§E§3§A§6§E§lA", ChatUtil.format("&#1E3A6E&lA"));
        // Five hex digits are not a colour and stay as text, while &a still becomes §a.
        assertEquals("&#12345§a", ChatUtil.format("&#12345&a"));
        assertEquals("", ChatUtil.format(null));
    }

    @Test
    void wordFilterMatchesInsideWordsInAnyCase() {
        // An upper-case word with a filtered word inside matches, so case and word boundaries are
        // ignored.
        assertTrue(WordFilter.containsBadWords("SLUTTY"));
        assertFalse(WordFilter.containsBadWords("hello"));
        assertFalse(WordFilter.containsBadWords(null));
    }

    @Test
    void cooldownLengthComesFromConfig() throws Exception {
        Path config = plugins.resolve("BetterLiveAnnounce/config.yml");
        // This relies on the default config holding exactly "duration-minutes: 10"; otherwise
        // replace changes nothing and the final assertion fails.
        Files.writeString(config, Files.readString(config).replace("duration-minutes: 10", "duration-minutes: 3"));
        // This restarts on the same folder; saveDefaultConfig leaves the edited file alone because
        // it already exists.
        start();
        send("Alice: /live", "Alice click 11", "Alice: alice_tv", "Alice: /live promote", "Alice: /live promote");
        assertTrue(lastReceived(alice).matches(".*You must wait (2m 59|3m 0)s before promoting again\\."));
    }
}
