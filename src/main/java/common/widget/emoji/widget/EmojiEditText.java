/*
 * An EditText that, after the platform handles each text change, hands the current text to the
 * emoji parser with the big emoji type.
 */
package common.widget.emoji.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;

@Deprecated

@SuppressLint({"AppCompatCustomView", "AppCompatCustomView"})
public class EmojiEditText extends EditText {

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.BIG);
    }

    public EmojiEditText(Context context) {
        super(context);
    }
}
