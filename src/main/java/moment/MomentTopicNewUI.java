/*
 * Shows one moment topic: a collapsible header with the topic's image, title, label, counts and
 * description, and below it a tab pager of moment lists. onCreate takes either a whole TopicInfo
 * or just a title from the Intent. onInitView binds the views and registers three message codes,
 * and onInitData fills the header and builds the pager. When no TopicInfo arrived, moments are
 * queried by title, and handleMessage later updates the header from the topic-info result.
 * Pull-to-refresh and load-more go to whichever pager page is current, and the adapter's join
 * callbacks show or hide the join tip.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import analytics.LogHelper2;

import app.api.HttpResult;
import app.common.VersionUtils;
import app.compat2.StatusBarUtils;
import app.image.WebImageLoader;
import app.moment.TopicInfo;
import app.session.MomentActions;
import app.session.MomentManager;
import app.toast.ToastUtil;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.BaseActivity;
import common.ui.BrowserUI;

import image.view.WebImageProxyView;

import ui.appbar.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MomentTopicNewUI extends BaseActivity implements View.OnClickListener {
    /**
     * Key for a serializable TopicInfo; when present, onCreate takes the title from it and
     * onInitData fills the header at once without a query.
     */
    public static final String EXTRA_TOPIC_INFO = "topic_info";
    /**
     * Key for a plain title string, read only when no TopicInfo extra is present.
     */
    public static final String EXTRA_TOPIC_TITLE = "topic_title";
    public static final String EXTRA_TOPIC_ID = "topic_id";

    private TextView mTopicTitle;
    private TextView mTopicLabel;
    private TextView mTopicMomentNum;
    private TextView mTopicPartakeNum;
    private TextView mTopicDescription;
    private TextView mTopicActivityDetial;
    private LinearLayout mJoinTip;
    private WebImageProxyView mTopicBgAvatar;

    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set in onCreate, replaced by upDateHeader only when the loaded topic name is non-empty; used
     * as the query keyword, the pager keyword and the text prefilled in the moment editor.
     */
    private String mTopicTitleName;
    private TopicInfo mTopicInfo;
    private YwTabLayout mYwTabLayout;
    private ViewPager mViewPager;
    /**
     * Stays null until setFragments runs at the end of onInitData, which is why both refresh
     * listeners check it.
     */
    private TopicPagerAdapter mFragmentFactory;
    private List<String> mTitles;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ImageButton mToolbarIcon;
    private TextView mToolbarTitle;

    /**
     * Set only in upDateHeader; the detail view that opens it is made visible only when this is
     * non-empty.
     */
    private String strThemeUrl;

    @Override
    protected void onPreInitView() {
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    /**
     * handleMessage switches on these same codes, so a new code must be added both here and there.
     */
    private int[] mMessages = new int[]{
            40200018, // topic info result
            40200016, // topic moments refresh
            40200009  // send message failure
    };

    @Override
    protected void onInitView() {
        mTopicBgAvatar = (WebImageProxyView) $(R.id.discover_moment_topic_blur_avatar);
        mTopicTitle = (TextView) $(R.id.discover_moment_topic_text_title);
        mTopicLabel = (TextView) $(R.id.discover_moment_topic_label_tip);
        mTopicMomentNum = (TextView) $(R.id.discover_moment_topic_activity_moment);
        mTopicPartakeNum = (TextView) $(R.id.discover_moment_topic_activity_join);
        mTopicDescription = (TextView) $(R.id.discover_moment_topic_description);
        mTopicActivityDetial = (TextView) $(R.id.discover_moment_topic_activity_detail);
        mJoinTip = (LinearLayout) $(R.id.discover_moment_topic_join_tip);

        // setTablayout must run before onInitData, because setFragments calls setupWithViewPager
        // on the tab layout bound there.
        setAppBarLayout();
        setTablayout();
        setSmartRefreshLayout();
        mTopicActivityDetial.setOnClickListener(this);
        mJoinTip.setOnClickListener(this);

        registerMessages(mMessages);
    }

    private void setAppBarLayout() {
        mAppBarLayout = (AppBarLayout) $(R.id.discover_moment_topic_app_bar);
        mToolbar = (Toolbar) $(R.id.discover_moment_topic_toolbar);
        // On API 23+ the toolbar height becomes 75dp plus the status bar height, leaving room for
        // the top padding added next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// Android 6.0 and above
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            params.height = ViewHelper.dp2px(getContext(),75) + StatusBarUtils.statusBarHeight;// 状态栏高度
            mToolbar.setLayoutParams(params);
        }
        StatusBarUtils.addTopPadding(mToolbar);
        mToolbarIcon = (ImageButton) $(R.id.discover_moment_topic_toolbar_icon);
        mToolbarTitle = (TextView) $(R.id.discover_moment_topic_toolbar_title);
        mViewPager = (ViewPager) $(R.id.discover_moment_topic_view_pager);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                // 0: expanded, 1: collapsed
                if(state == 0){
                    setStatusBarDarkFont(false);
                    mToolbar.setBackgroundColor(Color.TRANSPARENT);
                    mToolbarIcon.setImageResource(R.drawable.common_exit_icon_normal_selector);
                    mToolbarTitle.setVisibility(View.INVISIBLE);
                }else if(state == 1){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getStatusBar() != null){// Android 6.0 and above
                        setStatusBarDarkFontAndKeyboard(true, true);
                    }
                    mToolbar.setBackgroundColor(Color.WHITE);
                    mToolbarIcon.setImageResource(R.drawable.common_exit_icon_pressed_selector);
                    mToolbarTitle.setVisibility(View.VISIBLE);
                }else {
                    setStatusBarDarkFont(false);
                    mToolbar.setBackgroundColor(Color.TRANSPARENT);
                    mToolbarIcon.setImageResource(R.drawable.common_exit_icon_pressed_selector);
                    mToolbarTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        mToolbarIcon.setOnClickListener(this);
    }

    /**
     * Must run after mTopicTitleName is final for startup, since the keyword is copied into the
     * adapter here; the titles array needs at least two entries because page and tab 1 are
     * selected, so the second tab opens first.
     */
    private void setFragments(){
        mTitles = getTitles();
        mFragmentFactory = new TopicPagerAdapter(mTitles);
        mFragmentFactory.setTopicKeyword(mTopicTitleName);
        mFragmentFactory.setJoinListener(new TopicPagerAdapter.TopicJoinListener() {
            @Override
            public void onTopicJoin() {
                mJoinTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTopicJoinCancel() {
                mJoinTip.setVisibility(View.GONE);
            }
        });

        YWFragmentPagerAdapter pagerAdapter = new YWFragmentPagerAdapter(getSupportFragmentManager(), mFragmentFactory);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(1);
        mYwTabLayout.setupWithViewPager(mViewPager);
        mYwTabLayout.getTabAt(1).select();
    }

    private void setSmartRefreshLayout(){
        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.discover_moment_topic_refresh);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mFragmentFactory != null) {
                mFragmentFactory.refreshFragment(mViewPager.getCurrentItem());
            }
            // The refresh indicator is closed at once; any loading happens inside the current
            // page's fragment.
            refreshLayout.finishRefresh();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mFragmentFactory != null) {
                mFragmentFactory.loadMoreFragment(mViewPager.getCurrentItem());
            }
            // Closes the load-more indicator with no delay.
            refreshLayout.finishLoadMore(0);
        });

    }

    private void setTablayout(){
        mYwTabLayout = $(R.id.discover_moment_topic_tablayout);
        mViewPager = (ViewPager) $(R.id.discover_moment_topic_view_pager);
    }

    /**
     * Requires a non-null title; onInitData checks for empty first. Titles over 10 chars are cut:
     * "abcdefghijkl" (12) becomes "abcdefghij..." (13), while 10 or fewer chars stay unchanged.
     * The same text goes to both the header and the collapsed toolbar.
     */
    private void setTopic() {
        StringBuffer buf = new StringBuffer(mTopicTitleName);
        if (buf.length() > 10) {
            buf.delete(10, buf.length());
            buf.append("...");
        }
        mTopicTitle.setText(buf);
        mToolbarTitle.setText(buf);
    }

    /**
     * Launches with only a title, so the screen starts with zero counts and queries moments by
     * that title.
     */
    public static void startActivity(Context context, String mTopicTitle){
        Intent intent = new Intent(context, MomentTopicNewUI.class);
        intent.putExtra(EXTRA_TOPIC_TITLE,mTopicTitle);
        context.startActivity(intent);
    }

    /**
     * Launches with a full TopicInfo, so the header is filled immediately from it.
     */
    public static void startActivity(Context context, TopicInfo topicInfo) {
        Intent intent = new Intent(context, MomentTopicNewUI.class);
        intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        context.startActivity(intent);
    }
    private DisplayOptions mHeaderBlurOpts;

    /**
     * Builds the header image options once (center crop with a topic placeholder) and reuses the
     * cached instance on later calls.
     */
    public DisplayOptions getmHeaderBlurOpts() {
        if (mHeaderBlurOpts == null) {
            mHeaderBlurOpts = new DisplayOptions();
            mHeaderBlurOpts.setScaleType(DisplayScaleType.CENTER_CROP);
            mHeaderBlurOpts.setPlaceholderImageResID(R.drawable.default_avatar_topic);
        }

        return mHeaderBlurOpts;
    }

    /**
     * Both callers pass mTopicInfo, so the field read for the name and the parameter are the same
     * object. The title is replaced only by a non-empty name, so an Intent title survives an empty
     * one.
     */
    private void upDateHeader(TopicInfo topicInfo) {
        WebImageLoader.displayDefault(topicInfo.getImageUrl(), mTopicBgAvatar, getmHeaderBlurOpts());
        if (mTopicInfo.getTopicName().length() != 0) {
            mTopicTitleName = mTopicInfo.getTopicName();
        }
        setTopic();

        if (!TextUtils.isEmpty(topicInfo.getLabel())) {
            mTopicLabel.setVisibility(View.VISIBLE);
            mTopicLabel.setText(topicInfo.getLabel());
        } else {
            mTopicLabel.setVisibility(View.GONE);
        }
        strThemeUrl = topicInfo.getThemeUrl();
        // The detail view is only ever shown here, never hidden again.
        if (strThemeUrl != null && strThemeUrl.length() != 0) {
            mTopicActivityDetial.setVisibility(View.VISIBLE);
        }

        // Locale.ENGLISH keeps the formatted counts in ASCII digits whatever the device locale.
        mTopicMomentNum.setText(String.format(Locale.ENGLISH, getString(R.string.moment_topic_number), topicInfo.getMomentCount()));
        mTopicPartakeNum.setText(String.format(Locale.ENGLISH, getString(R.string.moment_topic_join), topicInfo.getJoinCount()));

        // String.valueOf turns a null description into "null", so the null check on getDescription
        // itself is what routes null to the default text.
        String description = String.valueOf(topicInfo.getDescription());
        if (topicInfo.getDescription() != null && !"".equals(description)) {
            mTopicDescription.setText(description);
        } else {
            mTopicDescription.setText(getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        HttpResult result;
        List<TopicInfo> mArray;
        switch (msg.what){
            case 40200018:
                if (msg.obj == null) {
                    return false;
                }
                result = (HttpResult) msg.obj;
                if (result != null && result.isSuccess()) {
                    mArray = (List<TopicInfo>) result.getObject();
                    mTopicInfo = mArray.get(2);
                    if (mTopicInfo != null) {
                        upDateHeader(mTopicInfo);
                    }
                } else {
                    showToast(R.string.vst_string_common_toast_dowload_failed);
                }
                break;
            case 40200016:
                // Reloads the moments with the current title, which may already have been updated
                // from a loaded topic.
                loadData(mTopicTitleName);
                break;
            case 40200009:
                ToastUtil.showToastRes(R.string.chat_hall_send_message_failed);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Zero counts show until a TopicInfo fills the header.
        mTopicMomentNum.setText(String.format(Locale.ENGLISH, getString(R.string.moment_topic_number), 0));
        mTopicPartakeNum.setText(String.format(Locale.ENGLISH, getString(R.string.moment_topic_join), 0));
        if (!TextUtils.isEmpty(mTopicTitleName)) {
            setTopic();
        }
        // A query is made only when no TopicInfo came with the Intent; otherwise the header comes
        // from the Intent object.
        if (mTopicInfo == null) {
            loadData(mTopicTitleName);
        }else {
            upDateHeader(mTopicInfo);
        }
        setFragments();
    }

    private List<String> getTitles() {
        // Copies the resource array into a mutable ArrayList for the pager adapter.
        return new ArrayList(Arrays.asList(getResources().getStringArray(R.array.moment_topic)));
    }

    private static void loadData(String topicName) {
        MomentManager.queryMoments(true, topicName, null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the toolbar icon closes the screen, the detail view opens
        // strThemeUrl in BrowserUI with the server version and master id, and the join tip logs a
        // trace and opens the moment editor prefilled with the topic title.
        int resId = v.getId();
        if (resId == R.id.discover_moment_topic_toolbar_icon){
            finish();
        } else if (resId == R.id.discover_moment_topic_activity_detail) {
            BrowserUI.startActivity(getContext(), strThemeUrl, false, true, VersionUtils.getServerVersion(),
                    MasterManager.getMasterId(), false);
        } else if (resId == R.id.discover_moment_topic_join_tip) {
            LogHelper2.logTraceTempDefault(30);
            MomentActions.startEditMomentWithText(this, mTopicTitleName, 3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so these
        // come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // The extras are read before setContentView, so mTopicInfo and mTopicTitleName are ready
        // by the time view and data setup use them.
        mTopicInfo = (TopicInfo) getIntent().getSerializableExtra(EXTRA_TOPIC_INFO);
        if (mTopicInfo != null) {
            mTopicTitleName = mTopicInfo.getTopicName();
        } else {
            mTopicTitleName = getIntent().getStringExtra(EXTRA_TOPIC_TITLE);
        }
        setContentView(R.layout.ui_discover_moment_topic_collapsing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the join callback so the adapter no longer holds a listener that touches this
        // activity's join tip.
        if (mFragmentFactory != null) {
            mFragmentFactory.setJoinListener(null);
        }
    }
}
