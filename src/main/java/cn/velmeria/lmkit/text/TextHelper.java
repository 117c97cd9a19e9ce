package cn.velmeria.lmkit.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and colouring.
 */
public final class TextHelper {

    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
    /**
     * Phone number, optionally with a leading "+86" or "86".
     */
    private static final Pattern PHONE = Pattern.compile("(\\+?86)?1[3-9][0-9]{9}");

    private TextHelper() {
    }

    /**
     * The text with one colour over its whole length.
     */
    public static CharSequence tint(CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }

    public static boolean isMobileNum(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.replace(" ", "")).matches();
    }

    /**
     * Whether the text holds an emoji or another character outside the basic plane.
     */
    public static boolean isContainsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of keyword in text ignoring case, or -1 when absent or either is null.
     */
    public static int indexOfIgnoreCase(String text, String keyword) {
        if (text == null || keyword == null) {
            return -1;
        }
        return text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
    }

    public static boolean isValidIndex(int index) {
        return index >= 0;
    }
}
