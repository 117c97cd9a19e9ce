/*
 * Intercepts paste so clipboard text is converted by ParseIOSEmoji before it replaces the current
 * selection; every other context menu action gets the default handling.
 */
package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import app.context.ClipboardUtils;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

@SuppressLint("AppCompatCustomView")
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);

    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // An empty clipboard still consumes the paste and leaves the text unchanged.
        if (id == android.R.id.paste) {
            CharSequence s = ClipboardUtils.getClipboardText();
            if (TextUtils.isEmpty(s)) {
                return true;
            }
            SpannableStringBuilder fss = ParseIOSEmoji.getContainFaceString(getContext(), s.toString(), ParseIOSEmoji.EmojiType.BIG);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String text = getText().toString();
            int index = getSelectionStart();
            int selectEnd = getSelectionEnd();
            int len = fss.length();
            // With text "abcd", selection 1 to 3 and a two-character paste, the result is "a", the
            // paste, then "d". When the selection starts at the end, the paste is appended after
            // the existing text instead.
            if (text.length() > index) {
                spannableStringBuilder.append(getText().subSequence(0, index));
                spannableStringBuilder.append(fss);
                if (text.length() > selectEnd) {
                    spannableStringBuilder.append(getText().subSequence(selectEnd, getText().length()));
                }
                setText(spannableStringBuilder);


            } else {
                fss.insert(0, getText());
                setText(fss);
            }
            // The caret lands after the pasted text, clamped to the new length, so the example
            // above puts it at 3.
            index += len;
            setSelection(index > getText().length() ? getText().length() : index);

            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
