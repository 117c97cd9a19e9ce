/*
 * Builds the chat room's right-hand panel as a fragment that starts as an empty placeholder from
 * onCreateView and is filled only when message 40120250 reaches handleMessage. lazyInit then
 * inflates the panel, configures the header, puts one DaoDaoUINew page into a ViewPager and
 * registers the mMessages ids. Those ids drive refreshes of the warning line and the clear button,
 * tab switches, and a pause/resume cycle of the subscription. Skin configs arrive through LiveData
 * tied to the view lifecycle, and stash calls pass on to the child page.
 */
package chatroom.core;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import videochat.VideoManager;
import app.chatroom2.DaoDaoManager;
import app.model.NavigationListener;
import app.model.RoomInfo;
import stats.StatisticsUtil;
import backpack.lock.SkinConfig;

import skin.Skinnable;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import chatroom.core.viewmodels.RoomSkinViewModel;
import chatroom.daodao.DaoDaoUINew;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseFragment;
import common.ui.CommonHeaderHolder;
import common.ui.HeaderButtonType;

import app.skin.RoomSkinManager;
import app.skin.SkinImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天室右侧界面UI
 */
public class RoomRightUINew extends BaseFragment implements RoomFrameworkUI.KeyDownHandler, Skinnable {
    /**
     * The only pager page, made in initFragments and null before lazy init, so the stash
     * forwarders test it.
     */
    private DaoDaoUINew mDaoDaoUI;
    private ViewPager mViewPager;
    private SimpleFragmentPagerAdapter mAdapter;
    private View mDaoDaoStateView;
    private TextView mRoomWarningView;

    /**
     * Set once by lazyInit to prevent a second inflation; onKeyDown reads it to avoid touching the
     * pager before it exists.
     */
    private boolean mHasLazyInit;
    /**
     * True while page 0 is selected; exposed through isDaoDaoUI.
     */
    private boolean mIsDaoDaoUI = true;

    /**
     * Room read in onCreate, possibly null; updateChatRoomWarning then omits the video tip.
     */
    private RoomInfo mRoom;

    /**
     * Held so the skin-manager observer can fetch the current view owner with getValue().
     */
    private LiveData<LifecycleOwner> viewLifecycleOwnerLiveData;
    /**
     * Most recent config from applySkin; initView uses it when the skin arrived before the panel
     * was built.
     */
    @Nullable
    private SkinConfig skinConfig;

    /**
     * Ids subscribed after lazy init; 40120239 and 40120242 remove and restore this whole set at
     * once.
     */
    private int[] mMessages = new int[] {
            40120064,
            40120118,
            40120074,
            40150013,
            40120235,
            40122006,
            40120117,
            40120059,
            40120063,
            40120239,
            40000034};

    /**
     * Observes the manager's skin LiveData with applySkin, bounded by the given owner's lifecycle;
     * nothing is bound when the manager or its LiveData is null.
     */
    private void bindSkinLiveData(LifecycleOwner lifecycleOwner, @Nullable RoomSkinManager roomSkinManager) {
        LiveData<SkinConfig> skinConfigLiveData=roomSkinManager!=null?roomSkinManager.getSkinConfigLiveData():null;
        if (skinConfigLiveData != null) {
            skinConfigLiveData.observe(lifecycleOwner, this::applySkin);
        }
    }

    /**
     * Gives the state view to the current page only if it is a DaoDaoUINew.
     */
    private void initDaoDaoModeView() {
        Fragment currentFragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (currentFragment instanceof DaoDaoUINew) {
            ((DaoDaoUINew) currentFragment).setDaoDaoStateView(mDaoDaoStateView);
        }
    }

    /**
     * Makes the single page and routes page-selection events to statistics, header tab state and
     * mIsDaoDaoUI.
     */
    private void initFragments() {
        mDaoDaoUI = new DaoDaoUINew();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mDaoDaoUI);

        // Setting the limit to the page count keeps every listed page alive off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                statistics(position);
                updateTabState(position);

                if (position == 0) {
                    mIsDaoDaoUI = true;
                } else {
                    mIsDaoDaoUI = false;
                }
            }
        });

        mAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Shows page 0 with no animation; mIsDaoDaoUI is also set below because the pager raises
        // no selection event when page 0 is already current.
        mViewPager.setCurrentItem(0, false);

        mIsDaoDaoUI = true;

        // The child begins stashing messages immediately; unstashMessages on this fragment later
        // releases them.
        mDaoDaoUI.willStashMessages();
    }

    private void initView(@Nullable SkinConfig skinConfig) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates straight into the fragment's root view (attachToRoot true), so getView() must
        // be non-null; only lazyInit calls this.
        View rootView = inflater.inflate(R.layout.ui_chat_room_right, (ViewGroup) getView(), true);

        initHeader(rootView, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);

        rootView.findViewById(R.id.v5_common_header).setPadding(0, 0, 0, 0);

        getHeader().getTitleView().setText(R.string.vst_string_chat_room_daodao);
        getHeader().getTitleView().setTextColor(Color.WHITE);
        // An earlier skin is applied now; without one the left icon gets the default minimize
        // drawable.
        if (skinConfig != null) {
            realApplySkin(skinConfig);
        } else {
            getHeader().getLeftIconButton().setImageResource(R.drawable.chat_room_icon_minimize_automirrored);
        }
        getHeader().getHeaderLayout().setBackgroundResource(android.R.color.transparent);
        getHeader().getLeftTextButton().setTextColor(getResources().getColorStateList(R.color.chat_room_header_text_color));

        // A quick-click listener built with 300 and 2 posts 40122004 when the panel background is
        // tapped.
        rootView.setOnClickListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View v) {
                MessageProxy.sendEmptyMessage(40122004);
            }
        });

        mDaoDaoStateView = rootView.findViewById(R.id.daodao_mode_layout);
        mRoomWarningView = rootView.findViewById(R.id.chat_room_warning);

        mViewPager = rootView.findViewById(R.id.chat_room_right_view_pager);

        // These fields are read by the updates below and by initFragments, so the lookups must
        // come first.
        updateClearAllButton();
        updateChatRoomWarning();

        initFragments();

        // Posted so the current-fragment lookup happens after this setup completes; if that page
        // is not a DaoDaoUINew, no view is attached.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                initDaoDaoModeView();
            }
        });

        // Subscribing last ensures handleMessage meets these ids only after the views they change
        // are ready.
        registerMessages(mMessages);
    }

    /**
     * initView runs once; further 40120250 messages return at the guard.
     */
    private void lazyInit() {
        if (mHasLazyInit) {
            return;
        }
        mHasLazyInit = true;

        initView(skinConfig);
    }

    /**
     * Calls SkinImageLoader.applySkinMirrored with the file map, the default drawable, the key
     * "room_skin_icon_minimize" and mirroring on; a null header holder yields a null target view.
     */
    private void realApplySkin(@NonNull SkinConfig skinConfig){
        Map<String, String> fileConfigs = skinConfig.getFileConfigs();
        CommonHeaderHolder headerHolder = getHeader();
        SkinImageLoader.applySkinMirrored(headerHolder != null ? headerHolder.getLeftIconButton() : null, fileConfigs, R.drawable.chat_room_icon_minimize_automirrored, "room_skin_icon_minimize",true);
    }

    private void refreshCurrentFragmentIfNeed() {
        Fragment currentFragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (currentFragment instanceof AudienceListUI) {
            MessageProxy.sendEmptyMessage(40120367);
        }
    }

    /**
     * One statistics event per page index 0, 1 or 2; other indices log nothing.
     */
    private void statistics(int page) {
        if (page == 0) {
            StatisticsUtil.init(getActivity(), "room_sel_users_speakers", "\u804a\u5929\u5ba4_\u7528\u6237\u5217\u8868\u9875_\u53d1\u8a00\u5217\u8868");
        } else if (page == 1) {
            StatisticsUtil.init(getActivity(), "room_sel_users_audiences", "\u804a\u5929\u5ba4_\u7528\u6237\u5217\u8868\u9875_\u65c1\u542c\u5217\u8868");
        } else if (page == 2) {
            StatisticsUtil.init(getActivity(), "room_sel_users_likes", "\u804a\u5929\u5ba4_\u7528\u6237\u5217\u8868\u9875_\u70b9\u8d5e\u5217\u8868");
        }
    }

    /**
     * updateTabState is called here too, since the pager does not fire onPageSelected for the page
     * already shown.
     */
    private void switchTab(int index) {
        mViewPager.setCurrentItem(index);
        updateTabState(index);
    }

    /**
     * Joins up to two strings without a separator. With video active, a nonzero room limit type
     * and an interrupted headset router, both texts appear; with neither condition, content is
     * empty and the view becomes GONE.
     */
    private void updateChatRoomWarning() {
        String content = "";
        if (VideoManager.isVideoActive() && mRoom != null && mRoom.getLimitType() != 0) {
            content += getString(R.string.vst_string_video_sms_tips);
        }
        if (AudioComponents.getHeadsetAudioRouter().isInterrupted()) {
            content += getString(R.string.audio_has_interrupted);
        }

        if (TextUtils.isEmpty(content)) {
            mRoomWarningView.setVisibility(View.GONE);
        } else {
            mRoomWarningView.setText(content);
            mRoomWarningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page 0 alone shows the state view and the clear button; INVISIBLE keeps the button's slot in
     * the header.
     */
    private void updateTabState(int position) {
        int selectedIndex = position;

        getHeader().selectTab(selectedIndex);

        if (position == 0) {
            mDaoDaoStateView.setVisibility(View.VISIBLE);
        } else {
            mDaoDaoStateView.setVisibility(View.GONE);
        }

        getHeader().getLeftTextButton().setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The button is enabled only while DaoDaoManager's queue is non-empty; any exception from this
     * chain is swallowed and the button keeps its previous state.
     */
    private void updateClearAllButton() {
        try {
            getHeader().getLeftTextButton().setEnabled(!DaoDaoManager.isQueueEmpty());
        } catch (Exception ignored) {

        }
    }

    public boolean isDaoDaoUI() {
        return mIsDaoDaoUI;
    }

    /**
     * Always returns false. Most branches pass the message to stashMessage(msg, true) first and
     * skip the refresh when that returns true.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000034: {
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            }
            case 40120059:
            case 40120063:
            case 40120117:
            case 40122006: {
                if (!stashMessage(msg, true)) {
                    updateChatRoomWarning();
                }
                break;
            }
            // These ids affect only the clear button.
            case 40120064:
            case 40120074:
            case 40120118: {
                if (!stashMessage(msg, true)) {
                    updateClearAllButton();
                }
                break;
            }
            // The target tab index is in arg1.
            case 40120235: {
                switchTab(msg.arg1);
                break;
            }
            // Drops the mMessages set and waits for 40120242 to restore it.
            case 40120239: {
                unregisterMessages(mMessages);
                registerMessages(40120242);
                break;
            }
            // Catches up on changes missed while unsubscribed, then restores the set and
            // unregisters 40120242.
            case 40120242: {
                updateClearAllButton();
                updateChatRoomWarning();
                registerMessages(mMessages);
                unregisterMessages(40120242);
                break;
            }
            // Never unregistered; repeats stop at lazyInit's guard.
            case 40120250: {
                lazyInit();
                break;
            }
            // Only arg1 == 0 with arg2 == 1 returns to the first tab.
            case 40150013: {
                if (msg.arg1 == 0 && msg.arg2 == 1) {
                    switchTab(0);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void applySkin(@NonNull SkinConfig skinConfig) {
        // Saved first so a config arriving before lazy init is applied again when initView runs.
        this.skinConfig=skinConfig;
        realApplySkin(skinConfig);
    }

    @Override
    public void onAttach(Activity activity) {
        // bindSkinLiveData is reached from two observers: new view owners bind with
        // RoomUIManager.getRoomInfo(), and skin managers from the fragment-scoped
        // RoomSkinViewModel bind with the current view owner only if a view exists.
        super.onAttach(activity);
        viewLifecycleOwnerLiveData = getViewLifecycleOwnerLiveData();
        viewLifecycleOwnerLiveData.observe(this, lifecycleOwner -> {
            bindSkinLiveData(lifecycleOwner, RoomUIManager.getRoomInfo());
        });
        new ViewModelProvider(this).get(RoomSkinViewModel.class).getSkinManagerLiveData().observe(this, skinManager -> {
            LifecycleOwner lifecycleOwner = viewLifecycleOwnerLiveData.getValue();
            if (lifecycleOwner != null) {
                bindSkinLiveData(lifecycleOwner, skinManager);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or invalid room sends 40120033; mRoom is stored regardless.
        mRoom = ChatRoomManager.getCurrentRoom();
        if (mRoom != null && mRoom.isValid()) {
        } else {
            MessageProxy.sendEmptyMessage(40120033);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a placeholder layout is returned; 40120250 later fills it.
        registerMessages(40120250);
        return inflater.inflate(R.layout.common_relativelayout, container, false);
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        // getActivity() is cast to NavigationListener; in right-to-left layouts the panel
        // navigates right, otherwise left.
        if (RtlUtils.isRTL()) {
            ((NavigationListener) getActivity()).navigateToRight(this);
        } else {
            ((NavigationListener) getActivity()).navigateToLeft(this);
        }
    }

    @Override
    public void onHeaderTabClick(int index) {
        // The soft keyboard is hidden after switching.
        switchTab(index);
        ActivityHelper.hideSoftInput(getActivity());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The pager and adapter do not exist before lazy init, so the key is left unconsumed.
        // keyCode is ignored; any key arriving afterwards goes to the DaoDaoUINew's onBackPressed.
        if(!mHasLazyInit){
            return false;
        }
        Fragment fragment = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (fragment != null && fragment instanceof DaoDaoUINew) {
            return ((DaoDaoUINew) fragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void unstashMessages() {
        // This fragment's stash is released first, then the child's if lazy init has created it.
        super.unstashMessages();
        if (mDaoDaoUI != null) {
            mDaoDaoUI.unstashMessages();
        }
    }

    @Override
    public void willStashMessages() {
        // Stashing also reaches the child once it exists; before lazy init only this fragment
        // stashes.
        super.willStashMessages();
        if (mDaoDaoUI != null) {
            mDaoDaoUI.willStashMessages();
        }
    }
}
