/*
 * Attaches a TextWatcher to an EditText. The watcher forwards every callback to an optional second
 * watcher, then trims the text to a byte length. bindWatcher creates and remembers the watcher,
 * and unbindWatcher removes the one most recently bound.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import home.widget.ByteLengthFilter;

public class TextWatcherBinder {

    /**
     * Holds only the watcher from the latest bindWatcher call, which is the one unbindWatcher
     * removes.
     */
    private TextWatcher watcher;

    public void bindWatcher(EditText editText,
                            int maxByteLength,
                            @Nullable ByteLengthFilter.OnBeyondListener listener,
                            TextWatcher other) {
        this.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (other != null) {
                    other.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (other != null) {
                    other.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (other != null) {
                    other.afterTextChanged(s);
                }
                // Runs after the forwarded callback, so the other watcher sees the text before it
                // is trimmed to maxByteLength; listener may be null.
                ByteLengthFilter.limitText(editText, maxByteLength, listener);
            }
        };
        editText.addTextChangedListener(watcher);
    }

    public void unbindWatcher(EditText editText) {
        // Does nothing when the view is null or nothing has been bound.
        if (editText != null && watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
    }

    public void bindSimple(EditText editText,
                           int maxByteLength) {
        // No forwarding watcher and no over-limit listener.
        bindWatcher(editText, maxByteLength, null, null);
    }

}
