/*
 * Shows a user's praise totals: the accumulated count arrives as a string intent extra and is
 * displayed as-is, with "0" when absent. A tab pager is built from a string array of titles. Rank
 * figures are fetched asynchronously and written to the view in onCompleted on the UI thread. The
 * header title stays hidden while the app bar is fully expanded. onInitData writes into the text
 * views that onInitView binds, so the views must already be bound when it runs.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import profile2.PraiseListCache;

import app.profile.intimate.GradientTheme;

import request.UserRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.CompletionCallback;
import app.api.UserApi;
import app.api.HttpResult;

public class ProfilePraiseUI extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, CompletionCallback<GradientTheme> {

    /**
     * Intent extra key shared by startActivity, which writes it, and onInitData, which reads it;
     * the value is a String, not an int.
     */
    private static final String EXTRA_TOTAL_PRAISE_CNT = "extra_total_praise_cnt";//获赞总数
    private YwTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mRankLinearLayout;
    private String mTotalPraiseCnt;//获得赞 总数
    private TextView mTextViewAchieveZanSum;//累积获赞总数
    private TextView mTextViewToday;//今日赞
    private TextView mTextViewTodayRank;//今日名次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_praise);
    }

    /**
     * The header starts with a transparent background and a hidden title; onOffsetChanged reveals
     * the title once the app bar moves.
     */
    private void initHeaderView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);

        getHeader().getLeftIconButton().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.transparent));
        getHeader().getTitleView().setText(R.string.zan);
        getHeader().getTitleView().setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
        getHeader().getTitleView().setVisibility(View.GONE);
    }

    @Override
    protected void onInitView() {
        initHeaderView();
        mTabLayout = (YwTabLayout) findViewById(R.id.profile_praise_tablelayout);
        mViewPager = (ViewPager) findViewById(R.id.profile_praise_viewpager);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.abl_profile_no_roll);
        mRankLinearLayout = (LinearLayout) findViewById(R.id.ll_zan_rank);
        mTextViewAchieveZanSum = (TextView) findViewById(R.id.tv_achieve_zan_sum);
        mTextViewToday = (TextView) findViewById(R.id.tv_today_zan);
        mTextViewTodayRank = (TextView) findViewById(R.id.tv_today_tank);
        setListener();
    }

    @Override
    protected void onInitData() {
        setFragments();
        // getStringExtra returns null when the activity was started without this extra, or with a
        // null count, so "0" is shown instead.
        mTotalPraiseCnt = getIntent().getStringExtra(EXTRA_TOTAL_PRAISE_CNT);
        if (mTotalPraiseCnt == null) {
            mTotalPraiseCnt = "0";
        }
        mTextViewAchieveZanSum.setText(mTotalPraiseCnt);

        // The praise list request is sent only when PraiseListCache reports no cached praises; the
        // rank request below is sent on every launch.
        if (!PraiseListCache.hasPraises()) {
            UserRequests.queryCardPraiseList(MasterManager.getMasterId());
        }
        // This activity passes itself as the CompletionCallback, so the result arrives in
        // onCompleted.
        UserApi.getCardPraiseRank(this);
    }


    /**
     * setAdapter runs before setupWithViewPager so the tab layout can take its tabs from the
     * adapter's pages.
     */
    private void setFragments() {
        mTitles = getTitles();
        YWFragmentPagerAdapter adapter = new YWFragmentPagerAdapter(getSupportFragmentManager(), new ProfilePraisePagerAdapter(mTitles));
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setListener() {
        mAppBarLayout.addOnOffsetChangedListener(this);
        mRankLinearLayout.setOnClickListener(this);
    }

    /**
     * The count is passed through as a string and shown verbatim, so no number formatting happens
     * here.
     */
    public static void startActivity(Context context, String praiseTotalCount) {
        Intent intent = new Intent(context, ProfilePraiseUI.class);
        intent.putExtra(EXTRA_TOTAL_PRAISE_CNT, praiseTotalCount);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_zan_rank) {
            EulogyRankUI.startActivity(this);
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // No messages are handled here; returning false leaves every message unhandled.
        return false;
    }


    /**
     * An offset of 0 means the app bar is fully expanded, so the title is hidden. Any scroll, for
     * example an offset of -10, makes it visible.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            getHeader().getTitleView().setVisibility(View.GONE);
        } else {
            getHeader().getTitleView().setVisibility(View.VISIBLE);
        }
    }

    private List<String> getTitles() {
        // Arrays.asList is fixed-size, so the titles are copied into an ArrayList to give a
        // resizable list.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.profile_user_card_praise)));
    }

    @Override
    public void onCompleted(HttpResult<GradientTheme> data) {
        // View updates are posted through Dispatcher.runOnUiThread, so they run on the UI thread
        // whatever thread delivers the result.
        Dispatcher.runOnUiThread(() -> {
            if (data.isSuccess()) {
                GradientTheme rankData = data.getObject();
                if (rankData != null) {
                    // getHeight fills today's count. getWidth fills the rank only when it is
                    // non-zero, so a zero leaves the rank text as the layout defines it.
                    mTextViewToday.setText(String.valueOf(rankData.getHeight()));
                    if (rankData.getWidth() != 0) {
                        mTextViewTodayRank.setText(String.valueOf(rankData.getWidth()));
                    }
                }

            }
        });
    }
}
