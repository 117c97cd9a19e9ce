/*
 * Full-screen Activity that shows the gender expressions as 5-column grids, 15 per page, in an
 * ExpressionViewPager. onCreate sets the layout, registers two message ids, then builds the views
 * and the pages. The screen finishes on a tap on the root layout or when either registered message
 * arrives. startActivity is a static launcher.
 */
package chatroom.expression;

import app.chatroom.AppServices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.ui.anim.Displayable;

import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.widget.ExpressionViewPager;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionUI extends BaseActivity {

    private RelativeLayout mRootLayout;
    private ExpressionViewPager mViewPager;
    private List<GridView> mViews;
    private ExpressionAdapter mAdapter;
    private List<Displayable> mData;
    /**
     * Kept as a double so that mData.size() / pageSize is floating-point division and Math.ceil
     * rounds a partly filled last page up. For example, 31 items give 31/15 ≈ 2.07, which makes 3
     * pages.
     */
    private double pageSize = 15;
    // messages that close this screen
    private int[] mMessage = new int[]{
            40120016,
            40120271
    };


    /**
     * setContentView must come before initView, because initView finds views in that layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entertainment_ui);
        useTranslucentStatusBar();
        registerMessages(mMessage);
        initView();
        initData();
    }

    private void initData() {

        setData();
    }

    private void initView() {
        mViewPager = (ExpressionViewPager) findViewById(R.id.entertainment_viewpager);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRootLayout.setOnClickListener(v -> finish());
    }

    /**
     * Both registered ids close the screen the same way.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016:
                finish();
                break;
            case 40120271:
                finish();
                break;
        }
        return false;
    }

    /**
     * Copies the current gender expressions and slices them into pages. An empty list gives a page
     * count of 0, so no grids are created and the pager gets an empty list.
     */
    private void setData() {
        mViews = new ArrayList<>();
        mData = new ArrayList<>();
        mData.clear();
        mData.addAll(AppServices.getRoomService().getGenderExpressions());

        int pageCount = (int) Math.ceil(mData.size() / pageSize);
        mViewPager.setPageCount(pageCount);
        for (int i = 0; i < pageCount; ++i) {
            WrapHeightGridView view = new WrapHeightGridView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the side margins are 24 px and are not scaled by screen
            // density.
            layoutParams.setMargins(24, 0, 24, 0);
            view.setLayoutParams(layoutParams);
            view.setSelector(R.color.full_transparent);
            view.setHorizontalSpacing(5);
            view.setVerticalSpacing(5);
            view.setNumColumns(5);
            List<Displayable> value = new ArrayList<>();
            // End of the slice, clipped to the list size. For 31 items on page 2: end = 45, which
            // is greater than 31, so end -= 14 gives 31 and j runs from 30 to 30, a single item.
            int end = (int) ((i * pageSize) + pageSize);
            if (end > mData.size()) {
                end -= (end - mData.size());
            }
            for (int j = (int) (i * pageSize); j < end; j++) {
                value.add(mData.get(j));
            }
            // Each page gets its own adapter; the field ends up holding the last page's adapter.
            mAdapter = new ExpressionAdapter(this);
            mAdapter.setItems(value);
            view.setAdapter(mAdapter);
            mViews.add(view);
        }
        mViewPager.setViewPagerAdapter(mViews);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExpressionUI.class);
        context.startActivity(intent);
    }
}
