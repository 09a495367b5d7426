/*
 * Checks text against a blacklist with a case-insensitive substring match. The list comes from the
 * plugin config once setPlugin has run, and from a built-in list otherwise. It is fetched again on
 * every check.
 */
package de.mivanix.betterliveannounce.util;

import de.mivanix.betterliveannounce.BetterLiveAnnounce;

import java.util.Arrays;
import java.util.List;

public class WordFilter {
    private static BetterLiveAnnounce plugin;

    public static void setPlugin(BetterLiveAnnounce p) {
        plugin = p;
    }

    private static List<String> getBlacklistedWords() {
        if (plugin != null) {
            return plugin.getConfig().getStringList("word-filter.blacklisted-words");
        }
        return Arrays.asList("nigger", "nigga", "faggot", "retard", "cunt", "slut", "whore"); // Default fallback
    }

    public static boolean containsBadWords(String text) {
        if (text == null) return false;
        String lower = text.toLowerCase();
        for (String word : getBlacklistedWords()) {
            // Substring matching means a listed word inside a longer word also counts. Only the
            // text is lowercased, so entries match only if written in lower case.
            if (lower.contains(word)) return true;
        }
        return false;
    }
}
