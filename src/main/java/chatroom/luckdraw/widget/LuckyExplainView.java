/*
 * Shows the lucky draw rule text with a back button whose clicks go to a listener set by the host.
 * setData moves the escape replacement to a common thread via Dispatcher. The finished text is
 * then posted through the TextView so that it is set on the UI thread.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import ui.animation.ClickListener;

public class LuckyExplainView extends LinearLayout implements View.OnClickListener {
    private TextView contentText;
    /**
     * Receives only back-button clicks; when it is null, the back button does nothing.
     */
    private ClickListener backClickListener;

    public LuckyExplainView(Context context) {
        this(context, null);
    }

    public LuckyExplainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyExplainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_lucky_draw_explain, this);

        contentText = (TextView) findViewById(R.id.tv_lucky_explain_content);
        findViewById(R.id.iv_lucky_explain_back).setOnClickListener(this);
        // The root also listens, so taps on empty space are consumed here. onClick acts only for
        // the back button's id.
        setOnClickListener(this);
    }

    public void setLuckyButtonListener(ClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }


    private void updateContent(String content) {
        // Null or empty input becomes an empty string, so the replacements below always have a
        // string to work on.
        if (TextUtils.isEmpty(content))
            content = "";

        // Turn escaped control sequences into real characters
        content = content.replace("\\n", "\n");
        content = content.replace("\\t", "\t");
        content = content.replace("\\r", "\r");
        content = content.replace("\\b", "\b");

        // A final copy is needed for the lambda. View.post runs setContentText on the UI thread.
        String finalText = content;
        contentText.post(() -> setContentText(finalText));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_lucky_explain_back) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            }
        }
    }

    private void setContentText(String content) {
        contentText.setText(content);
    }


    public void setData(String content) {
        Dispatcher.runOnCommonThread(() -> updateContent(content));
    }
}
