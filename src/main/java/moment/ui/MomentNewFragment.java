/*
 * Hosts the moments screen: a tab strip over a view pager whose pages come from MomentPageAdapter,
 * one page per loader ID picked in onCreate from the list type and from whether getRegRegion() is
 * 8. onCreate sets the start page and the loader IDs. onViewCreated then builds the tabs, header
 * buttons, badges and floating action view from them. Page listeners keep tab text styles, badges
 * and red-dot refreshes in step with the selected page, and messages listed in mMsg drive the
 * failure tip, news tip, record player, upload progress and badges through handleMessage.
 * Scrolling in the current page slides the top layout up by at most 54dp, and per-loader browse
 * counts are logged when the fragment is hidden or detached.
 */
package moment.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import analytics.LogHelper2;
import app.api.TraceLogger;
import app.context.AppContext;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import common.ui.BaseFragment;

import app.compat2.TabLayoutHelper;
import app.compat2.StatusBarUtils;

import discovery.ui.AbtestMomentUI;

import app.moment.MomentInfo;
import app.moment.MomentNews;

import floating.sliding.FloatingSlidingController;

import home.FrameworkUI;
import home.floatingaction.moment.MomentFloatingActionView;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import app.link.LinkNavigator;

import app.log.Log2;

import moment2.NearbyMomentLoader50;

import java.util.HashMap;
import java.util.Map;

import moment.DynamicMomentFragment;
import moment.MomentNewsUI;
import moment.UserMomentUI;
import moment.adapter.MomentPageAdapter;
import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;

import player.MomentPlayer;
import player.MomentPlayerHolder;

import request.UserRequests;

import app.common.RedDotRefresher;

import search.SearchUI;

import app.session.AudioPlayerManager;
import app.session.MomentManager;

import app.settings.MomentSettings;

import app.ui.AbtestManager;
import app.ui.RankCache;

import app.util.DensityUtil;

import renlalia.RenlaliaRankUI;

public class MomentNewFragment extends BaseFragment implements FrameworkUI.TabReselectListener, View.OnClickListener, MomentPageAdapter.OnCurrentFragmentScrollListener {

    /**
     * Page index selected by default, and also read as the argument default, when getRegRegion()
     * is not 8.
     */
    public static final int JUMP_TAB_INDEX_DEFAULT = 2;

    /**
     * Page index that messages 40140044 and 40140049 jump to when getRegRegion() is not 8.
     */
    public static final int JUMP_TAB_INDEX_NEW = 3;

    /**
     * Default page index when getRegRegion() is 8, where two pages fewer are built, so indexes
     * shift.
     */
    public static final int JUMP_TAB_INDEX_DEFAULT_JP = 1;

    /**
     * Jump target for messages 40140044 and 40140049 when getRegRegion() is 8.
     */
    public static final int JUMP_TAB_INDEX_NEW_JP = 2;

    /**
     * Argument key for the page to open on; onCreate reads it after the region default, so it wins
     * when present.
     */
    public static final String KEY_JUMP_TAB_INDEX = "jump_to_tab_index";

    /**
     * Read from the arguments and from saved state by initParam, and written back in
     * onSaveInstanceState so it survives recreation.
     */
    public static final String KEY_NEED_SHOW_BACK = "need_show_back";

    private static final String TAG = "MomentNewUI";

    /**
     * Static, so every instance shares it; each onViewCreated overwrites it, and the view created
     * last is the one the handlers and clicks show or hide.
     */
    public static MomentRecordPlayerView mRecordPlayerView;

    /**
     * Argument key for the list type, written by getInstence and read by getLocalData, defaulting
     * to 0 (MOMENT_LIST_TYPE).
     */
    public static String LIST_TYPE_KEY = "list_type";

    /**
     * 动态首页列表
     */
    public static int MOMENT_LIST_TYPE = 0;

    /**
     * 话题详情列表
     */
    public static int TOPIC_LIST_TYPE = MOMENT_LIST_TYPE + 1;

    /**
     * Tab strip inflated from common_header_tab_layout_new in onViewCreated and bound to
     * momentViewpager.
     */
    private SmartTabLayout mMomentTabLayout;
    private ViewPager momentViewpager;

    /**
     * Header block that onCurrentFragmentScroll slides up and scrollToZero restores; it stays null
     * until the view exists, which the null checks guard.
     */
    private LinearLayout mLayoutTop;

    private TextView mMomentSendFailureTip;
    private View mLayoutNewsTip;
    private TextView mNewsTip;
    private WebImageProxyView mNewsAvatar;

    private RelativeLayout mPtrListEmptyView;

    /**
     * One loader ID per page, in page order; the adapter builds pages from it and logMomentTable
     * maps a page index back to its ID.
     */
    private int[] mLoaderIDs;
    private MomentPageAdapter mMomentPageAdapter;
    private ImageView mRecordPlayBtn;
    private MomentUploadProgressView mMomentUploadView;
    /**
     * Set only from arguments in getLocalData; with no arguments it stays 0, the home list type.
     */
    private int listType;

    private MomentFloatingActionView momentFloatingActionView;

    /**
     * Whether the back icon is shown and the tab strip is shifted right to make room for it.
     */
    private boolean needShowBack = false;
    private ImageView mBtnBack;


    /**
     * Message IDs registered in onCreateView; handleMessage reacts to most of them and lets the
     * rest fall to its default branch.
     */
    private int[] mMsg = {40000024, 40200039, 40200042,
            40200047, 40200048, 40200049,
            40200022, 40200041, 40200008, 40200057,
            40140044, 40140049, 40000047, 48900001, 48900002};

    /**
     * Selected page index; onPageSelected also passes it as the previous index when restyling tab
     * text.
     */
    private int mCurrentPosition = JUMP_TAB_INDEX_DEFAULT;


    /**
     * Built at field initialisation with this fragment, then given the floating action view in
     * onViewCreated.
     */
    private FloatingSlidingController mMomentFloatingButtonSlidingUseCase =
            new FloatingSlidingController(this);

    /**
     * Builds a fragment whose only argument is the list type; the jump tab, back flag and
     * MomentInfo keys stay unset unless the caller adds them to the arguments.
     */
    public static MomentNewFragment getInstence(int listType) {
        MomentNewFragment fragment = new MomentNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LIST_TYPE_KEY, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Region default first, so the argument read below can override it.
        if (MasterManager.getMaster().getRegRegion() == 8) {
            mCurrentPosition = JUMP_TAB_INDEX_DEFAULT_JP;
        } else {
            mCurrentPosition = JUMP_TAB_INDEX_DEFAULT;
        }

        // Must run before the listType test below, because that test picks the loader IDs.
        getLocalData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (MasterManager.getMaster().getRegRegion() == 8) {
                mCurrentPosition = bundle.getInt(KEY_JUMP_TAB_INDEX, JUMP_TAB_INDEX_DEFAULT_JP);
            } else {
                mCurrentPosition = bundle.getInt(KEY_JUMP_TAB_INDEX, JUMP_TAB_INDEX_DEFAULT);
            }
        }
        // Region 8 drops loaders 18 and 8, leaving four pages instead of six; any other list type
        // gets two pages, 19 and 20.
        if (listType == MOMENT_LIST_TYPE) {
            if (MasterManager.getMaster().getRegRegion() == 8) {
                mLoaderIDs = new int[]{5, 7, 1, 20};
            } else {
                mLoaderIDs = new int[]{18, 5, 7, 1, 8, 20};
            }
        } else {
            mLoaderIDs = new int[]{19, 20};
        }
    }

    /**
     * 获取intent数据信息
     */
    private void getLocalData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            listType = bundle.getInt(LIST_TYPE_KEY, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A MomentInfo in the arguments opens its details screen right away, on top of this one.
        Bundle bundle = getArguments();
        if (bundle != null) {
            MomentInfo momentInfo = (MomentInfo) bundle.getSerializable("MomentInfo");
            if (momentInfo != null) {
                MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(momentInfo));
            }
        }
        // Registers for the messages before the view exists; handleMessage guards the views it
        // touches with null checks.
        registerMessages(mMsg);
        return inflater.inflate(R.layout.ui_moment_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Must run before the tab setup below, which reads needShowBack to set the tab margin and
        // the back icon.
        initParam(savedInstanceState);

        View headerView = view.findViewById(R.id.v5_common_header);
        StatusBarUtils.addTopPadding(headerView);

        mLayoutTop = (LinearLayout) view.findViewById(R.id.layout_top);
        mMomentSendFailureTip = (TextView) view.findViewById(R.id.moment_send_failure_tip);
        mMomentSendFailureTip.setOnClickListener(this);
        mLayoutNewsTip = view.findViewById(R.id.layout_news_tip);
        mNewsAvatar = (WebImageProxyView) view.findViewById(R.id.news_avatar);
        mNewsTip = (TextView) view.findViewById(R.id.news_tip);
        mLayoutNewsTip.setOnClickListener(this);

        mRecordPlayBtn = (ImageView) view.findViewById(R.id.moment_record_play_icon);
        mRecordPlayerView = (MomentRecordPlayerView) view.findViewById(R.id.record_player_view);
        mMomentUploadView = (MomentUploadProgressView) view.findViewById(R.id.moment_upload_view);

        FrameLayout tabLayout = (FrameLayout) view.findViewById(R.id.tab_container);
        View tabContainer = LayoutInflater.from(getContext()).inflate(R.layout.common_header_tab_layout_new,
                tabLayout, false);
        tabLayout.addView(tabContainer);

        mMomentTabLayout = tabLayout.findViewById(R.id.tab_layout);
        momentViewpager = (ViewPager) view.findViewById(R.id.moment_viewpager);

        momentFloatingActionView = view.findViewById(R.id.momentFloatingActionView);
        // Passes a from value of 4 as it stands; this code does not show what it means.
        momentFloatingActionView.setFrom(4);
        mMomentFloatingButtonSlidingUseCase.dispatchSliding(momentFloatingActionView);

        view.findViewById(R.id.room_search_icon).setOnClickListener(this);
        view.findViewById(R.id.room_rank_icon).setOnClickListener(this);

        // The rank and search icons appear only for region 8; in every other region both are gone.
        if (MasterManager.getMaster().getRegRegion() == 8){
            view.findViewById(R.id.room_rank_icon).setVisibility(View.VISIBLE);
            view.findViewById(R.id.room_search_icon).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.room_rank_icon).setVisibility(View.GONE);
            view.findViewById(R.id.room_search_icon).setVisibility(View.GONE);
        }

        // Requests the focus list with argument 0 as the screen opens; the result is not used
        // here.
        UserRequests.queryFocusList(0);
        String[] titles = null;
        if (listType == MOMENT_LIST_TYPE) {
            titles = getResources().getStringArray(R.array.moment_plaza_title_for_a);
            // Keeps the titles at indexes other than 0 and 4 so they line up with the region 8
            // loader IDs. With six titles, indexes 1, 2, 3 and 5 remain, matching loaders 5, 7, 1
            // and 20 out of 18, 5, 7, 1, 8, 20.
            if (MasterManager.getMaster().getRegRegion() == 8) {
                String[] temp = new String[4];
                int j = 0;
                for (int i = 0; i < titles.length; i++) {
                    if (i != 0 && i != 4) {
                        temp[j] = titles[i];
                        j++;
                    }
                }
                titles = temp;
            }
        }
        mMomentPageAdapter = new MomentPageAdapter(getChildFragmentManager(), mLoaderIDs, titles, this);
        momentViewpager.setAdapter(mMomentPageAdapter);
        mMomentTabLayout.setViewPager(momentViewpager);
        // A 30dp start margin clears the back icon, which sits over the tab strip's left edge.
        if (needShowBack) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMomentTabLayout.getLayoutParams();
            layoutParams.setMarginStart(DensityUtil.dp2px(AppContext.getAppContext(), 30F));
            mMomentTabLayout.setLayoutParams(layoutParams);
        }
        // Clamps the start page to the pages that exist. The topic list has two loaders, so a
        // default of 2 becomes min(2, 1) = 1.
        mCurrentPosition = Math.min(mCurrentPosition, mLoaderIDs.length - 1);
        momentViewpager.setCurrentItem(mCurrentPosition);

        // Applies text sizes 22 and 18, with the start page as the selected tab and 0 as the
        // previous one.
        TabLayoutHelper.applyTextStyles(mMomentTabLayout, mCurrentPosition, 0, 22,
                18, false);

        mBtnBack = (ImageView) view.findViewById(R.id.moment_back_icon);
        mBtnBack.setVisibility(needShowBack ? View.VISIBLE : View.GONE);

        initListener(view);

        // The recommend dot goes on tab 0 in region 8 and on tab 1 elsewhere; tab 0 carries the
        // discovery dot.
        if (MomentSettings.isMomentFriend()) {
            // Tab 0 is used in region 8 because index 0 is removed from its titles there.
            TabLayoutHelper.setBadgeVisibility(mMomentTabLayout,
                    MasterManager.getMaster().getRegRegion() == 8 ? 0 : 1, true);
        }
        if (MomentSettings.isMomentFamily()) {
            TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, 0, true);
        }

        // Makes the floating action view visible once the view is ready.
        showMomentFloatingIfNeed();

    }

    private void initListener(View view) {
        view.findViewById(R.id.layout_play_icon).setOnClickListener(this);
        view.findViewById(R.id.moment_search_icon).setOnClickListener(this);
        // Listener on the tab strip: it logs the page, resets the header, restyles tab text only
        // when the index really changes, and handles badges and red-dot refreshes per tab.
        mMomentTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                logMomentTable(i);
                // Each newly selected page starts with the header fully shown, since the collapse
                // offset belongs to the previous page's scroll.
                scrollToZero();
                if (mCurrentPosition != i) {
                    TabLayoutHelper.applyTextStyles(mMomentTabLayout, i, mCurrentPosition, 22,
                            18, false);
                    mCurrentPosition = i;
                }
                // Tab 1 with the friend flag set re-runs the page's reselect handling and asks it
                // to refresh for the red dot; the badge is cleared and red dots refreshed either
                // way.
                if (i == 1) {
                    if (MomentSettings.isMomentFriend()) {
                        BaseFragment baseFragment = mMomentPageAdapter.getCurrentFragment();
                        if (baseFragment instanceof FrameworkUI.TabReselectListener) {
                            ((FrameworkUI.TabReselectListener) baseFragment).onClickTabAgain();
                        }
                        if (baseFragment instanceof DynamicMomentFragment) {
                            ((DynamicMomentFragment) baseFragment).refreshDataForRedDot(true);
                        }
                    }
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, i, false);
                    RedDotRefresher.refreshInBackground();
                } else if (i == 0) {
                    if (MomentSettings.isMomentFamily()) {

                        BaseFragment baseFragment = mMomentPageAdapter.getCurrentFragment();
                        if (baseFragment instanceof FrameworkUI.TabReselectListener) {
                            ((FrameworkUI.TabReselectListener) baseFragment).onClickTabAgain();
                        }
                        if (baseFragment instanceof DynamicMomentFragment) {
                            ((DynamicMomentFragment) baseFragment).refreshDataForRedDot(true);
                        }
                    }
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, i, false);
                    RedDotRefresher.refreshInBackground();
                } else {
                    BaseFragment baseFragment = mMomentPageAdapter.getCurrentFragment();
                    if (baseFragment instanceof DynamicMomentFragment) {
                        ((DynamicMomentFragment) baseFragment).refreshDataForRedDot(false);
                    }
                }
                // Restores the floating action view on every page change, even after message
                // 48900001 hid it.
                showMomentFloatingIfNeed();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tapping a tab forwards reselect handling to the current page.
        mMomentTabLayout.setOnTabClickListener(position -> {
            BaseFragment baseFragment = mMomentPageAdapter.getCurrentFragment();
            if (baseFragment instanceof FrameworkUI.TabReselectListener) {
                ((FrameworkUI.TabReselectListener) baseFragment).onClickTabAgain();
            }
        });
        // Second listener, on the pager itself; it reads pages through getItem(i) rather than
        // getCurrentFragment().
        momentViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    if (MomentSettings.isMomentFriend()) {
                        Fragment fragment = mMomentPageAdapter.getItem(i);
                        if (fragment instanceof FrameworkUI.TabReselectListener) {
                            ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
                        }
                    }
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, i, false);
                    RedDotRefresher.refreshInBackground();
                } else if (i == 0) {
                    if (MomentSettings.isMomentFamily()) {
                        Fragment fragment = mMomentPageAdapter.getItem(i);
                        if (fragment instanceof FrameworkUI.TabReselectListener) {
                            ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
                        }
                    }
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, i, false);
                    RedDotRefresher.refreshInBackground();
                }
                // Casts without a check, so every page the adapter returns must be a
                // DynamicMomentFragment.
                DynamicMomentFragment fragment = (DynamicMomentFragment) mMomentPageAdapter.getItem(i);
                fragment.switchFragment();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The back listener is attached only when the icon is shown; it finishes the host activity
        // only while that activity is running.
        if (needShowBack) {
            mBtnBack.setOnClickListener(v -> {
                if (ActivityHelper.isActivityRunning(getActivity())) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Saved state is read after the arguments, so a restored value overrides the argument value.
     */
    private void initParam(Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data != null) {
            needShowBack = data.getBoolean(KEY_NEED_SHOW_BACK);
        }

        if (savedInstanceState != null) {
            needShowBack = savedInstanceState.getBoolean(KEY_NEED_SHOW_BACK);
        }
    }

    /**
     * Maps the page's loader ID, not its index, to a trace code. In region 8, page 0 is loader 5,
     * which logs 212. Loaders 18, 19 and 20 log nothing.
     */
    private void logMomentTable(int i) {
        switch (mLoaderIDs[i]) {
            case 1:
                LogHelper2.logTraceTempDefault(215);
                break;
            case 5:
                LogHelper2.logTraceTempDefault(212);
                break;
            case 7:
                LogHelper2.logTraceTempDefault(213);
                break;
            case 8:
                LogHelper2.logTraceTempDefault(214);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the collapse counters even when the header view is missing, so the next scroll starts
     * from zero.
     */
    public void scrollToZero() {
        mScrollHeight = 0;
        mScrollHeightTop = 0;
        if (mLayoutTop == null) {
            return;
        }
        mLayoutTop.scrollTo(0, 0);
    }

    private int mScrollHeight;
    private int mScrollHeightTop;

    /**
     * Keeps mScrollHeight, the header's scroll offset, between 0 and 54dp. If 54dp is 162px and
     * the offset is 0, dy = -100 gives 100 and scrolls by 100; another -100 clamps to 162 and
     * snaps there; dy = 50 then gives 112 and scrolls back 50.
     */
    @Override
    public void onCurrentFragmentScroll(int dy) {
        if (mLayoutTop == null || dy == 0) {
            return;
        }

        int height = ViewHelper.dp2px(getContext(), 54F);
        mScrollHeight = mScrollHeight - dy;

        if (mScrollHeight < 0) {
            mScrollHeight = 0;
        } else {
            if (mScrollHeight > height) {
                mScrollHeight = height;
            }
        }
        // Snaps to the exact limits so the rounding of repeated scrollBy calls cannot leave the
        // header partly out of place.
        if (mScrollHeight == height) {
            mLayoutTop.scrollTo(0, height);
        } else {
            if (mScrollHeight == 0) {
                mLayoutTop.scrollTo(0, 0);
            } else {
                mLayoutTop.scrollBy(0, -dy);
            }

        }

    }

    @Override
    protected boolean handleMessage(Message message) {
        // Each branch returns false, so the handling of a message is not reported as consumed.
        switch (message.what) {
            case 40200022:
                updateMoment();
                break;
            case 40200008:
                updateNewsTip();
                break;
            case 48900001:
                if (momentFloatingActionView != null) {
                    momentFloatingActionView.setVisibility(View.GONE);
                }
                break;
            case 48900002:
                if (momentFloatingActionView != null) {
                    momentFloatingActionView.setVisibility(View.VISIBLE);
                }
                break;
            // arg1 carries the play state; state 1 also opens the player view before the title
            // icon is updated.
            case 40200039:
                int playState = message.arg1;
                if (1 == playState) {
                    mRecordPlayerView.show();
                }
                updateRecordPlayView(playState);
                break;
            case 40200042:
                // Hides the player view and sends 40200054, as tapping the play icon does when it
                // hides the player.
                mRecordPlayerView.hide();
                MessageProxy.sendEmptyMessage(40200054);
                break;
            // The three upload messages push the current upload task into the progress view and
            // send on 40200055 or 40200056, but only when that view exists.
            case 40200047:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setUploadMomentInfo(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;
            case 40200049:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setProgress(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;
            case 40200048:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setComplete(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200056);
                }
                break;
            case 40200057:
                updateMoment();
                updateNewsTip();
                break;
            case 40140044:
            case 40140049:
                Log2.error(TAG, "com from own coin");
                // Before the view exists the jump is skipped.
                if (null == momentViewpager) {
                    //不显示tab
                    return false;
                }
                int currentIndex = JUMP_TAB_INDEX_NEW;
                if (MasterManager.getMaster().getRegRegion() == 8) {
                    currentIndex = JUMP_TAB_INDEX_NEW_JP;
                }
                momentViewpager.setCurrentItem(currentIndex);
                break;
            case 40000047:
                // Logs browse counts only when the A/B flag is on and FrameworkUI.currentTab() is
                // 4.
                if (AbtestManager.INSTANCE.isMomentBrowseEnabled()) {
                    if (FrameworkUI.currentTab() == 4) {
                        updateMomentBrowse();
                    }
                }
                break;
            case 40000024: {
                // 刷新tab红点
                int redDotTab;
                // Region 8 shows only the friend badge, on tab 0, and leaves the family badge
                // untouched. Elsewhere tab 0 follows the family flag and tab 1 the friend flag.
                if (MasterManager.getMaster().getRegRegion() == 8) {
                    redDotTab = 0;
                } else {
                    if (MomentSettings.isMomentFamily()) {
                        TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, 0, true);
                    } else {
                        TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, 0, false);
                    }
                    redDotTab = 1;
                }
                if (MomentSettings.isMomentFriend()) {
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, redDotTab, true);
                } else {
                    TabLayoutHelper.setBadgeVisibility(mMomentTabLayout, redDotTab, false);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Shows the unread tip when the news list has entries: the avatar of the first entry at size
     * xxs, and the count formatted as a string into the tip text.
     */
    protected void updateNewsTip() {
        int count = MomentManager.getNews().size();
        if (count > 0) {
            mLayoutNewsTip.setVisibility(View.VISIBLE);

            if (MomentManager.getNews().size() > 0) {
                MomentNews news = MomentManager.getNews().get(0);
                if (news != null) {
                    ImageLoader2.getInstance().displayAvatar(news.getUserId(), mNewsAvatar, "xxs");
                }
            }
            mNewsTip.setText(String.format(AppContext.getAppContext().getString(R.string.vst_string_unread_message_tip), "" + count));
        } else {
            mLayoutNewsTip.setVisibility(View.GONE);
        }
    }

    /**
     * The failure tip is visible exactly while MomentManager reports a failed moment; tapping it
     * opens the user's own moments.
     */
    protected void updateMoment() {
        if (MomentManager.hasFailedMoment()) {
            mMomentSendFailureTip.setVisibility(View.VISIBLE);
        } else {
            mMomentSendFailureTip.setVisibility(View.GONE);
        }
    }

    /**
     * States 1 to 4 start, clear, pause and resume the title animation. Pause stops a running
     * animation without hiding the icon, resume reloads the animation drawable if the icon lost
     * it, and any other value clears and hides it.
     */
    private void updateRecordPlayView(int playState) {
        switch (playState) {
            case 1:
                mRecordPlayBtn.setImageResource(R.drawable.moment_record_player_title_anim);
                mRecordPlayBtn.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) mRecordPlayBtn.getDrawable();
                animationDrawable.start();
                break;
            case 2:
                mRecordPlayBtn.clearAnimation();
                mRecordPlayBtn.setImageDrawable(null);
                mRecordPlayBtn.setVisibility(View.GONE);
                break;
            case 3:
                if (mRecordPlayBtn.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable anim = (AnimationDrawable) mRecordPlayBtn.getDrawable();
                    if (anim != null && anim.isRunning()) {
                        anim.stop();
                    }
                }

                break;
            case 4: {
                AnimationDrawable anim;
                if (mRecordPlayBtn.getDrawable() instanceof AnimationDrawable) {
                    anim = (AnimationDrawable) mRecordPlayBtn.getDrawable();
                } else {
                    mRecordPlayBtn.setImageResource(R.drawable.moment_record_player_title_anim);
                    anim = (AnimationDrawable) mRecordPlayBtn.getDrawable();
                }
                if (anim != null) {
                    anim.start();
                }
            }
            break;
            default: {
                mRecordPlayBtn.clearAnimation();
                mRecordPlayBtn.setImageDrawable(null);
                mRecordPlayBtn.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A first screen set by LinkNavigator is applied once, then reset to -1 so later starts
        // keep the user's page.
        if (LinkNavigator.INSTANCE.getFirstScreen() != -1 && momentViewpager != null) {
            int page = LinkNavigator.INSTANCE.getFirstScreen();
            momentViewpager.setCurrentItem(page);
            LinkNavigator.INSTANCE.setFirstScreen(-1);//resetParam
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the adapter its pager is on screen; onPause reverses this.
        mMomentPageAdapter.setViewPagerVisible(true);
        if (MomentSettings.getDiscoverMomentCount() > 0) {
            RedDotRefresher.resetRoomCount();
        }

        updateNewsTip();
        scrollToZero();

        // A hidden fragment still resumes, so the rank refresh waits for onHiddenChanged to report
        // it as shown.
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    public void onFragmentVisible() {
        // Rank data is refreshed only in region 8, where the rank icon is visible.
        if (MasterManager.getMaster().getRegRegion() == 8) {
            RankCache.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMomentPageAdapter.setViewPagerVisible(false);
        // Releases whichever moment player is current when the screen pauses.
        MomentPlayer player = MomentPlayerHolder.getInstance().getCurrentPlayer();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the shared audio player and suspends it before the fragment is torn down.
        AudioPlayerManager.getInstance().release();
        AudioPlayerManager.getInstance().suspendPlayer();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Browse counts are logged on detach only when the host is an AbtestMomentUI.
        if (getContext() instanceof AbtestMomentUI) {
            updateMomentBrowse();
        }
    }

    /**
     * 发送浏览数量更新
     */
    private void updateMomentBrowse() {
        // Does nothing before the adapter exists.
        if (mMomentPageAdapter == null) {
            return;
        }
        // Keys 1 to 4 stand for loaders 5, 7, 1 and the nearby loader, and only counts above zero
        // are added. Counts of 12, 0, 3 and 0 give {1=12, 3=3}; an empty map is still logged.
        Map<Integer, Integer> map = new HashMap<>();
        int firstCount = mMomentPageAdapter.getMomentSizeByLoadId(5);
        if (firstCount > 0) {
            map.put(1, firstCount);
        }
        int secondCount = mMomentPageAdapter.getMomentSizeByLoadId(7);
        if (secondCount > 0) {
            map.put(2, secondCount);
        }
        int thirdCount = mMomentPageAdapter.getMomentSizeByLoadId(1);
        if (thirdCount > 0) {
            map.put(3, thirdCount);
        }
        int nearbyCount = mMomentPageAdapter.getMomentSizeByLoadId(NearbyMomentLoader50.getInstance().getLoaderId());
        if (nearbyCount > 0) {
            map.put(4, nearbyCount);
        }
        TraceLogger.logThreadBrowseCount(map);
    }

    /**
     * 前台app切换显示发送数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding logs browse counts; showing reloads the latest moments, resumes GIFs and video on
        // the current page, resets the header and refreshes rank data.
        if (hidden) {
            updateMomentBrowse();
        } else {
            MomentManager.loadLatestMoments(false);
            if (mMomentPageAdapter.getItem(momentViewpager.getCurrentItem()) instanceof DynamicMomentFragment) {
                DynamicMomentFragment dynamicMomentFragment = ((DynamicMomentFragment) mMomentPageAdapter.getItem(momentViewpager.getCurrentItem()));
                dynamicMomentFragment.playGifandVideo();
            }
            scrollToZero();
            onFragmentVisible();
        }
    }

    /**
     * Reselecting this fragment's bottom tab is passed on to the current page, then the header is
     * shown again.
     */
    @Override
    public void onClickTabAgain() {
        BaseFragment fragment = mMomentPageAdapter.getCurrentFragment();
        if (fragment instanceof FrameworkUI.TabReselectListener) {
            ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
        }
        scrollToZero();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both search icons open SearchUI, the moment one with 0 and the room one with 3.
        if (id == R.id.moment_search_icon) {
            SearchUI.startActivity(getActivity(), 0);
        } else if (id == R.id.layout_play_icon) {
            // Toggles the record player view and sends 40200054 on hide or 40200053 on show.
            if (mRecordPlayerView.getVisibility() == View.VISIBLE) {
                mRecordPlayerView.hide();
                MessageProxy.sendEmptyMessage(40200054);
            } else {
                mRecordPlayerView.show();
                MessageProxy.sendEmptyMessage(40200053);
            }
        } else if (id == R.id.moment_send_failure_tip) {
            UserMomentUI.startActivity(getActivity(), MasterManager.getMasterId());
        } else if (id == R.id.layout_news_tip) {
            MomentNewsUI.startActivity(getActivity(), 1);
        } else if (id == R.id.room_search_icon) {
            SearchUI.startActivity(getActivity(), 3);

        } else if (id == R.id.room_rank_icon) {
            RenlaliaRankUI.startActivity(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NEED_SHOW_BACK, needShowBack);
    }

    /**
     * Sets the floating action view visible on every call, with no condition.
     */
    public void showMomentFloatingIfNeed() {
        momentFloatingActionView.setVisibility(View.VISIBLE);

    }
}
