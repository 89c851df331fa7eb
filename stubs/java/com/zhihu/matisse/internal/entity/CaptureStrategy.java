// Replacement for Matisse's CaptureStrategy (com.zhihu.matisse), written for this project from its
// callers: only the members it uses. It names the FileProvider authority a camera capture would be
// shared through; this replacement's picker offers no camera, so it is only kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
