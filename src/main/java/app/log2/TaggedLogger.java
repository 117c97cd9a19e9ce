/*
 * Writes Android log lines under a fixed tag, each prefixed by a bracketed parameter list built
 * once in the constructor. Debug output is gated by the lowest level Android reports as loggable
 * for the tag, while error output always goes out.
 */
package app.log2;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

public class TaggedLogger {

    private final String tag;
    private final GmsLogger sink;
    private final int level;
    private final String prefix;

    public TaggedLogger(@NonNull String tag, @NonNull String... parameters) {
        String prefix = "";
        int len = parameters.length;
        if(0 != len) {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (int i = 0; i < len; i++) {
                String parameter = parameters[i];
                // A comma is added only once something follows the opening bracket, so parameters
                // a and b give "[a,b] ", while an empty first parameter drops the comma before the
                // second.
                if(1 < builder.length())
                    builder.append(",");

                builder.append(parameter);
            }
            builder.append("] ");
            prefix = builder.toString();
        }

        this.prefix = prefix;
        this.tag = tag;
        sink = new GmsLogger(tag);
        int level = 2;
        // Scans VERBOSE (2) up to ASSERT (7) for the first loggable level; if none is loggable,
        // level ends at 8 and isLoggable is false for every standard level.
        while(level <= 7 && !Log.isLoggable(tag, level))
            ++ level;
        this.level = level;
    }

    public void debug(@NonNull String text, @NonNull Object... args) {
        if(isLoggable(Log.DEBUG))
            Log.d(tag, formatMessage(text, args));
    }

    @NonNull
    protected String formatMessage(@NonNull String text, @NonNull Object... args) {
        // With no args the text is used verbatim, so percent signs in it are not read as format
        // specifiers.
        String msg = (null != args && 0 < args.length)
                ? String.format(Locale.US, text, args)
                : text;
        return prefix.concat(msg);
    }

    public void error(@NonNull String text, @NonNull Object... args) {
        Log.e(tag, formatMessage(text, args));
    }

    public boolean isLoggable(int level) {
        return this.level <= level;
    }
}
