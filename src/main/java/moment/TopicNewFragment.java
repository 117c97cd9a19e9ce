/*
 * Hosts a two-page ViewPager of topic lists behind a SmartTabLayout, with a header that slides out
 * of view, a floating action button and banners for failed posts, uploads, recordings and unread
 * news. onCreate reads the starting tab and loader IDs from the arguments, and onViewCreated then
 * builds the adapter and tabs and wires the listeners. Child pages report scroll deltas through
 * onCurrentFragmentScroll, which moves the header within a 104dp band, and scrollToZero puts it
 * back on tab changes, resume, show and reselect. Messages subscribed in onCreateView drive the
 * banner updates in handleMessage. Browse counts per loader go to the trace logger when the
 * fragment is hidden, detached from an AbtestMomentUI, or gets the matching message.
 */
package moment;

import android.graphics.Color;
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
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.ui.AbtestManager;

import analytics.LogHelper2;

import app.context.AppContext;

import common.ui.BaseFragment;

import app.util.DensityUtil;

import discovery.ui.AbtestMomentUI;

import floating.sliding.FloatingSlidingController;

import home.FrameworkUI;
import home.floatingaction.moment.MomentFloatingActionView;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

import app.link.LinkNavigator;

import moment2.NearbyMomentLoader50;

import app.moment.MomentInfo;
import app.moment.MomentNews;

import moment.ui.MomentDetailsNewUI;
import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;

import player.MomentPlayer;
import player.MomentPlayerHolder;

import app.common.RedDotRefresher;

import request.UserRequests;

import search.SearchUI;

import app.session.AudioPlayerManager;
import app.session.MomentManager;

import app.settings.MomentSettings;

import topic.DynamicTopicFragment;
import topic.adapter.TopicPageAdapter;

import app.api.TraceLogger;

import app.compat2.TabLayoutHelper;
import app.compat2.StatusBarUtils;

/**
 * Serves as the home framework's tab-reselect listener, as the click listener for its own header
 * views, and as the listener the page adapter calls with each child list's vertical scroll delta.
 */
public class TopicNewFragment extends BaseFragment implements FrameworkUI.TabReselectListener, View.OnClickListener, TopicPageAdapter.OnCurrentFragmentScrollListener {

    private final static String TAG = "MomentNewUI";
    public static String LIST_TYPE_KEY = "list_type";
    public static final String KEY_NEED_SHOW_BACK = "need_show_back";
    /**
     * Values meant for LIST_TYPE_KEY; getLocalData falls back to 0 when the argument is absent.
     */
    public static int TOPIC_LIST_TYPE = 1;
    public static int MOMENT_LIST_TYPE = 0;

    private int listType;//0:动态列表，1：话题
    private TextView mMomentSendFailureTip;
    private WebImageProxyView mNewsAvatar;
    private TextView mNewsTip;
    private View mLayoutNewsTip;
    private MomentRecordPlayerView mRecordPlayerView;
    private MomentUploadProgressView mMomentUploadView;
    private TopicPageAdapter mMomentPageAdapter;
    private RelativeLayout mPtrListEmptyView;
    private SmartTabLayout mMomentTabLayout;
    private ViewPager momentViewpager;
    private MomentFloatingActionView momentFloatingActionView;
    private LinearLayout mLayoutTop;
    private ImageView mBtnBack;

    /**
     * Sets only the list type argument. The starting tab, back-button flag and MomentInfo keys
     * read later must be put in the same Bundle by the caller if they are wanted.
     */
    public static TopicNewFragment getInstence(int type) {
        TopicNewFragment fragment = new TopicNewFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves listType at its default of 0 when the fragment has no arguments.
     */
    private void getLocalData() {
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE_KEY, 0);
        }

    }

    /**
     * Loader IDs of the pages, one per tab title. They are filled in onCreate, handed to the
     * adapter, and indexed by tab position in logMomentTable.
     */
    private int[] mLoaderIDs;
    /**
     * Tab indexes usable under KEY_JUMP_TAB_INDEX. With only two pages, ViewPager clamps an index
     * above 1 to the last page.
     */
    public static final int JUMP_TAB_INDEX_DEFAULT = 1;

    public static final int JUMP_TAB_INDEX_NEW = 2;


    public static final String KEY_JUMP_TAB_INDEX = "jump_to_tab_index";
    private int mCurrentPosition = JUMP_TAB_INDEX_DEFAULT;   //需要跳转的页面索引，可通过Bundle [KEY_JUMP_TAB_INDEX]指定

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields must be set here, before onViewCreated uses mCurrentPosition for
        // setCurrentItem and for the first tab styling.
        getLocalData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentPosition = bundle.getInt(KEY_JUMP_TAB_INDEX, JUMP_TAB_INDEX_DEFAULT);
        }

        // Two IDs to match the two titles built in onViewCreated; the array must stay as long as
        // the titles, since logMomentTable indexes it by page position.
        mLoaderIDs = new int[]{19, 20};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A MomentInfo in the arguments opens its detail screen at once, every time the view is
        // created, while this fragment still builds its own view underneath.
        if (getArguments() != null) {
            MomentInfo momentInfo = (MomentInfo) getArguments().getSerializable("MomentInfo");
            if (momentInfo != null) {
                MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(momentInfo));
            }
        }
        // Subscribes to the message IDs in mMsg before the layout is inflated, which handleMessage
        // then switches on.
        registerMessages(mMsg);
        return inflater.inflate(R.layout.ui_moment_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // initParam has to run first, because needShowBack decides the tab margin, the back-button
        // visibility and the back listener below.
        initParam(savedInstanceState);
        StatusBarUtils.addTopPadding(view.findViewById(R.id.v5_common_header));
        mLayoutTop = view.findViewById(R.id.layout_top);
        mMomentSendFailureTip = (TextView) view.findViewById(R.id.moment_send_failure_tip);
        mMomentSendFailureTip.setOnClickListener(this);
        mLayoutNewsTip = view.findViewById(R.id.layout_news_tip);
        mNewsAvatar = view.findViewById(R.id.news_avatar);
        mNewsTip = (TextView) view.findViewById(R.id.news_tip);
        mLayoutNewsTip.setOnClickListener(this);
        mRecordPlayerView = view.findViewById(R.id.record_player_view);
        mMomentUploadView = view.findViewById(R.id.moment_upload_view);

        // The tab strip comes from its own layout, inflated into the tab_container frame, so the
        // SmartTabLayout is looked up inside that frame.
        FrameLayout containerVIew = (FrameLayout) view.findViewById(R.id.tab_container);
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_moment_two_layout, containerVIew, false);
        containerVIew.addView(tabView);
        mMomentTabLayout = (SmartTabLayout) containerVIew.findViewById(R.id.tab_layout);
        momentViewpager = (ViewPager) view.findViewById(R.id.moment_viewpager);

        momentFloatingActionView = view.findViewById(R.id.momentFloatingActionView);
        momentFloatingActionView.setFrom(4);
        // Sliding behaviour for the floating button is handed to the controller built in the
        // constructor.
        mMomentFloatingButtonSlidingUseCase.dispatchSliding(momentFloatingActionView);

        UserRequests.queryFocusList(0);

        // Titles in page order; the child fragment manager keeps the pages owned by this fragment
        // rather than by the activity.
        String[] titles = {AppContext.getString3(R.string.vst_string_focus_profile_topic), AppContext.getString3(R.string.vst_string_topic_public_title)};
        mMomentPageAdapter = new TopicPageAdapter(getChildFragmentManager(), mLoaderIDs, titles, this);
        momentViewpager.setAdapter(mMomentPageAdapter);

        mMomentTabLayout.setViewPager(momentViewpager);

        //修改顶部tab标签位置
        if (needShowBack) {
            // The 30dp start margin is applied only in the same case that shows the back icon, so
            // the tabs stay clear of it.
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) mMomentTabLayout.getLayoutParams();
            layoutParams.setMarginStart(DensityUtil.dp2px(AppContext.getAppContext(), 30f));
            mMomentTabLayout.setLayoutParams(layoutParams);
        }

        // The page is selected before initListener attaches the page listeners, so this first
        // selection does not log or restyle. The styling call that follows uses 0 as the previous
        // index.
        momentViewpager.setCurrentItem(mCurrentPosition);

        TabLayoutHelper.applyTextStylesWithColor(mMomentTabLayout, mCurrentPosition, 0, 16, 14, false, Color.parseColor("#A35E17"), Color.parseColor("#999999"));
        mBtnBack = view.findViewById(R.id.moment_back_icon);
        mBtnBack.setVisibility(needShowBack ? View.VISIBLE : View.GONE);
        initListener(view);

        showMomentFloatingIfNeed();
    }

    /**
     * Shows the button with no condition; it is called after setup and again after every page
     * selection.
     */
    public void showMomentFloatingIfNeed() {
        momentFloatingActionView.setVisibility(View.VISIBLE);
    }

    private void initListener(@NonNull View view) {
        view.findViewById(R.id.moment_search_icon).setOnClickListener(this);


        // SmartTabLayout forwards page changes to this listener. The second listener added
        // straight to the ViewPager below also runs on each change, so one selection triggers both
        // sets of logging.
        mMomentTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                logMomentTable(position);
                scrollToZero();

                // Restyles only on a real change. The new position gets the selected style and the
                // old mCurrentPosition the unselected one, and the field is then updated so the
                // next change knows which tab to revert.
                if (mCurrentPosition != position) {
                    TabLayoutHelper.applyTextStylesWithColor(mMomentTabLayout, position, mCurrentPosition, 16, 14, false, Color.parseColor("#A35E17"), Color.parseColor("#999999"));
                    mCurrentPosition = position;
                }
                showMomentFloatingIfNeed();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A tap on a tab passes the reselect event to the current page when it implements the
        // listener; onClickTabAgain does the same dispatch.
        mMomentTabLayout.setOnTabClickListener(position -> {
            BaseFragment fragment = mMomentPageAdapter.getCurrentFragment();
            if (fragment instanceof FrameworkUI.TabReselectListener) {
                ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
            }
        });

        momentViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 and every other page log different trace IDs, matching log(), and the
                // cast below expects every page to be a DynamicTopicFragment.
                if (position == 0) {
                    LogHelper2.logTraceTempDefault(226);
                } else {
                    LogHelper2.logTraceTempDefault(227);
                }
                ((DynamicTopicFragment) mMomentPageAdapter.getItem(position)).switchFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is attached only when the back button is visible; finish is skipped if the
        // activity is no longer running.
        if (needShowBack) {
            mBtnBack.setOnClickListener(v -> {
                if (ActivityHelper.isActivityRunning(getActivity()))
                    getActivity().finish();
            });
        }
    }

    /**
     * Does the same logging as page selection, but takes the position from the stored
     * mCurrentPosition instead of a callback argument.
     */
    public void log() {
        if (mCurrentPosition == 0) {
            LogHelper2.logTraceTempDefault(226);
        } else {
            LogHelper2.logTraceTempDefault(227);
        }
    }

    /**
     * Maps the loader ID at the selected position to a trace ID; loader IDs other than 1, 5, 7 and
     * 8 log nothing. The position must be below mLoaderIDs.length.
     */
    private void logMomentTable(int position) {
        switch (mLoaderIDs[position]) {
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
        }
    }

    @Override
    public void onDestroy() {
        // Releases and suspends the shared audio player before the fragment's own teardown runs.
        AudioPlayerManager.getInstance().release();
        AudioPlayerManager.getInstance().suspendPlayer();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On detach, browse counts are reported only when the host is an AbtestMomentUI.
        if (getContext() instanceof AbtestMomentUI)
            updateMomentBrowse();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200022:
                updateMoment();
                break;
            case 40200049:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setProgress(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;

            case 40200039:
                // An arg1 of 1 shows the record player before the state is passed on to
                // updateRecordPlayView.
                int recordState = msg.arg1;
                if (1 == recordState)
                    mRecordPlayerView.show();

                updateRecordPlayView(recordState);
                break;
            case 40200042:
                mRecordPlayerView.hide();
                MessageProxy.sendEmptyMessage(40200054);
                break;
            case 40200047:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setUploadMomentInfo(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200055);
                }
                break;
            case 40200048:
                if (mMomentUploadView != null) {
                    mMomentUploadView.setComplete(MomentManager.getUploadTask());
                    MessageProxy.sendEmptyMessage(40200056);
                }
                break;
            case 40200008:
                updateNewsTip();
                break;
            case 40200057:
                updateMoment();
                updateNewsTip();
                break;
            case 40000047:
                // This message reports browse counts only when the A/B flag is on and the
                // framework's current tab equals 4.
                if (AbtestManager.instance.isEnabled() && FrameworkUI.currentTab() == 4) {
                    updateMomentBrowse();
                }
                break;
        }
        return false;
    }

    private void updateRecordPlayView(int msgArg) {
    }

    /**
     * Marks the pages as not visible and releases whichever MomentPlayer is current; onResume sets
     * the visibility flag back.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMomentPageAdapter.setViewPagerVisible(false);
        MomentPlayer mPlayer = MomentPlayerHolder.getInstance().getCurrentPlayer();
        if (mPlayer != null)
            mPlayer.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            updateMomentBrowse();
        } else {
            MomentManager.loadLatestMoments(false);
            if (mMomentPageAdapter.getItem(momentViewpager.getCurrentItem()) instanceof DynamicTopicFragment) {
                DynamicTopicFragment fragment = (DynamicTopicFragment) mMomentPageAdapter.getItem(momentViewpager.getCurrentItem());
                fragment.playGifandVideo();
            }
            scrollToZero();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMomentPageAdapter.setViewPagerVisible(true);
        // The red-dot count is reset only when the stored discovery moment count is above zero.
        if (MomentSettings.getDiscoverMomentCount() > 0)
            RedDotRefresher.resetRoomCount();

        updateNewsTip();
        scrollToZero();
    }

    /**
     * Saved state overrides the arguments, so a recreated fragment keeps the flag it saved in
     * onSaveInstanceState; a missing key reads as false.
     */
    private void initParam(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            needShowBack = bundle.getBoolean(KEY_NEED_SHOW_BACK);
        }
        if (savedInstanceState != null) {
            needShowBack = savedInstanceState.getBoolean(KEY_NEED_SHOW_BACK);
        }
    }

    private boolean needShowBack = false;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NEED_SHOW_BACK, needShowBack);
    }

    /**
     * Message IDs subscribed in onCreateView; handleMessage switches on them.
     */
    private int[] mMsg = {
            40200039,
            40200042,
            40200047,
            40200048,
            40200049,
            40200022,
            40200041,
            40200008,
            40200057,
            40000047};

    @Override
    public void onClick(View v) {
        // Dispatches by view ID. In this class, listeners are set only on the search icon, the
        // failure tip and the news tip.
        switch (v.getId()) {
            case R.id.moment_search_icon: {
                SearchUI.startActivity(getActivity(), 0);
                break;
            }
            case R.id.layout_play_icon:
                break;
            case R.id.moment_send_failure_tip: {
                UserMomentUI.startActivity(getActivity(), MasterManager.getMasterId());
                break;
            }
            case R.id.layout_news_tip: {
                MomentNewsUI.startActivity(getActivity(), 1);
                break;
            }
        }
    }

    @Override
    public void onClickTabAgain() {
        BaseFragment fragment = mMomentPageAdapter.getCurrentFragment();
        if (fragment instanceof FrameworkUI.TabReselectListener) {
            ((FrameworkUI.TabReselectListener) fragment).onClickTabAgain();
        }
        scrollToZero();

    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending first-screen index from a link selects that page once and is then cleared to
        // -1, so later starts keep the user's tab. Nothing happens while the pager is null.
        int currentPosition = LinkNavigator.INSTANCE.getFirstScreen();
        if (LinkNavigator.INSTANCE.getFirstScreen() != -1 && momentViewpager != null) {
            momentViewpager.setCurrentItem(currentPosition);
            LinkNavigator.INSTANCE.setFirstScreen(-1);
        }
    }

    /**
     * Shows the banner with the first news item's avatar and the count put into the unread string,
     * for example 3 items give "3". It hides the banner when the list is empty.
     */
    protected void updateNewsTip() {
        int n = MomentManager.getNews().size();

        if (n > 0) {
            mLayoutNewsTip.setVisibility(View.VISIBLE);

            if (MomentManager.getNews().size() > 0) {
                MomentNews moment = MomentManager.getNews().get(0);
                if (moment != null)
                    ImageLoader2.getAvatarLoader().displayAvatar(moment.getUserId(), mNewsAvatar, "xxs");
            }

            mNewsTip.setText(String.format(AppContext.getAppContext().getString(R.string.vst_string_unread_message_tip), "" + n));
        } else {
            mLayoutNewsTip.setVisibility(View.GONE);
        }
    }

    /**
     * Built in the constructor so it already exists when onViewCreated gives it the floating
     * button.
     */
    private FloatingSlidingController mMomentFloatingButtonSlidingUseCase;

    public TopicNewFragment() {
        mMomentFloatingButtonSlidingUseCase = new FloatingSlidingController(this);
    }

    /**
     * The failure tip follows MomentManager's failed-moment flag; tapping it opens the master
     * user's moment screen.
     */
    protected void updateMoment() {
        if (MomentManager.hasFailedMoment()) {
            mMomentSendFailureTip.setVisibility(View.VISIBLE);
        } else {
            mMomentSendFailureTip.setVisibility(View.GONE);
        }
    }

    /**
     * Maps fixed keys 1 to 4 to the moment counts of loaders 5, 7, 1 and the nearby loader,
     * leaving out any loader with no moments. For example, counts 3, 0, 2, 0 give {1=3, 3=2}. It
     * returns early before the adapter exists.
     */
    private void updateMomentBrowse() {
        if (mMomentPageAdapter == null) return;
        Map<Integer, Integer> user = new HashMap<>();
        int viewPagerCount = mMomentPageAdapter.getMomentSizeByLoadId(5);
        if (viewPagerCount > 0) {
            user.put(1, viewPagerCount);
        }
        int viewPagerCount2 = mMomentPageAdapter.getMomentSizeByLoadId(7);
        if (viewPagerCount2 > 0) {
            user.put(2, viewPagerCount2);
        }
        int viewPagerCount3 = mMomentPageAdapter.getMomentSizeByLoadId(1);
        if (viewPagerCount3 > 0) {
            user.put(3, viewPagerCount3);
        }
        int viewPagerCount4 = mMomentPageAdapter.getMomentSizeByLoadId(NearbyMomentLoader50.getInstance().getLoaderId());
        if (viewPagerCount4 > 0) {
            user.put(4, viewPagerCount4);
        }
        TraceLogger.logThreadBrowseCount(user);
    }

    @Override
    public void onCurrentFragmentScroll(int dy) {
        if (mLayoutTop == null || dy == 0)
            return;
        int maxHeight = ViewHelper.dp2px(getContext(), 104);

        mScrollHeight -= dy;
        mScrollHeightTop -= dy;
        if (mScrollHeight < 0) {
            mScrollHeight = 0;
        } else if (mScrollHeight > maxHeight) {
            mScrollHeight = maxHeight;
        }
        if (mScrollHeight == maxHeight) {
            mLayoutTop.scrollTo(0, maxHeight);
        } else if (mScrollHeight == 0) {
            mLayoutTop.scrollTo(0, 0);
        } else {
            mLayoutTop.scrollBy(0, -dy);
        }
    }

    /**
     * Resets the counters even before the header view exists, so the first reported scroll starts
     * from zero.
     */
    public void scrollToZero() {
        mScrollHeight = 0;
        mScrollHeightTop = 0;
        if (mLayoutTop == null)
            return;
        mLayoutTop.scrollTo(0, 0);
    }

    /**
     * Current header offset in pixels, held by onCurrentFragmentScroll between zero and the 104dp
     * maximum.
     */
    private int mScrollHeight;
    private int mScrollHeightTop;
}
