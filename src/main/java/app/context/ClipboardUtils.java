/*
 * Clipboard helpers that read and write plain text through the system clipboard service, obtained
 * from the stored application context.
 */
package app.context;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {
    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The package name serves as the clip label; unlike the other two methods, this one
            // does not catch failures.
            cm.setPrimaryClip(ClipData.newPlainText(AppContext.getAppContext().getPackageName(), text));
        }
    }
    public static void copyLabeledText(CharSequence label, CharSequence text) {
        try {
            ClipboardManager cm = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        } catch (Exception ignored) {
        }
    }
    public static CharSequence getClipboardText() {
        try {
            ClipboardManager cm = (ClipboardManager) AppContext.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return "";
            // Only the first item is read, and coerceToText turns non-text items such as URIs or
            // intents into text. A missing clip or manager, or any exception, gives an empty
            // string.
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence seq = item.coerceToText(AppContext.getAppContext());
                return seq != null ? seq : "";
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
