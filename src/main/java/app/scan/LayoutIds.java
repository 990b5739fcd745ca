package app.scan;

/**
 * Centralized resource IDs
 */
public final class LayoutIds {
    /**
     * Literal integers rather than R references, so regenerated resources never update them.
     */
    public static final int bannerRes = 2131166049;
    public static final int iconRes = 2131166195;
}
