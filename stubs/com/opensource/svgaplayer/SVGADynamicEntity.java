// Stands in for SVGAPlayer's SVGADynamicEntity (com.opensource.svgaplayer), which Maven doesn't serve:
// the bitmaps and text layouts that replace an animation's named layers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    private final Map<String, Bitmap> dynamicImages = new HashMap<>();
    private final Map<String, StaticLayout> dynamicTexts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicTexts.put(forKey, layout);
    }

    public Map<String, Bitmap> getDynamicImages() {
        return dynamicImages;
    }

    public Map<String, StaticLayout> getDynamicTexts() {
        return dynamicTexts;
    }
}
