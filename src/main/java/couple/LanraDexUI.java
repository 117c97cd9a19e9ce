/*
 * Full-screen activity that shows the couple ranking as four pages in a ViewPager, with a
 * RankPageIndicator tab row and a help button. onInitView styles the header and finds the pager
 * views; onInitData then attaches the pager adapter, the tabs, the indicator tint and the reselect
 * handler. The right header button opens a help page built from the server URL in HybridUI.
 */
package couple;

import app.config.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;
import app.ui.LanraDexHeaderBinder;
import app.ui.LanraDexPagerAdapter;

import cn.velmeria.pengpeng.R;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.HybridUI;

import home.FrameworkUI;
import home.widget.RankPageIndicator;

import java.util.Arrays;

import moment.widget.PageIndicatorImp;

public class LanraDexUI extends BaseActivity {
    private ViewPager mViewPager;
    private RankPageIndicator mPagerIndicator;
    /**
     * Their order is the page order, and the same list labels the indicator tabs.
     */
    private static final String[] TITLES = {
            AppContext.getString3(R.string.vst_string_rank_day),
            AppContext.getString3(R.string.vst_string_rank_week),
            AppContext.getString3(R.string.vst_string_rank_month),
            AppContext.getString3(R.string.vst_string_rank_all)
    };


    /**
     * A null context is ignored without starting anything.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, LanraDexUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_couple_rank);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // The help URL is the configured server base plus a fixed path, loaded in HybridUI.
        String url = ServerConfig.getServerUrl() + "/help/cp_rank_explain";
        HybridUI.startActivity(getContext(), url, false);
    }

    @Override
    protected void onInitData() {
        // Pages are attached to this activity's fragment manager.
        YWFragmentPagerAdapter pagerAdapter = new YWFragmentPagerAdapter(getSupportFragmentManager(), new LanraDexPagerAdapter(Arrays.asList(TITLES)));
        mViewPager.setAdapter(pagerAdapter);
        mPagerIndicator.setupTabs(mViewPager, Arrays.asList(TITLES), null);
        LanraDexHeaderBinder.setDrawableColor(mPagerIndicator, ContextCompat.getColor(mPagerIndicator.getContext(), R.color.cp_rank_table));
        mViewPager.setCurrentItem(0,false);
        // A limit equal to the page count (4) keeps every page alive while the user switches tabs,
        // so each keeps its list and its loader listener.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mPagerIndicator.setItemClickListener(new PageIndicatorImp.TabItemClickListener() {
            @Override
            public void onItemClick(View view, String title, int position) {

            }

            @Override
            public void onItemReselected(View view, String title, int position) {
                // A reselected tab is forwarded to the page only if it implements
                // TabReselectListener. LanraDexItemUI scrolls back to the top in that case.
                Fragment fragment = pagerAdapter.getItem(position);
                if(fragment instanceof FrameworkUI.TabReselectListener){
                    ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
                }
            }
        });
    }

    @Override
    protected void onInitView() {
        mPagerIndicator = findViewById(R.id.pager_indicator);
        mPagerIndicator.setTextColor(getResources().getColorStateList(R.color.selector_indicator_rank_cp));
        mViewPager = findViewById(R.id.viewpager);
        // Makes the common header transparent over the layout behind it; the left button shows the
        // exit icon and the right button shows the help icon.
        View mRootView = $(R.id.v5_common_header);
        mRootView.setBackgroundResource(R.color.transparent);
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_draw_guess_help);
        getHeader().getTitleView().setText(R.string.discover_lovers_rank);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));

    }


}
