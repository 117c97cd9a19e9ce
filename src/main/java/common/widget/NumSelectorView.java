/*
 * A counter widget: an inflated layout holds a count label and add and reduce image buttons, and
 * each tap moves selectedNum by stepValue, clamped to the range minNum to maxNum. Limits come from
 * XML attributes or from the setters. Every change to the value ends in refreshView, which redraws
 * the text and enables the reduce button only above the minimum.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

/**
 * 选择数量 view
 */
public class NumSelectorView extends LinearLayout implements View.OnClickListener {

    private TextView countView;
    private ImageView addButton;
    private ImageView reduceButton;
    /**
     * Only taps and the two limit setters change it, and each of them clamps and redraws; read it
     * back with getSelectedNum.
     */
    private int selectedNum = 0;
    private int stepValue = 1;
    /**
     * This value applies when no attributes are given; when attributes are given, the XML default
     * is 9999 instead.
     */
    private int maxNum = 999999;
    private int minNum = 0;

    public NumSelectorView(Context context) {
        super(context);
        init(null);
    }

    public NumSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NumSelectorView);
            maxNum = ta.getInt(R.styleable.NumSelectorView_numMax, 9999);
            minNum = ta.getInt(R.styleable.NumSelectorView_numMin, 0);
            // The pair is checked before the selected value is read, so a bad max/min pair fails
            // at inflation. Example: numMax 5 with numMin 5 throws.
            if (maxNum <= minNum) {
                throw new IllegalArgumentException("max num can't <= min num");
            }
            stepValue = ta.getInt(R.styleable.NumSelectorView_numStepValue, 1);
            // Defaults to the minimum; a supplied value is not checked against the range until a
            // tap or a setter clamps it.
            selectedNum = ta.getInt(R.styleable.NumSelectorView_numSelected, minNum);

            ta.recycle();
        }

        // Inflating into this layout must come before the findViewById calls and before
        // refreshView, which use the three children.
        View.inflate(getContext(), R.layout.num_selected_tool_layout, this);
        countView = findViewById(R.id.thumb_one_click_count);
        addButton = findViewById(R.id.thumb_one_click_add);
        reduceButton = findViewById(R.id.thumb_one_click_reduce);

        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        refreshView();
    }

    private void refreshView() {
        countView.setText("" + selectedNum);

        // Only the reduce button is toggled; the add button stays enabled, and a tap at the
        // maximum just leaves the value at maxNum.
        if (selectedNum <= minNum) {
            reduceButton.setEnabled(false);
        } else {
            reduceButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.thumb_one_click_add) {
            // Clamps rather than skipping the step. Example: value 8, step 5 and max 10 give 10,
            // not 13.
            if (selectedNum + stepValue > maxNum) {
                selectedNum = maxNum;
            } else {
                selectedNum += stepValue;
            }
            refreshView();
        } else if (id == R.id.thumb_one_click_reduce) {
            // Example: value 3, step 5 and min 0 give 0.
            if (selectedNum - stepValue < minNum) {
                selectedNum = minNum;
            } else {
                selectedNum -= stepValue;
            }
            refreshView();
        }
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;

        // Lowering the maximum pulls the current value down to it; the new maximum is not compared
        // with minNum here.
        if (selectedNum > maxNum) {
            selectedNum = maxNum;
        }
        refreshView();
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        if (selectedNum < minNum) {
            selectedNum = minNum;
        }
        refreshView();
    }

    /**
     * Only changes the step for later taps; the current value is left as it is and no redraw
     * happens.
     */
    public void setChangeValue(int value) {
        this.stepValue = value;
    }
}
