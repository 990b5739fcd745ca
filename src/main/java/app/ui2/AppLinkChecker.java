/*
 * Tells which app a link belongs to with one shared matcher. Each public check passes its own
 * schemes and host domains, and the matcher tries the scheme first, then the host. The checks are
 * independent, so a single link could pass more than one of them.
 */
package app.ui2;

import android.net.Uri;

/** Which app a scanned link belongs to, by its scheme or host. Null or unparsable text matches none. */
public final class AppLinkChecker {
    private AppLinkChecker() {
    }

    /** True when the link uses one of the schemes or its host is one of the domains or below one. */
    private static boolean matches(String link, String[] schemes, String... domains) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link.trim());
        String scheme = uri.getScheme();
        for (String s : schemes) {
            if (s.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : domains) {
            // The added dot keeps look-alike hosts out: "api.wa.me" matches "wa.me", but
            // "notwa.me" does not.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWhatsAppLink(String link) {
        return matches(link, new String[]{"whatsapp"}, "wa.me", "whatsapp.com");
    }

    public static boolean isInstagramLink(String link) {
        return matches(link, new String[]{"instagram"}, "instagram.com", "instagr.am");
    }

    public static boolean isFacebookLink(String link) {
        return matches(link, new String[]{"fb"}, "facebook.com", "fb.com", "fb.me");
    }

    public static boolean isTwitterLink(String link) {
        return matches(link, new String[]{"twitter"}, "twitter.com", "x.com", "t.co");
    }

    public static boolean isYoutubeLink(String link) {
        return matches(link, new String[]{"vnd.youtube"}, "youtube.com", "youtu.be");
    }

    public static boolean isLineLink(String link) {
        return matches(link, new String[]{"line"}, "line.me");
    }

    public static boolean isGoogleDocLink(String link) {
        // With no schemes given, only hosts at or under docs.google.com count.
        return matches(link, new String[0], "docs.google.com");
    }

    public static boolean isMicrosoftOfficeLink(String link) {
        return matches(link, new String[]{"ms-word", "ms-excel", "ms-powerpoint"},
                "office.com", "sharepoint.com", "onedrive.live.com", "1drv.ms");
    }

    public static boolean isViberLink(String link) {
        return matches(link, new String[]{"viber"}, "viber.com", "vb.me");
    }

    public static boolean isSpotifyLink(String link) {
        return matches(link, new String[]{"spotify"}, "spotify.com", "spotify.link");
    }

    public static boolean isPaypalLink(String link) {
        return matches(link, new String[]{"paypal"}, "paypal.me", "paypal.com");
    }

    public static boolean isGooglePlayLink(String link) {
        return matches(link, new String[]{"market"}, "play.google.com");
    }
}
