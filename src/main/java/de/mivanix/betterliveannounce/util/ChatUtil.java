/*
 * Builds colored chat text. format first replaces &#RRGGBB hex tags with BungeeCord hex colors,
 * then translates the remaining legacy & codes. getPrefix runs the configured prefix through
 * format, or a built-in prefix when setPlugin has not been called. toSmallCaps swaps each ASCII
 * letter for a small-capital character.
 */
package de.mivanix.betterliveannounce.util;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ChatUtil {
    /**
     * Stays null until setPlugin runs, and getPrefix checks it to choose between config and the
     * built-in prefix.
     */
    private static BetterLiveAnnounce plugin;
    /**
     * Matches & followed by # and exactly six hex digits, with group 1 holding the digits.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    public static void setPlugin(BetterLiveAnnounce p) {
        plugin = p;
    }

    public static String format(String message) {
        if (message == null) return "";
        Matcher matcher = HEX_PATTERN.matcher(message);
        StringBuilder buffer = new StringBuilder();

        // Handle hex colors
        while (matcher.find()) {
            // Each match becomes the BungeeCord color for that hex. For example, &#1E3A6E becomes
            // ChatColor.of("#1E3A6E").
            matcher.appendReplacement(buffer, ChatColor.of("#" + matcher.group(1)).toString());
        }
        matcher.appendTail(buffer);

        // Handle standard color codes
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    public static String getPrefix() {
        if (plugin != null) {
            // A configured prefix is passed through format as well, so it may use both hex and &
            // codes.
            return format(plugin.getConfig().getString("branding.prefix", "&#1E3A6E&lʙᴇᴛᴛᴇʀʟɪᴠᴇᴀɴɴᴏᴜɴᴄᴇ &8» &7"));
        }
        return format("&#1E3A6E&lʙᴇᴛᴛᴇʀʟɪᴠᴇᴀɴɴᴏᴜɴᴄᴇ &8» &7");
    }

    public static String toSmallCaps(String text) {
        if (text == null) return "";
        // Map of standard letters to Unicode Small Caps
        char[] chars = text.toUpperCase().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case 'A': chars[i] = 'ᴀ'; break;
                case 'B': chars[i] = 'ʙ'; break;
                case 'C': chars[i] = 'ᴄ'; break;
                case 'D': chars[i] = 'ᴅ'; break;
                case 'E': chars[i] = 'ᴇ'; break;
                case 'F': chars[i] = 'ꜰ'; break;
                case 'G': chars[i] = 'ɢ'; break;
                case 'H': chars[i] = 'ʜ'; break;
                case 'I': chars[i] = 'ɪ'; break;
                case 'J': chars[i] = 'ᴊ'; break;
                case 'K': chars[i] = 'ᴋ'; break;
                case 'L': chars[i] = 'ʟ'; break;
                case 'M': chars[i] = 'ᴍ'; break;
                case 'N': chars[i] = 'ɴ'; break;
                case 'O': chars[i] = 'ᴏ'; break;
                case 'P': chars[i] = 'ᴘ'; break;
                case 'Q': chars[i] = 'ǫ'; break;
                case 'R': chars[i] = 'ʀ'; break;
                // S, and X further down, map to plain lower-case ASCII letters instead of a
                // special glyph.
                case 'S': chars[i] = 's'; break;
                case 'T': chars[i] = 'ᴛ'; break;
                case 'U': chars[i] = 'ᴜ'; break;
                case 'V': chars[i] = 'ᴠ'; break;
                case 'W': chars[i] = 'ᴡ'; break;
                case 'X': chars[i] = 'x'; break;
                case 'Y': chars[i] = 'ʏ'; break;
                case 'Z': chars[i] = 'ᴢ'; break;
            }
        }
        return new String(chars);
    }
}
