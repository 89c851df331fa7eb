// Replacement for EasyPopup's XGravity (com.zyyoona7.popup), written for this project from its
// callers (which pass the values as plain ints): where the popup goes horizontally relative to its
// anchor.
package com.zyyoona7.popup;

public final class XGravity {
    /** Centred on the anchor. */
    public static final int CENTER = 0;
    /** Left of the anchor. */
    public static final int LEFT = 1;
    /** Right of the anchor. */
    public static final int RIGHT = 2;
    /** Left edges lined up. */
    public static final int ALIGN_LEFT = 3;
    /** Right edges lined up. */
    public static final int ALIGN_RIGHT = 4;

    private XGravity() {
    }
}
