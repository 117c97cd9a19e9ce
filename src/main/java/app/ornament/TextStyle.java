/*
 * Immutable text settings built through a nested builder. The builder gathers font name, size,
 * spacing and text, and build copies them into a new TextStyle. Several builder methods are
 * aliases that forward to the four basic setters, so one value can be set under different names.
 * The last call for a field wins.
 */
package app.ornament;

public class TextStyle {
    private String fontName;//font family
    private int color;//text color
    private int maxLines;//Maximum display row number
    private float textSize;
    private float lineSpacing;
    private String text;

    /**
     * The constructor is private, so instances come only from the builder. Fields are copied at
     * build time, so later builder calls do not change a style already built.
     */
    private TextStyle(TextStyleBuilder builder) {
        this.fontName = builder.fontName;
        this.color = builder.color;
        this.maxLines = builder.maxLines;
        this.textSize = builder.textSize;
        this.lineSpacing = builder.lineSpacing;
        this.text = builder.text;
    }

    public static TextStyleBuilder builder() {
        return new TextStyleBuilder();
    }

    public static class TextStyleBuilder {
        private String fontName;
        private int color;
        private int maxLines;
        private float textSize;
        private float lineSpacing;
        /**
         * Defaults to empty, so a style built without setText has non-null text. The font name, by
         * contrast, stays null unless set.
         */
        private String text = "";

        public TextStyle build() {
            return new TextStyle(this);
        }

        /**
         * Each setter returns the same builder so calls can be chained before build.
         */
        public TextStyleBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextStyleBuilder setLineSpacing(float lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public TextStyleBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TextStyleBuilder setFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        // The headwear callers name the same four values after what they mean to them: the
        // scene (font name), the width and height scales (text size and line spacing) and the
        // size level (text).

        public TextStyleBuilder scene(String scene) {
            // The aliases and the plain setter write the same field. For example, scene("a") then
            // setTag("b") leaves the font name as "b".
            return setFontName(scene);
        }

        public TextStyleBuilder name(String name) {
            return setFontName(name);
        }

        public TextStyleBuilder setViewType(String viewType) {
            return setFontName(viewType);
        }

        public TextStyleBuilder setTag(String tag) {
            return setFontName(tag);
        }

        /**
         * The width scale is stored as text size; for example, widthScale(1.5f) makes getTextSize
         * return 1.5.
         */
        public TextStyleBuilder widthScale(float scale) {
            return setTextSize(scale);
        }

        public TextStyleBuilder scaleX(float scale) {
            return setTextSize(scale);
        }

        public TextStyleBuilder setWidthScale(float scale) {
            return setTextSize(scale);
        }

        /**
         * The height scale is stored as line spacing and read back through getLineSpacing.
         */
        public TextStyleBuilder heightScale(float scale) {
            return setLineSpacing(scale);
        }

        public TextStyleBuilder scaleY(float scale) {
            return setLineSpacing(scale);
        }

        public TextStyleBuilder setHeightScale(float scale) {
            return setLineSpacing(scale);
        }

        /**
         * The size string is stored as text, replacing the empty default.
         */
        public TextStyleBuilder sizeType(String size) {
            return setText(size);
        }

        public TextStyleBuilder mode(String size) {
            return setText(size);
        }

        public TextStyleBuilder setSizeLevel(String size) {
            return setText(size);
        }
    }

    public float getTextSize() {
        return textSize;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public String getText() {
        return text;
    }

    public String getFontName() {
        return fontName;
    }
}
