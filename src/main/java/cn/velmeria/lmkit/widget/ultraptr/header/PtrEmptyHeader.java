package cn.velmeria.lmkit.widget.ultraptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * The "no data" block a list shows in place of rows: an icon over a line of text.
 */
public class PtrEmptyHeader extends LinearLayout {

    private final ImageView mIcon;

    public PtrEmptyHeader(Context context) {
        this(context, null);
    }

    public PtrEmptyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIcon = new ImageView(context);
        mIcon.setImageResource(R.drawable.ptr_layout_empty);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(R.string.ptr_no_data);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.topMargin = ViewHelper.dp2px(context, 12);
        addView(text, textLp);
    }

    /** Space above the icon, in dp. */
    public void setTopMargin(int topMarginDp) {
        LayoutParams lp = (LayoutParams) mIcon.getLayoutParams();
        lp.topMargin = ViewHelper.dp2px(getContext(), topMarginDp);
        mIcon.setLayoutParams(lp);
    }
}
