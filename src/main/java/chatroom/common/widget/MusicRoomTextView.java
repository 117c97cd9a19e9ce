/*
 * Text view that, after every measure, switches its LinearLayout parameters between wrapping its
 * text and taking the leftover weight, depending on whether the text fits.
 */
package chatroom.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class MusicRoomTextView extends AppCompatTextView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        Paint paint = getPaint();
        float textWidth = paint.measureText(text);
        LinearLayout.LayoutParams params;
        // A narrower text gets WRAP_CONTENT and weight 0; otherwise width 0 and weight 1 fill the
        // remaining space. It needs a LinearLayout parent, or the cast throws ClassCastException,
        // and setLayoutParams requests another layout pass.
        if (textWidth < getMeasuredWidth()) {
            params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            setLayoutParams(params);
        } else  {
            params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = 0;
            params.weight = 1;
            setLayoutParams(params);
        }
    }

    public MusicRoomTextView(Context context) {
        super(context);
    }
}
