/*
 * Shows a white panel holding a grid of tool cells, one per InputLayoutConfig given to
 * setInputTools, and reports taps to the listener set with setOnToolClickListener. setupViews
 * builds the grid once in the constructor. The inner adapter turns each config into a TextView
 * with an icon above its label and tags the view with that config, so the shared click handler can
 * pass it back.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

import app.emoji2.InputLayoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入盒子工具面板
 */

public class InputToolsLayer extends LinearLayout {

    private GridView toolGrid;
    private InputToolAdapter toolAdapter;
    /**
     * Read at tap time rather than captured by the adapter, so it may be set before or after the
     * tools, and replacing it takes effect at once.
     */
    private TypicalInputBox.ToolsClickListener toolClickListener;

    public InputToolsLayer(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setBackgroundColor(Color.WHITE);
        int padding = ViewHelper.dp2px(getContext(), 6);
        int vPadding = ViewHelper.dp2px(getContext(), 14);
        // The 14dp vertical padding is reused below as the grid's row spacing, so the gaps above,
        // between and below rows all match.
        setPadding(padding, vPadding, padding, vPadding);
        setGravity(Gravity.CENTER);

        toolAdapter = new InputToolAdapter(getContext());
        toolGrid = new WrapHeightGridView(getContext());
        toolGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolGrid.setAdapter(toolAdapter);
        toolGrid.setVerticalSpacing(vPadding);
        toolGrid.setGravity(Gravity.CENTER);
        addView(toolGrid);
    }

    class InputToolAdapter extends BaseListAdapter<InputLayoutConfig> implements View.OnClickListener {


        public InputToolAdapter(Context context) {
            super(context);
            // Starts with an empty list, so the grid shows nothing until setInputTools supplies
            // items.
            setItems(new ArrayList<InputLayoutConfig>());
        }

        @Override
        public View getView(InputLayoutConfig item, int position, View convertView, ViewGroup parent) {
            // A recycled TextView is rebound with the new item's icon, label, enabled and selected
            // state and tag; its gravity and text color were set when it was created and are kept.
            if (convertView != null && convertView instanceof TextView) {
                // getMinHeight is used as a drawable resource id and getMaxHeight as a string
                // resource id for the label; setCompoundDrawables needs explicit bounds, so they
                // are set to the intrinsic size.
                Drawable drawable = getContext().getResources().getDrawable(item.getMinHeight());
                convertView.setOnClickListener(this);
                convertView.setEnabled(item.isVisible());
                convertView.setSelected(item.isAnimated());
                convertView.setTag(item);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                TextView textView = (TextView) convertView;
                textView.setCompoundDrawables(null, drawable, null, null);
                textView.setText(item.getMaxHeight());
            } else {
                TextView textView = new TextView(getContext());
                convertView = textView;
                textView.setGravity(Gravity.CENTER);
                Drawable drawable = getContext().getResources().getDrawable(item.getMinHeight());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                textView.setCompoundDrawables(null, drawable, null, null);
                convertView.setOnClickListener(this);
                textView.setEnabled(item.isVisible());
                textView.setText(item.getMaxHeight());
                textView.setTextColor(Color.BLACK);
                textView.setSelected(item.isAnimated());
                convertView.setTag(item);
             }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView carries the config, so one adapter instance can serve as the
            // click handler for every cell.
            if (v.getTag() != null && v.getTag() instanceof InputLayoutConfig) {
                InputLayoutConfig config = (InputLayoutConfig) v.getTag();
                if (toolClickListener != null) {
                    toolClickListener.onToolClick(config);
                }
            }
        }
    }

    public void setInputTools(List<InputLayoutConfig> tools) {
        toolAdapter.setItems(tools);
         // The column count equals the tool count up to four: 2 tools give 2 columns, 7 give 4
         // columns in two rows, and a null list gives 4.
         toolGrid.setNumColumns(tools != null && tools.size() < 4 ? tools.size() : 4);
        toolAdapter.notifyDataSetChanged();
    }

    public List<InputLayoutConfig> getInputTools() {
        return toolAdapter.getItems();
    }

    public void setOnToolClickListener(TypicalInputBox.ToolsClickListener l) {
        this.toolClickListener = l;
    }
}
