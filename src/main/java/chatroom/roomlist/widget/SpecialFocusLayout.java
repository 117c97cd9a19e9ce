/*
 * Shows at most three user avatars stacked inside a RelativeLayout, each shifted along one axis
 * from the previous one. The constructors set pixel defaults through initDefaults and then let XML
 * attributes override them. setItems copies and sorts the list, then builds one avatar view per
 * entry through addItemView, which in turn uses getItemView to inflate it.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.RoomSpecialFocusInfo;

public class SpecialFocusLayout extends RelativeLayout {

    private List<RoomSpecialFocusInfo> items;
    /**
     * itemSize, padding and spacing start as dp numbers and become pixels once in initDefaults.
     */
    private int itemSize = 18;
    private int padding = 1;
    @ColorInt private int backgroundColor = Color.WHITE;
    private int spacing = 12;

    private int orientation = LinearLayout.HORIZONTAL;

    public SpecialFocusLayout(Context context) {
        this(context, null);
    }

    public SpecialFocusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDefaults must run before the attributes are read, so each getDimensionPixelSize fallback
     * is already in pixels.
     */
    public SpecialFocusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults(context);
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            int defStyleAttr = defStyle;
            int defStyleRes = 0;
            TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.SpecialFocusLayout, defStyleAttr, defStyleRes);

            orientation = array.getInt(R.styleable.SpecialFocusLayout_focusOrientation, LinearLayout.HORIZONTAL);
            itemSize = array.getDimensionPixelSize(R.styleable.SpecialFocusLayout_focusItemSize, itemSize);
            padding = array.getDimensionPixelSize(R.styleable.SpecialFocusLayout_focusPadding, padding);
            backgroundColor = array.getColor(R.styleable.SpecialFocusLayout_focusBackgroundColor, backgroundColor);
            spacing = array.getDimensionPixelSize(R.styleable.SpecialFocusLayout_focusSpacing, spacing);
            array.recycle();
        }
    }

    /**
     * itemIdx sets how far the view is offset; the avatar image is loaded asynchronously by the
     * shared ImageLoader2 instance.
     */
    private void addItemView(int userId, int itemIdx) {
        View contentView = getItemView();
        WebImageProxyView avatarView = contentView.findViewById(R.id.item_special_focus_avatar);
        ImageLoader2.getInstance().loadAvatar(userId, avatarView,"xxs");
        // All items pin to the top-left corner and differ only by margin. With the defaults, idx 2
        // gets a margin of 2 × 12dp = 24dp, and the 18dp items overlap by 6dp. Later children are
        // drawn on top.
        final LayoutParams lps = new LayoutParams(itemSize, itemSize);
        if (orientation == LinearLayout.VERTICAL) {
            lps.topMargin = itemIdx * spacing;
        } else {
            lps.leftMargin = itemIdx * spacing;
        }
        lps.addRule(ALIGN_PARENT_LEFT);
        lps.addRule(ALIGN_PARENT_TOP);
        contentView.setLayoutParams(lps);
        // The inflated layout's background must be a GradientDrawable, or this cast throws.
        final GradientDrawable drawable = (GradientDrawable) contentView.getBackground();
        drawable.setColor(backgroundColor);
        contentView.setPadding(padding, padding, padding, padding);
        addView(contentView);
    }

    private void initDefaults(Context context) {
        items = new ArrayList<>();
        orientation = LinearLayout.HORIZONTAL;
        itemSize = ViewHelper.dp2px(context, itemSize);
        padding = ViewHelper.dp2px(context, padding);
        backgroundColor = Color.WHITE;
        spacing = ViewHelper.dp2px(context, spacing);
    }

    public void setItems(List<RoomSpecialFocusInfo> list) {
        // Views and the copied list are rebuilt on every call. An empty list leaves the layout
        // empty.
        removeAllViews();
        items.clear();
        items.addAll(list);
        Collections.sort(items, SpecialFocusLayout::compareByScore);
        int size = items.size();
        // Only the first three entries after sorting are shown.
        if (size > 3) size = 3;
        for (int i = 0; i < size; i++) {
            addItemView(items.get(i).getUserId(), i);
        }
    }

    private View getItemView() {
        // Passing false gives the view parent-based inflation without attaching it; addItemView
        // attaches it later.
        return LayoutInflater.from(getContext()).inflate(
                R.layout.item_grid_room_list_special_focus_avatar, this, false);
    }

    /**
     * Sorts entries with a larger getJoinDT value first.
     */
    private static int compareByScore(RoomSpecialFocusInfo lhs, RoomSpecialFocusInfo rhs) {
        if (rhs.getJoinDT() > lhs.getJoinDT())
            return 1;
        if (rhs.getJoinDT() < lhs.getJoinDT())
            return -1;
        return 0;
    }
}
