package cn.velmeria.lmkit.text;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Chinese characters to Hanyu Pinyin (without tone marks), through the platform's ICU
 * transliterator. Characters that are not Chinese are kept as they are.
 */
public final class HanziToPinyinEx {

    private static volatile HanziToPinyinEx sInstance;

    private final Transliterator mTransliterator;

    private HanziToPinyinEx() {
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    /**
     * Builds the converter ahead of first use.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static HanziToPinyinEx getInstance() {
        if (sInstance == null) {
            synchronized (HanziToPinyinEx.class) {
                if (sInstance == null) {
                    sInstance = new HanziToPinyinEx();
                }
            }
        }
        return sInstance;
    }

    /**
     * Pinyin of the text in lower case, syllables run together ("zhangsan").
     */
    public String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String part = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                builder.append(mTransliterator.transliterate(part).trim().toLowerCase(Locale.ROOT));
            } else {
                builder.append(part);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * Sort key: the pinyin in upper case, so names group under their initial letter.
     */
    public String getPinyinEx(String text) {
        return getPinyin(text).toUpperCase(Locale.ROOT);
    }
}
