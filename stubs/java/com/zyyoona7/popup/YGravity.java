// Replacement for EasyPopup's YGravity (com.zyyoona7.popup), written for this project from its
// callers: where the popup goes vertically relative to its anchor.
package com.zyyoona7.popup;

public final class YGravity {
    /** Centred on the anchor. */
    public static final int CENTER = 0;
    /** Above the anchor. */
    public static final int ABOVE = 1;
    /** Below the anchor. */
    public static final int BELOW = 2;
    /** Tops lined up. */
    public static final int ALIGN_TOP = 3;
    /** Bottoms lined up. */
    public static final int ALIGN_BOTTOM = 4;

    private YGravity() {
    }
}
