/*
 * Lays out label chips as a flow of horizontal rows, each row a child LinearLayout. setLabels
 * clears the old chips, picks a row width limit based on whether uid passes
 * MasterManager.isMaster, and builds one TextView per label. addViewToRow adds each chip to the
 * current row, or starts a new row when the chip would not fit, and refuses once the row limit is
 * reached. Each chip's tag holds its LabelItem, which onClick passes to the registered listener.
 * rowCount and currentRow carry the row state and are reset before each rebuild.
 */
package profile.widget;

import app.build.ScreenUtil;

import app.label.LabelItem;

import app.log.Log2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.List;

public class LabelLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The constructor reads these attributes by index 0 and 1, so their order must match.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing
    };
    private int maxRowWidth = 0;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int rowCount = 0;
    private LinearLayout currentRow = null;
    private OnLabelClickListener listener;

    /**
     * Eight values give the x/y radius for each of the four corners, the layout
     * GradientDrawable.setCornerRadii expects.
     */
    public static float[] buildCornerRadii(Context context, float dpi){
        int radius = ViewHelper.dp2px(context, dpi);
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);

        // Falls back to 13 px when the attribute is not set.
        horizontalSpacing = a.getDimensionPixelSize(0, 13);
        verticalSpacing = a.getDimensionPixelSize(1, 13);

        a.recycle();
        // Starting width limit; setLabels replaces it on every non-empty call.
        maxRowWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(context, 44);
    }

    private void addRow() {
        LayoutParams rowLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The vertical spacing is applied as each row's bottom margin.
        rowLp.setMargins(0, 0, 0, verticalSpacing);

        currentRow = new LinearLayout(getContext());
        currentRow.setLayoutParams(rowLp);
        currentRow.setOrientation(HORIZONTAL);
        rowCount++;
        addView(currentRow);
    }

    /**
     * 将label添加到行中，返回true表示已添加，可继续添加下一个，false表示已不能再添加
     *
     * @param view  label视图
     * @param limit 最大行数
     * @return 是否已添加
     */
    public boolean addViewToRow(View view, int limit) {
        // Half the spacing goes on each side of a chip, so two neighbouring chips end up one full
        // spacing apart.
        final int spacing = this.horizontalSpacing / 2;
        LayoutParams cellLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        cellLp.setMargins(spacing, 0, spacing, 0);
        view.setLayoutParams(cellLp);

        if (currentRow == null) {
            addRow();
        }
        // Both the row and the new chip are measured so their widths can be compared to the limit
        // before the chip is added.
        measureChild(currentRow, getMeasuredWidth(), getMeasuredHeight());
        ViewHelper.measureView(currentRow, view);
        // Example: with a limit of 1000 px, a row measured at 900 px, a 120 px chip and 6 px
        // spacing, the total is 1026 px, so the chip goes to a new row.
        if(currentRow.getMeasuredWidth() + view.getMeasuredWidth()
                + spacing > maxRowWidth) {
            // Once limit rows exist, the chip is not added and false tells the caller to stop.
            if(rowCount >= limit){
                return false;
            }
            addRow();
        }
        currentRow.addView(view);

        return true;
    }

    public void setLabels(List<LabelItem> labels, int uid, int maxRows){
        // An empty list returns at once, leaving the previous chips and visibility as they were.
        if(labels.isEmpty()){
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();
        requestLayout();
        // A wider margin is reserved when uid passes isMaster, which gives fewer chips per row.
        if (MasterManager.isMaster(uid)) {
            maxRowWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(getContext(), 127);
        } else {
            maxRowWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(getContext(), 97);
        }
        // rowCount is reset here, and currentRow was reset by removeAllViews, so the first chip
        // opens a new row.
        rowCount = 0;
        int stroke = ViewHelper.dp2px(0.5f);
        for(int i = 0; i < labels.size(); i++){
            LabelItem item = labels.get(i);
            // Null entries are skipped without ending the loop.
            if(item == null) continue;
            if(item.isSpecial()){
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor("#FFFFE248"), Color.parseColor("#FFFFE973")});
                bg.setCornerRadii(buildCornerRadii(getContext(), 11));
                bg.setStroke(stroke, Color.parseColor("#00ffffff"));
                textView.setBackground(bg);
                String labelName = item.getLabelName();
                textView.setText(labelName);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#FF323232"));
                textView.setGravity(Gravity.CENTER);
                int minWidth = ViewHelper.dp2px(getContext(), 40);
                textView.setMinWidth(minWidth);
                //设置文本左右的padding
                int width = ViewHelper.dp2px(8);
                //设置文本上下的padding
                int paddingVertical  = ViewHelper.dp2px(2);
                //设置icon和文本之间的间隔
                int drawablePadding = ViewHelper.dp2px(4);
                textView.setTag(item);
                textView.setCompoundDrawablePadding(drawablePadding);
                // The icon sits on the leading side, and that side gets the smaller 2 dp padding
                // while the trailing side gets 8 dp. The RTL branch mirrors this.
                if(getLayoutDirection() == LAYOUT_DIRECTION_LTR){
                    textView.setPadding(paddingVertical, paddingVertical, width, paddingVertical);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_label_user_icon_profile, 0, 0, 0);
                }else{
                    textView.setPadding(width, paddingVertical, paddingVertical, paddingVertical);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_label_user_icon_profile, 0);
                }
                textView.setOnClickListener(this);
                // The first chip that does not fit within maxRows ends the loop, so later labels
                // are dropped even if they are shorter.
                if(!addViewToRow(textView, maxRows)){
                    break;
                }
            }else{
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                Drawable background;
                // The same-label background applies only when uid fails isMaster and the item is
                // checked.
                if(!MasterManager.isMaster(uid)&&item.isChecked()){
                    background = ContextCompat.getDrawable(getContext(), R.drawable.shape_profile_label_bg_with_same_label);
                }else{
                    background = ContextCompat.getDrawable(getContext(), R.drawable.shape_profile_label_bg);
                }
                tv.setBackground(background);
                tv.setText(item.getLabelName());
                tv.setTextSize(12);
                tv.setTextColor(0xffffffff);
                tv.setGravity(Gravity.CENTER);
                int minWidth = ViewHelper.dp2px(getContext(), 40);
                tv.setMinWidth(minWidth);
                int width = ViewHelper.dp2px(8);
                int paddingVertical  = ViewHelper.dp2px(2);
                tv.setPadding(width, paddingVertical, width, paddingVertical);
                tv.setTag(item);
                tv.setOnClickListener(this);
                if(!addViewToRow(tv, maxRows)){
                    break;
                }
            }
        }
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            // The tag set in setLabels holds the item, so each chip reports its own LabelItem.
            LabelItem labelItem = (LabelItem) v.getTag();
            listener.onLabelClick(labelItem);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Takes the measured width only while no limit has been set; a nonzero limit from the
        // constructor or setLabels is kept.
        if (maxRowWidth == 0){
            if (w > 0) {
                maxRowWidth = w;
                Log2.debug("bgslabelLayout:", "onSizeChanged=" + maxRowWidth + "-===== " + getWidth() + "");
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clearing the row reference makes the next addViewToRow create a new row instead of
        // adding to a removed one.
        currentRow = null;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener){
        this.listener = listener;
    }

    public interface OnLabelClickListener {
        void onLabelClick(LabelItem labelItem);
    }
}
