/*
 * Input filter that rejects typing at the very start of non-empty text already holding mention
 * spans.
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import app.message2.MessageUtils;

/**
 * 已有艾特span时，禁止在开头插入内容
 */

public class SpanBlockFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest.length() > 0 && dstart == 0) {
            ColoredTextSpan[] coloredTextSpans = MessageUtils.getMentionSpans(dest);
            if (coloredTextSpans != null && coloredTextSpans.length > 0) {
                // Returning "" drops the inserted text, while null accepts it unchanged.
                return "";
            }
        }
        return null;
    }
}
