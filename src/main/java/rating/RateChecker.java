/*
 * Reads the star count that the rate dialog stored to decide whether the user has rated.
 */
package rating;

import android.content.Context;

/**
 * Reads the rating the user gave in the rate dialog. The app shows its rate invitations while
 * hasRated answers false.
 */
public final class RateChecker {
    static final String PREFS = "rate_dialog";
    static final String KEY_STARS = "stars";

    /** Whether the user has rated: with fiveStarOnly, whether the rating was five stars. */
    public boolean hasRated(Context context, boolean fiveStarOnly) {
        int stars = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STARS, 0);
        // 0 means never rated; 3 stars gives true without fiveStarOnly and false with it.
        return fiveStarOnly ? stars == 5 : stars > 0;
    }
}
