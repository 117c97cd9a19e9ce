/*
 * Activity that hosts the room ranking tabs: consumption at index 0, likes at index 1. onInitView
 * sets up the transparent header, the tab strip and the help icon, and finds the ViewPager.
 * onInitData then builds the pager from those tab titles, so it depends on onInitView having run
 * first. Header tab clicks move the pager, and page swipes select the header tab, which keeps the
 * two in step. The right header button opens the ranking help page.
 */
package chatroom.talrilix;

import app.config.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;
import common.ui.HybridUI;
import common.ui.HeaderButtonType;

import app.ui.RoomListRankPagerAdapter;

import java.util.Arrays;

public class TalriLixUI extends BaseActivity {

    private ViewPager mViewpager;
    private String[] mTabs;
    private static final int TAB_ROOM_CONSUME_RANK = 0;

    /**
     * Empty, so registerMessages subscribes to nothing and handleMessage always returns false.
     */
    private int[] mMessages = new int[0];

    private void initHeaderTransparent() {
        View v5_common_header = $(R.id.v5_common_header);
        v5_common_header.setBackgroundColor(getResources().getColor(R.color.transparent));
        ((ImageButton) $(R.id.common_header_left_icon_btn)).setImageResource(R.drawable.common_exit_icon_selector);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TalriLixUI.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_rank);
        registerMessages(mMessages);
    }

    @Override
    public void onHeaderRightButtonClick(View rightButton) {
        super.onHeaderRightButtonClick(rightButton);
        // The help page address is built from the configured server base URL plus a fixed path.
        String url = ServerConfig.getBaseUrl() + "/help/room_rank_explain";
        HybridUI.startActivity(getContext(), url, false);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onHeaderTabClick(int position) {
        getHeader().selectTab(position);
        mViewpager.setCurrentItem(position);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Pages come from RoomListRankPagerAdapter, built from the same titles shown in the
        // header, so page indices match tab indices.
        YWFragmentPagerAdapter pagerAdapter = new YWFragmentPagerAdapter(getSupportFragmentManager(),
                new RoomListRankPagerAdapter(Arrays.asList(mTabs)));

        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header indicator on the swiped-to page; the other callbacks are
                // no-ops.
                getHeader().selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onInitView() {
        // Runs before initHeader; the background and exit icon are set on the views found by id.
        initHeaderTransparent();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.ICON);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_help);
        ColorStateList colorStateList = ViewHelper.getColorStateList(getResources(), R.color.tab_header_rank_text);

        mTabs = new String[]{getString(R.string.vst_string_chat_room_consume_rank_title_v38), getString(R.string.vst_string_chat_room_like_rank_title_v38)};
        initHeaderTab(mTabs, colorStateList, R.drawable.selector_rank_table_indicator);

        // Starts on the consumption tab; the pager's default page 0 matches it.
        getHeader().selectTab(TAB_ROOM_CONSUME_RANK);

        mViewpager = findViewById(R.id.viewpager);
    }
}
