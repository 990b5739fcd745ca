/*
 * Width and height are fixed at construction and read through width() and height(); the masked
 * constructor substitutes DEFAULT_SIZE for either.
 */
package app.qrcode.render;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The size, in pixels, of a code drawn by BitmapRenderer.
 */
public final class RenderOptions {
    private static final int DEFAULT_SIZE = 600;

    private final int width;
    private final int height;

    public RenderOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Each bit set in mask replaces the matching argument with its default; the last two
    // arguments are not used by the renderer.
    public RenderOptions(int width, int height, Object third, Object fourth, int mask, DefaultConstructorMarker marker) {
        // Mask 3 gives 600 by 600; mask 2 keeps the given width with a height of 600.
        this((mask & 1) != 0 ? DEFAULT_SIZE : width, (mask & 2) != 0 ? DEFAULT_SIZE : height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
