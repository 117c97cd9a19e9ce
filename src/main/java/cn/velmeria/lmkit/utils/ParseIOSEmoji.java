package cn.velmeria.lmkit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.model.FaceList;

/**
 * 【表情解析】 turns the face names of {@link FaceList} inside a text into images, and colours
 * parts of a text.
 */
public final class ParseIOSEmoji {

    /** Size of the face images: SMALL in names and short lines, BIG in chat text. */
    public enum EmojiType {
        SMALL(18f),
        BIG(22f);

        private final float sizeDp;

        EmojiType(float sizeDp) {
            this.sizeDp = sizeDp;
        }
    }

    private static final int FACE_NAME_LENGTH = 3;

    private static volatile ParseIOSEmoji sInstance;

    /** face name -> index into FaceList */
    private final Map<String, Integer> faceIndex = new HashMap<>();

    private ParseIOSEmoji() {
        String[] names = FaceList.getFacenameStr();
        for (int i = 0; i < names.length; i++) {
            faceIndex.put(names[i], i);
        }
    }

    public static ParseIOSEmoji getInstance() {
        if (sInstance == null) {
            synchronized (ParseIOSEmoji.class) {
                if (sInstance == null) {
                    sInstance = new ParseIOSEmoji();
                }
            }
        }
        return sInstance;
    }

    /**
     * Puts an image span over every face name in the builder (in place) and returns it. Other
     * spans the builder holds stay.
     */
    public SpannableStringBuilder replaceFacename(Context context, SpannableStringBuilder builder, EmojiType type) {
        if (builder == null) {
            return new SpannableStringBuilder();
        }
        if (context == null) {
            context = AppContext.getAppContext();
        }
        if (context == null || builder.length() < FACE_NAME_LENGTH) {
            return builder;
        }
        EmojiType size = type == null ? EmojiType.SMALL : type;
        int px = Math.round(size.sizeDp * context.getResources().getDisplayMetrics().density);
        Integer[] ids = size == EmojiType.BIG ? FaceList.getBThumbIds() : FaceList.getThumbIds();
        int i = 0;
        while (i <= builder.length() - FACE_NAME_LENGTH) {
            Integer index = builder.charAt(i) == '/'
                    ? faceIndex.get(builder.subSequence(i, i + FACE_NAME_LENGTH).toString()) : null;
            if (index != null && index < ids.length) {
                Drawable drawable = ContextCompat.getDrawable(context, ids[index]);
                if (drawable != null) {
                    drawable.setBounds(0, 0, px, px);
                    builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + FACE_NAME_LENGTH,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i += FACE_NAME_LENGTH;
            } else {
                i++;
            }
        }
        return builder;
    }

    /** The text (spans kept) with its face names shown as images of the given size. */
    public static SpannableStringBuilder getContainFaceString(Context context, CharSequence text, EmojiType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        return getInstance().replaceFacename(context, builder, type);
    }

    /** Small faces, with the application's context. */
    public static SpannableStringBuilder getSmallFaceString(CharSequence text) {
        return getContainFaceString(AppContext.getAppContext(), text, EmojiType.SMALL);
    }

    /**
     * Faces as images and every occurrence of the keyword in the highlight colour (the search
     * result style). An empty keyword colours nothing.
     */
    public static SpannableStringBuilder getContainFaceColorString(Context context, String text, String keyword, EmojiType type) {
        Context ctx = context != null ? context : AppContext.getAppContext();
        int color = ContextCompat.getColor(ctx, R.color.common_text_yellow);
        SpannableStringBuilder builder = colorAll(new SpannableStringBuilder(text == null ? "" : text), keyword, color);
        return getInstance().replaceFacename(ctx, builder, type);
    }

    /** The text with every occurrence of highlight in the colour (ARGB). */
    public static SpannableStringBuilder getColorString(CharSequence text, String highlight, int color) {
        return colorAll(new SpannableStringBuilder(text == null ? "" : text), highlight, color);
    }

    /** Colours every occurrence of highlight in the builder itself and returns it. */
    public static SpannableStringBuilder getColorStringEx(SpannableStringBuilder builder, String highlight, int color) {
        if (builder == null) {
            return new SpannableStringBuilder();
        }
        return colorAll(builder, highlight, color);
    }

    private static SpannableStringBuilder colorAll(SpannableStringBuilder builder, String highlight, int color) {
        if (TextUtils.isEmpty(highlight)) {
            return builder;
        }
        String plain = builder.toString();
        int from = 0;
        int at;
        while ((at = plain.indexOf(highlight, from)) >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), at, at + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + highlight.length();
        }
        return builder;
    }

    /**
     * The name cut to maxLength characters with "..." added when longer. A face name is never
     * cut in two: the cut moves back to before it.
     */
    public static String cutUserName(String name, int maxLength) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        int end = maxLength;
        int faceStart = name.lastIndexOf('/', end - 1);
        if (faceStart >= 0 && faceStart + FACE_NAME_LENGTH > end
                && getInstance().faceIndex.containsKey(name.substring(faceStart, Math.min(name.length(), faceStart + FACE_NAME_LENGTH)))) {
            end = faceStart;
        }
        if (end > 0 && Character.isHighSurrogate(name.charAt(end - 1))) {
            end--;
        }
        return name.substring(0, end) + "...";
    }
}
