/*
 * Inflates a title, content and arrow row into this RelativeLayout and fills it from the
 * debugTitle and debugContent XML attributes or from the setters. The arrow follows the view's
 * clickable state. That state is checked once at construction and again whenever a click listener
 * is set. The content line is hidden whenever its text is empty.
 */
package common.debug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class DebugItemView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;
    private ImageView arrowView;

    public DebugItemView(Context context) {
        this(context, null);
    }

    public DebugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The row must be inflated into this view before initView, which looks the child views up
        // by id.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_debug_item, this, true);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        titleView = findViewById(R.id.debug_item_title);
        contentView = findViewById(R.id.debug_item_content);
        arrowView = findViewById(R.id.debug_item_arrow);

        // At this point isClickable reflects the clickable attribute the superclass constructor
        // already read, so a row marked clickable in XML shows its arrow.
        updateArrowVisibility();

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DebugItemView);
            setTitle(array.getString(R.styleable.DebugItemView_debugTitle));
            setContent(array.getString(R.styleable.DebugItemView_debugContent));
            array.recycle();
        }
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public void setContent(String content) {
        contentView.setText(content);
        // An empty or null string removes the content line from layout with GONE rather than
        // leaving a blank line.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }


    // 设置点击监听后按可点击状态刷新箭头
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        updateArrowVisibility();
    }


    private void updateArrowVisibility() {
        arrowView.setVisibility(isClickable() ? View.VISIBLE : View.GONE);
    }
}
