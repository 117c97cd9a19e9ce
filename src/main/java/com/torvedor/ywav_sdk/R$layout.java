package com.torvedor.ywav_sdk;

/**
 * Constant IDs for two layout resources, used only statically.
 */
public final class R$layout {
    public static final int lmv_editer_fragment = 2131493732;
    public static final int lmv_video_item = 2131493733;

    private R$layout() {
    }
}
