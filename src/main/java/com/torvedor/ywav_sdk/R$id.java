package com.torvedor.ywav_sdk;

/**
 * Constant integer IDs for six view IDs used by this library; the private constructor blocks
 * instances, so the fields are read only statically.
 */
public final class R$id {
    public static final int id_image = 2131298548;
    public static final int id_rv_id = 2131298551;
    public static final int id_seekBarLayout = 2131298552;
    public static final int layout_bottom = 2131299264;
    public static final int positionIcon = 2131300411;
    public static final int uVideoView = 2131302198;

    private R$id() {
    }
}
