/*
 * A text view that runs the text given to setText through the emoji parser with the big emoji
 * type, so the view shows the parsed result rather than the raw text.
 */
package common.widget.emoji.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;

/**
 * 解析emoji表情的控件
 */
@Deprecated
public class EmojiTextView extends AppCompatTextView {

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.BIG), type);
    }

    public EmojiTextView(Context context) {
        super(context);
    }

}
