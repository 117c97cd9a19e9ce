/*
 * Lists the adjustable beauty, reshape and palette effects; each constant pairs a resource group
 * path with the setting key inside that group and a display label. Several constants share one
 * group; for example, PALETTE_HUE and PALETTE_LIGHT both live in "palette/light".
 */
package app.beauty;

import androidx.annotation.NonNull;

/**
 *  美颜特效模型
 */
public enum BeautyEffect {
    //锐化
    BEAUTY_SHARP("beauty_Android_lite", "sharp", "锐化"),
    //磨皮
    BEAUTY_SMOOTH("beauty_Android_lite", "smooth", "磨皮"),
    //美白
    BEAUTY_WHITEN("beauty_Android_lite", "whiten", "美白"),
    //清晰
    BEAUTY_CLEAR("beauty_Android_lite", "clear", "清晰"),

    //大眼
    RESHAPE_EYE("reshape_lite", "Internal_Deform_Eye", "大眼"),
    //瘦脸
    RESHAPE_OVERALL("reshape_lite", "Internal_Deform_Overall", "瘦脸"),

    //色调
    PALETTE_HUE("palette/light", "Intensity_Hue", "色调"),
    //亮度
    PALETTE_LIGHT("palette/light", "Intensity_Light", "亮度"),
    //色温
    PALETTE_TEMPERATURE("palette/color", "Intensity_Temperature", "色温"),
    //饱和度
    PALETTE_SATURATION("palette/color", "Intensity_Saturation", "饱和度"),
    //对比度
    PALETTE_CONTRAST("palette/contrast", "Intensity_Contrast", "对比度");

    //group是分组信息
    private final String group;
    //key是所属分组中的具体美颜类别
    private final String key;
    private final String label;

    BeautyEffect(@NonNull String group, @NonNull String key, @NonNull String label) {
        this.group = group;
        this.key = key;
        this.label = label;
    }

    /**
     * Returns the setting name within the group, e.g. "smooth" for BEAUTY_SMOOTH; the group alone
     * does not identify an effect.
     */
    public String getKey() {
        return key;
    }

    public String getGroup() {
        return group;
    }
}
