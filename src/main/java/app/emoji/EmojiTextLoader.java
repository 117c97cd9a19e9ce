/*
 * Renders text with emoji spans into TextViews, caching built spans per text-and-color key in an
 * LRU cache sized by string bytes. setEmojiTextWithColor tags the view with the key, then either
 * applies a cached span at once or posts the parsing to the main-thread handler. The parsed result
 * is cached and sent back through the same handler, which applies it only if the view still
 * carries that key. A view whose trimmed text is empty is hidden, otherwise shown.
 */
package app.emoji;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LruCache;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

public final class EmojiTextLoader {

    /**
     * Carries a parse result back to the handler together with the key it was built for.
     */
    private static class PendingText {

        CharSequence key;
        TextView view;
        SpannableStringBuilder text;
    }

    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PendingText pt = (PendingText)msg.obj;

            // Only apply the text if the view has not been rebound to another key meanwhile
            if (pt.key != null && pt.key.equals(pt.view.getTag(R.id.id_text_key))) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(pt.text);

                // If setText throws, the view is hidden and the visibility check below is skipped.
                try {
                    pt.view.setText(ssb);
                } catch (Exception e) {
                    pt.view.setVisibility(View.GONE);
                    return;
                }
                pt.view.setVisibility(TextUtils.isEmpty(pt.view.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        }
    };


    /**
     * Size counts the plain string's bytes in the default charset, so spans add nothing; capacity
     * is 2 * 1024 * 1024 = 2097152 bytes.
     */
    private LruCache<CharSequence, SpannableStringBuilder> emojiCache = new LruCache<CharSequence, SpannableStringBuilder>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(CharSequence key, SpannableStringBuilder value) {
            return value.toString().getBytes().length;
        }
    };



    private static class SingletonHolder {
        private static final EmojiTextLoader INSTANCE = new EmojiTextLoader();
    }

    private EmojiTextLoader() {

    }

    public static EmojiTextLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setEmojiText(Context context, CharSequence text, TextView v) {
        setEmojiTextWithColor(context, text, "", v);
    }

    public void setEmojiTextWithColor(final Context context, final CharSequence text, final CharSequence color, final TextView v) {
        final CharSequence key = buildCacheKey(text, color);
        // Tagging before the lookup lets a later call on the same view supersede a pending load,
        // because the handler compares against this tag.
        v.setTag(R.id.id_text_key, key);

        final SpannableStringBuilder ssb = getCache(key);
        if (ssb == null) {
            // Parsing is posted to uiHandler, so it still runs on the main thread, just on a later
            // loop turn.
            post(() -> {
                loadEmojiText(context, text, color, v);
            });
        } else {
            v.setText(ssb);
            v.setVisibility(TextUtils.isEmpty(v.getText().toString().trim()) ?
                View.GONE : View.VISIBLE);
        }
    }

    private void loadEmojiText(Context context, CharSequence text, CharSequence color, TextView v) {
        SpannableStringBuilder ss = ParseIOSEmoji.getContainFaceString(
            context, text, ParseIOSEmoji.EmojiType.SMALL);
        if (!TextUtils.isEmpty(color)) {
            ss = ParseIOSEmoji.getContainFaceColorString(context, text.toString(), color.toString(), ParseIOSEmoji.EmojiType.SMALL);
        }

        PendingText pt = new PendingText();
        pt.view = v;
        // Rebuilt from the same text and color, so it equals the tag set in setEmojiTextWithColor
        // unless the view was rebound since.
        pt.key = buildCacheKey(text, color);
        pt.text = ss;

        putCache(pt.key, ss);

        Message msg = Message.obtain();
        msg.obj = pt;

        uiHandler.sendMessage(msg);
    }


    /**
     * An empty color makes the text itself the key; otherwise text, underscore and color are
     * joined, e.g. "hi" and "#ff0000" give "hi_#ff0000".
     */
    private CharSequence buildCacheKey(CharSequence text, CharSequence color) {
        if (TextUtils.isEmpty(color)) {
            return text;
        }

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(text).append("_").append(color);

        return strBuilder.toString();
    }

    private SpannableStringBuilder getCache(CharSequence key) {
        if (key != null) {
            return emojiCache.get(key);
        } else {
            return null;
        }

    }

    private void putCache(CharSequence key, SpannableStringBuilder ssb) {
        // Null keys or results are not cached, so such text is parsed again on every call.
        if (key != null && ssb != null) {
            emojiCache.put(key, ssb);
        }
    }


    private void post(Runnable r) {
        uiHandler.post(r);
    }
}
