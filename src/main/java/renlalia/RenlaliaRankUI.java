/*
 * Activity that shows the rank categories in a tabbed pager under a transparent header.
 * startActivity puts a tab index in the intent, and onPreInitView reads it into mSelectTab.
 * onInitView then builds the pager and opens that page. Page changes keep mSelectTab current, and
 * the right-hand help button uses it to choose between the family help URL and the general rank
 * explanation page. As a SimpleFragmentActionListener, the activity also lets pages open
 * full-screen fragments and step back through them.
 */
package renlalia;

import app.config.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import app.ui.RankPagerAdapter;

import java.util.Arrays;

import app.common.UserCardManager;
import app.common.VersionUtils;

import family.fragments.SimpleFragmentActionListener;
import family.ui.FamilyViewUtils;

public class RenlaliaRankUI extends BaseActivity implements SimpleFragmentActionListener {
    /**
     * Tab positions, in the same order as the first five entries of the titles array in
     * onInitView.
     */
    public static final int TAB_RENLALIA_WEALTH = 0;//玩友财富
    public static final int TAB_RENLALIA_CHARM = 1;//玩友魅力
    public static final int TAB_ROOM_WEALTH = 2;//房间财富
    public static final int TAB_ROOM_PRAISE = 3;//房间人气
    public static final int TAB_FAMILY_POWER = 4;//家族实力

    private SmartTabLayout mYwTabLayout;
    private ViewPager mViewPager;

    /**
     * Starts as the intent's tab index, then follows the selected page.
     */
    private int mSelectTab;

    /**
     * Intent extra key; when it is missing, onPreInitView falls back to 0, the wealth tab.
     */
    private static final String EXTRA_SELECT_TAB = "extra_select_tab";

    /**
     * Makes the common header transparent and sets an exit icon; onInitView later sets the left
     * icon again, to the back icon.
     */
    private void initHeaderTransparent() {
        View header = $(R.id.v5_common_header);
        header.setBackgroundColor(getResources().getColor(R.color.transparent));
        ImageButton button = (ImageButton) $(R.id.common_header_left_icon_btn);
        button.setImageResource(R.drawable.common_exit_icon_selector);
    }

    public static void startActivity(Context context) {
        // Opens on the wealth tab, position 0.
        startActivity(context, TAB_RENLALIA_WEALTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_renlalia_rank);

    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // Only the family tab (4) opens the family help URL; every other position opens the web
        // base URL followed by the rank explanation path.
        if (mSelectTab == TAB_FAMILY_POWER) {
            String url = FamilyViewUtils.INSTANCE.getFamilyHelpUrl();
            BrowserUI.startActivity(this, url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        } else {
            String url = ServerConfig.getWebUrl() + "/help/popular_rank_explain";
            BrowserUI.startActivity(getContext(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
        }
    }

    @Override
    public void onHeaderTabClick(int index) {
        // Keeps the header's selected tab and the pager page in step.
        getHeader().selectTab(index);
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onInitView() {
        initHeaderTransparent();
        // Button types for the left, middle and right header slots; the right one then gets the
        // help icon.
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_help);
        // The order of this array sets the page order handed to RankPagerAdapter.
        String[] titles = {
                getString(R.string.vst_string_renlalia_wealth_rank38),

                getString(R.string.vst_string_renlalia_charm_rank38),

                getString(R.string.vst_string_chat_room_consume_rank_title_v38),

                getString(R.string.vst_string_chat_room_like_rank_title_v38),

                getString(R.string.vst_string_family_title),

                getString(R.string.vst_string_cp_rank_title)

        };
        getHeader().getTitleView().setText(R.string.vst_string_rank);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        FrameLayout containerTab = (FrameLayout) $(R.id.tab_container);
        View rankTab = LayoutInflater.from(getContext()).inflate(R.layout.rank_header_tab_layout, containerTab, false);
        containerTab.addView(rankTab);
        mYwTabLayout = (SmartTabLayout) containerTab.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) $(R.id.renlalia_viewpager);
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getSupportFragmentManager(), new RankPagerAdapter(Arrays.asList(titles)));
        mViewPager.setAdapter(adapter);
        mYwTabLayout.setViewPager(mViewPager);
        // mSelectTab already holds the intent value, so the pager opens on the requested tab.
        mViewPager.setCurrentItem(mSelectTab);
        mYwTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected position is recorded, for use by onHeaderRightButtonClick.
                mSelectTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPreInitView() {
        // Defaults to 0 when the extra is absent.
        mSelectTab = getIntent().getIntExtra(EXTRA_SELECT_TAB, 0);
    }

    /**
     * Host side of the family rank pages' header: a page opened through openFragment is closed
     * first; with none open the screen itself closes.
     */
    @Override
    public void popBack(boolean animate) {
        // Only entries added through openFragment's addToBackStack are popped here.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Shows the page over the whole screen and keeps it on the back stack under its tag.
     */
    @Override
    public void openFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static void startActivity(Context activity, int index) {
        Intent intent = new Intent(activity, RenlaliaRankUI.class);
        // The index is passed as given and becomes mSelectTab when onPreInitView runs.
        intent.putExtra(EXTRA_SELECT_TAB, index);
        activity.startActivity(intent);
    }
}
