/*
 * Keeps per-player live-announcement state in memory. It holds settings created lazily per UUID, a
 * set of muted players, and the time of each player's last promotion. setPromoted writes that
 * time, and canPromote and getRemainingCooldown compare it against a cooldown read from config on
 * every call. Every collection is backed by a concurrent map.
 */
package de.mivanix.betterliveannounce.manager;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LiveManager {
    private final BetterLiveAnnounce plugin;
    private final Map<UUID, PlayerSettings> playerSettingsMap = new ConcurrentHashMap<>();
    private final Set<UUID> mutedPlayers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Map<UUID, Long> promoteCooldowns = new ConcurrentHashMap<>();

    public LiveManager(BetterLiveAnnounce plugin) {
        this.plugin = plugin;
    }

    private long getCooldownMillis() {
        int minutes = plugin.getConfig().getInt("cooldown.duration-minutes", 10);
        // The config value is in minutes. For the default of 10, this gives 10 * 60 * 1000 =
        // 600000 ms.
        return minutes * 60 * 1000L;
    }

    public PlayerSettings getSettings(UUID uuid) {
        // Creates settings on first lookup, so any read adds an entry for that UUID.
        return playerSettingsMap.computeIfAbsent(uuid, k -> new PlayerSettings(plugin));
    }

    public void setMuted(UUID uuid, boolean muted) {
        if (muted) mutedPlayers.add(uuid);
        else mutedPlayers.remove(uuid);
    }

    public boolean isMuted(UUID uuid) {
        return mutedPlayers.contains(uuid);
    }

    public Set<UUID> getMutedPlayers() {
        // Returns the live set rather than a copy, so changes made by callers alter the mute
        // state.
        return mutedPlayers;
    }

    public boolean canPromote(UUID uuid) {
        if (!promoteCooldowns.containsKey(uuid)) return true;
        long last = promoteCooldowns.get(uuid);
        // Example: with a 10-minute cooldown and a promotion 9 minutes ago, 540000 < 600000, so
        // this returns false.
        return (System.currentTimeMillis() - last) >= getCooldownMillis();
    }

    public long getRemainingCooldown(UUID uuid) {
        if (!promoteCooldowns.containsKey(uuid)) return 0;
        long last = promoteCooldowns.get(uuid);
        long elapsed = System.currentTimeMillis() - last;
        // Clamped at zero. With 4 of 10 minutes elapsed, this returns 600000 - 240000 = 360000 ms.
        return Math.max(0, getCooldownMillis() - elapsed);
    }

    public void setPromoted(UUID uuid) {
        promoteCooldowns.put(uuid, System.currentTimeMillis());
    }

    public enum Platform {
        TWITCH("Twitch"), TIKTOK("TikTok"), YOUTUBE("YouTube");
        private final String name;
        Platform(String name) { this.name = name; }
        public String getName() { return name; }
    }

    /**
     * Mutable public fields that callers such as the chat input handler write directly.
     */
    public static class PlayerSettings {
        public String user = "";
        public boolean autoSend = false;
        public String doing = "Playing on Server";
        public Platform platform = Platform.TWITCH;

        public PlayerSettings() {}
        /**
         * Takes the default doing text from config, while the no-argument constructor keeps the
         * hardcoded one.
         */
        public PlayerSettings(BetterLiveAnnounce plugin) {
            this.doing = plugin.getConfig().getString("defaults.doing", "Playing on Server");
        }

        public String getUrl() {
            // A null or empty user yields the literal "None" instead of a link.
            if (user == null || user.isEmpty()) return "None";
            // Each platform prefixes the user with its own site path. The TikTok form also appends
            // a /live suffix after the @-prefixed user.
            return switch (platform) {
                case TWITCH -> "https://twitch.tv/" + user;
                case TIKTOK -> "https://tiktok.com/@" + user + "/live";
                case YOUTUBE -> "https://youtube.com/@" + user;
            };
        }
    }
}
