/*
 * Inflates one marquee row and fills it with a winner's name and a prize line.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * Description : 跑马灯item布局
 */
public class LuckyNoticeView extends LinearLayout {
    private TextView nameView;
    private TextView prizeView;

    public LuckyNoticeView(Context context) {
        this(context, null);
    }

    public LuckyNoticeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_lucky_notice, this);

        nameView = findViewById(R.id.tv_luck_name);
        prizeView = findViewById(R.id.tv_luck_prize);
    }

    public void bindNotice(String name, String prizeName, int count) {
        nameView.setText(name);

        // The prize line comes from a string resource formatted with the prize name and the count
        // as text, e.g. "3", then parsed as HTML so markup in that resource renders as styling.
        prizeView.setText(Html.fromHtml(getContext().getString(
                R.string.vst_string_chatroom_lucky_prize_an, prizeName, String.valueOf(count))));
    }
}
