/*
 * Hosts a chat room as a three-page horizontal pager (room info, music room, right panel) inside a
 * vertical pager whose swipes open adjacent rooms. The ids in mMessage are registered in onCreate,
 * and handleMessage reacts to them by redrawing the room background or closing the screen. The
 * background is a blurred owner avatar, an image from a stored path, a static image by id, or a
 * looping SVGA animation. playingSvgaBackgroundId is shared by setRoomBg, onStart, onStop and the
 * load callback so the same animation is not loaded twice. Page changes stash or unstash each
 * fragment's messages and toggle danmaku, and a roulette dialog driven by a ViewModel shows only
 * on the middle page or waits until the user swipes back to it.
 */
package chatroom.musicroom;

import app.chatroom.ChatRoomManager;
import app.chatroom.RoomNavigator;
import app.chatroom.RoomUIManager;
import app.chatroom.presenter.DanmakuPresenter2;
import app.image2.ImageLoader2;
import app.log.Log2;
import app.model.RoomInfo;
import app.room.playlist.PlaylistManager;
import app.toast.ToastUtil;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import game.AppGameManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import game.GameState;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomInfoUI;
import chatroom.core.RoomRightUINew;
import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.roulette.RouletteDialog;
import chatroom.roulette.RouletteRoomRouletteDialogViewModel;

import roulette.RouletteRoomDialogManager;
import roulette.RouletteRoomDialogManager.ShowDecision;
import roulette.RouletteStateManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;
import common.svga.SvgaAnimManager.LoadCallback;
import common.widget.VerticalViewPager;
import common.widget.ProgressListener;

import svga.info.SvgaCallbackInfo;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import login.GuideUI;

public class MusicRoomFrameworkUI extends BaseRoomFrameworkActivity {

    /**
     * Outer vertical pager; its progress callback opens the neighbouring room, and side pages ban
     * moving it.
     */
    private VerticalViewPager mVerticalScrollLayout;

    /**
     * Lets a pager fragment consume the back key before the activity falls back to returning to
     * the music page.
     */
    public interface OnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private WebImageProxyView mBackgroundView;

    private RoomViewPager mViewPager;
    private YWViewPagerIndicatorLayout mViewPagerIndicator;
    private SimpleFragmentPagerAdapter mSimpleAdapter;
    /**
     * Page the pager opens on and returns to on back: 1 for room type 0, otherwise 0.
     */
    private int mMusicRoomUIIndex;
    /**
     * Guards the one-time setup done on the first window focus gain.
     */
    private boolean mHasLazyInit;

    private RoomInfo mRoom;

    private MusicRoomUI mMusicRoomUI;
    private RoomInfoUI mRoomInfoUI;
    private RoomRightUINew mRoomRightUI;


    /**
     * Set when a roulette YES decision arrives while a side page is showing; consumed by
     * showRouletteDialogOnEndScrollIfNeeded.
     */
    private boolean shouldShowRouletteDialogWhenBackToMainScreen;

    @Keep
    public MusicRoomFrameworkUI() {
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch returns false after handling. Several ids share the same close path through
        // finishAll, while one id only calls finish.
        switch (msg.what) {
            case 40000016:
                // The toast needs both conditions: arg1 must be 1020047 and arg2 must be 0.
                if (msg.arg1 == 1020047 && msg.arg2 == 0) {
                    showToast(R.string.vst_string_common_contain_sensitive_word);
                }
                break;
            case 40120012:
                finishAll();
                break;
            case 40120004:
                finishAll();
                break;
            case 40120225://房间背景
                setRoomBg();
                break;
            case 40120264:
            case 40120265:
                setRoomBg();
                break;
            case 40120310:
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                // Stops any SVGA animation first, then reloads the path-based image with cache
                // eviction, so a changed file at the same path is shown anew.
                beginSetRoomBg(true);
                break;
            case 40121039:
                // A zero arg1 leaves the background as it is.
                if (msg.arg1 != 0) {
                    setRoomBg();
                }
                break;
            case 40121040:
                setRoomBg();
                break;
            case 40120241:
                // Only an arg1 of 0 clears the background flag; other values are ignored.
                if (msg.arg1 == 0) {
                    RoomUIManager.setBackground(false);
                }
                break;
            case 40120317:
                finish();
                break;
            case 40140031:
                if (msg.arg1 == 2) {
                    ToastUtil.showToastRes(R.string.task_like_newbie_finish_tip);
                }
                break;
            case 40120033:
                finishAll();
                break;
        }
        return false;
    }

    /**
     * Closes this screen, then chooses the next step by login state: a user id of 0 opens the
     * guide screen and sends one message, any other id sends a different message.
     */
    private void finishAll() {
        dismissWaitingDialog();
        finish();
        if (MasterManager.getMaster().getUserId() == 0) {
            GuideUI.startActivity(this);
            MessageProxy.sendEmptyMessage(40000013);
        } else {
            MessageProxy.sendEmptyMessage(40120016);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoom = ChatRoomManager.getCurrentRoom();
        // Example: a room of type 0 gives index 1, the middle page; any other type gives 0.
        mMusicRoomUIIndex = mRoom.getType() == 0 ? 1 : 0;
        setContentView(R.layout.ui_music_room_framework);
        // mMessage is a field initializer, so it is filled before this call registers it.
        registerMessages(mMessage);
        RoomUIManager.setShowingDialog(false);
        hideNavigation();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }


    @Override
    protected void onInitView() {
        mViewPager = (RoomViewPager) findViewById(R.id.music_room_framework_viewpager);
        mBackgroundView = (WebImageProxyView) findViewById(R.id.music_room_framework_blur_avatar);
        dynamicRoomBackground = (SVGAImageView) findViewById(R.id.music_room_framework_svga_background);
        mViewPagerIndicator = (YWViewPagerIndicatorLayout) findViewById(R.id.chat_room_viewpager_pagerindicator);

        mVerticalScrollLayout = (VerticalViewPager) $(R.id.root_layout);
        // Scrolling the outer pager is banned from the start; room switching runs through its
        // progress callback.
        mVerticalScrollLayout.setIsBanScroll(true);
        mVerticalScrollLayout.setToScreen(2);
        mVerticalScrollLayout.setOnPageChangeListener(new ProgressListener() {
            @Override
            public void onProgress(int oldScreen, int position, int offSet) {
                // A progress report for the screen already showing opens nothing.
                if (position == oldScreen) {
                    return;
                }
                // Moving to a lower screen index passes false to openTempRoom, moving higher
                // passes true, together with the pixel offset.
                if (oldScreen > position) {
                    RoomNavigator.openTempRoom(MusicRoomFrameworkUI.this, false, offSet);
                } else {
                    RoomNavigator.openTempRoom(MusicRoomFrameworkUI.this, true, offSet);
                }
            }

            @Override
            public void onComplete() {
                MessageProxy.sendEmptyMessage(40120318);
            }
        });
    }

    @Override
    protected void onInflateContentView(@NonNull View root) {
        super.onInflateContentView(root);
        // Posting defers the roulette observer until the root view's queue runs, after inflation
        // has finished.
        root.post(this::checkRegisterRouletteObserve);
    }

    @Override
    protected void onInitData() {
        // The pager must exist before the background and observers are set up, since later steps
        // read its pages.
        initViewpager();
        setRoomBg();
        observeDataSources();
        updateRoomNameAndTopic();
    }


    private void initViewpager() {
        mMusicRoomUI = new MusicRoomUI();
        mRoomInfoUI = new RoomInfoUI();
        mRoomRightUI = new RoomRightUINew();

        List<Fragment> fragments = new ArrayList<>();
        // Left-to-right order is info, music, right; right-to-left order is right, music, info.
        // The music page is at position 1 in both.
        if (!RtlUtils.isRTL()) {
            fragments.add(mRoomInfoUI);
            fragments.add(mMusicRoomUI);
            fragments.add(mRoomRightUI);
        } else {
            fragments.add(mRoomRightUI);
            fragments.add(mMusicRoomUI);
            fragments.add(mRoomInfoUI);
        }

        // With a limit equal to the page count, all three fragments stay alive, so their stash
        // state survives swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mSimpleAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setOnPageChangeListener(new ViewPagerPageChangeListener());
        mViewPager.setAdapter(mSimpleAdapter);
        // Jumps straight to the start page without animation, then the indicator is told the same
        // index so the two agree.
        mViewPager.setCurrentItem(mMusicRoomUIIndex, false);
        mViewPagerIndicator.setup(R.drawable.icon_room_viewpager_indicator_selected, R.drawable.icon_room_viewpager_indicator_unselected, fragments.size(), mMusicRoomUIIndex);
    }


    private class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log2.debug("RoomFrameWorkUI", "onPageScrollStateChanged, state = " + state);

            // Fetched on each state change; may be null, and each use below is guarded.
            DanmakuPresenter2 danmakuPresenter = mMusicRoomUI.getSubPresenter(DanmakuPresenter2.class);
            // At rest, danmaku is shown only on position 1 and cleared on the side pages. While
            // dragging or settling on position 1, it is hidden.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                handleEndScroll(mViewPager.getCurrentItem());
                if (danmakuPresenter != null) {
                    if (mViewPager.getCurrentItem() == 1) {
                        danmakuPresenter.showDanmaku();
                    } else {
                        danmakuPresenter.clearDanmaku();
                    }
                }
            } else {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A drag start stashes messages on all three pages, whichever page the user is
                    // on.
                    handleStartScroll(getCurrentIndex());
                }
                if (mViewPager.getCurrentItem() == 1) {
                    if (danmakuPresenter != null) {
                        danmakuPresenter.hideDanmaku();
                    }
                }
            }
        }

        private void handleStartScroll(int currentPosition) {
            Log2.log("RoomFrameWorkUI", "onStartScroll, targetPosition = " + currentPosition, false);
            // Each page's messages are stashed here; handleEndScroll later unstashes only the page
            // that ends up visible.
            mMusicRoomUI.willStashMessages();
            mRoomRightUI.willStashMessages();
            mRoomInfoUI.willStashMessages();
        }

        /**
         * Reached from onPageSelected and again when scrolling goes idle, so its steps can run
         * twice for one swipe. Positions 0 and 2 map to different fragments in RTL layouts,
         * matching the order built in initViewpager.
         */
        private void handleEndScroll(int currentPosition) {
            Log2.log("RoomFrameWorkUI", "onEndScroll, position = " + currentPosition, false);
            switch (currentPosition) {
                case 0:
                    if (!RtlUtils.isRTL()) {
                        mRoomInfoUI.unstashMessages();
                    } else {
                        mRoomRightUI.unstashMessages();
                    }
                    // Side pages ban moving the vertical pager, and position 1 allows it again.
                    mVerticalScrollLayout.setIsBanMoveView(true);
                    break;
                case 1:
                    mMusicRoomUI.unstashMessages();
                    mVerticalScrollLayout.setIsBanMoveView(false);

                    // The middle page is the only place a deferred roulette dialog can appear.
                    showRouletteDialogOnEndScrollIfNeeded();

                    break;
                case 2:
                    if (RtlUtils.isRTL()) {
                        mRoomInfoUI.unstashMessages();
                    } else {
                        mRoomRightUI.unstashMessages();
                    }
                    mVerticalScrollLayout.setIsBanMoveView(true);
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log2.debug("RoomFrameWorkUI", "onPageSelected, position = " + position);
            handleEndScroll(position);
            mViewPagerIndicator.setCurrentIndex(position);
            //关闭软键盘
            ActivityHelper.hideSoftInput(MusicRoomFrameworkUI.this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down actions get the back handling below; other actions go straight to the
        // default.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is tried in order: leave full-screen video, let the current fragment consume it,
        // return to the start page, and only then the default, which may close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏播放返回键
            if (cancelFullVideo()) {
                return true;
            }
            Fragment curFragment = mSimpleAdapter.getFragment(mViewPager.getCurrentItem());
            // A fragment implementing both interfaces is only asked through OnKeyDownListener.
            if (curFragment != null && curFragment instanceof OnKeyDownListener) {
                if (((OnKeyDownListener) curFragment).onKeyDown(keyCode, event)) return true;
            } else if (curFragment != null && curFragment instanceof RoomFrameworkUI.KeyDownHandler) {
                if (((RoomFrameworkUI.KeyDownHandler) curFragment).onKeyDown(keyCode, event)) return true;
            }
            // From a side page, back scrolls to the start page instead of leaving.
            if (mViewPager.getCurrentItem() != mMusicRoomUIIndex) {
                mViewPager.setCurrentItem(mMusicRoomUIIndex, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A hidden pager marks full-screen video; making it visible again and resuming danmaku ends
     * that state, and true tells onKeyDown the key was consumed.
     */
    public boolean cancelFullVideo() {
        if (mViewPager.getVisibility() != View.VISIBLE) {
            mViewPager.setVisibility(View.VISIBLE);
            mMusicRoomUI.getSubPresenter(DanmakuPresenter2.class).showDanmaku();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isViewPagerCanScrollble() {
        return super.isViewPagerCanScrollble();
    }

    @Override
    public void setViewPagerCanScrollable(boolean canScrollable) {
        super.setViewPagerCanScrollable(canScrollable);
    }

    @Override
    public void navigateToMainScreen() {
        //当前没有路由到某个单独的界面
    }

    @Override
    public void navigateToLeft(Fragment currentFragment) {
        // Example: with three pages, a fragment at position 2 moves to 1, while one at 0 gives -1
        // and no move.
        int index = 0;
        for (int i = 0; i < mSimpleAdapter.getCount(); i++) {
            if (mSimpleAdapter.getFragment(i) == currentFragment) {
                index = i - 1;
                break;
            }
        }
        if (index >= 0) {
            mViewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void navigateToRight(Fragment currentFragment) {
        // Example: a fragment at position 0 moves to 1, while one at 2 gives 3, which equals the
        // count, so no move.
        int index = 0;
        for (int i = 0; i < mSimpleAdapter.getCount(); i++) {
            if (mSimpleAdapter.getFragment(i) == currentFragment) {
                index = i + 1;
                break;
            }
        }
        if (index < mSimpleAdapter.getCount()) {
            mViewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public boolean isLeftScreen() {
        return getCurrentIndex() == 0;
    }

    @Override
    public boolean isRightScreen() {
        return getCurrentIndex() == 2;
    }

    @Override
    public boolean isMainScreen() {
        return getCurrentIndex() == 1;
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for these three request codes go to the message bus with the request code,
        // result code and intent, so other parts of the room can handle them.
        if (requestCode == 20088
                || requestCode == 32765
                || requestCode == 32667) {
            MessageProxy.sendMessage(40120065, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static events are set to null so a value left by this room is not what they hold
        // after the screen is destroyed.
        PlaylistManager.musicListEvent.setValue(null);
        PlaylistManager.switchEvent.setValue(null);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Repeats the SVGA part of setRoomBg after onStop has reset playingSvgaBackgroundId to -1,
        // so the animation reloads on return.
        RoomUIManager.setRecording(false);
        int id = ChatRoomManager.getRoomBgId();
        int sortIndex = ChatRoomManager.getRoomSortIndex();

        // The view is null until onInitView has run.
        if (dynamicRoomBackground == null) {
            return;
        }
        // Only an animated background needs restarting here; id 0 or any sort index other than 2
        // leaves the background as it is.
        if (id == 0 || sortIndex != 2) {
            return;
        }
        // 已经是正在播放的动画，不再重复加载
        if (id == playingSvgaBackgroundId.get()) {
            return;
        }

        // 将要播放的动画id 赋值给 playingSvgaBackgroundId
        playingSvgaBackgroundId.set(id);

        LoadCallback callback = getDynamicRoomBackgroundPlayCallback(dynamicRoomBackground);
        // Loads from the stored room background id, which is the same value as id read above.
        ImageLoader2.getRoomBgLoader().loadSvga(ChatRoomManager.getRoomBgId(), callback);
    }


    @Override
    protected void onResume() {
        // Disables the transition animation each time the screen resumes.
        overridePendingTransition(0, 0);
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 只做一次
        if (hasFocus && !mHasLazyInit) {
            mVerticalScrollLayout.setToScreen(2);
            mVerticalScrollLayout.setIsBanMoveView(RoomUIManager.isAudioPaused() || RoomUIManager.hasCountdownEvent());
            mHasLazyInit = true;
            MessageProxy.sendEmptyMessage(40120250);
        }
    }

    /**
     * Id of the SVGA background being loaded or played, or -1 for none. It is set before a load
     * starts, so a second request for the same id returns early.
     */
    private AtomicInteger playingSvgaBackgroundId = new AtomicInteger(-1);

    /**
     * Chooses a background from the room's background id. Example: id 0 loads the owner's blurred
     * avatar; id 999 with a non-empty stored path uses that path; id 999 with an empty path takes
     * the same branch as any other id, which plays SVGA when the sort index is 2 and loads a
     * static image otherwise.
     */
    private void setRoomBg() {
        int id = ChatRoomManager.getRoomBgId();

        int sortIndex = ChatRoomManager.getRoomSortIndex();
        if (id == 0) {
            stopSvgaBackgroundAnimationAndRecoverNormalBackground();
            ImageLoader2.getAvatarLoader().loadBlurAvatar(mRoom.getOwnerId(), mBackgroundView);
        } else if (id == 999 && !TextUtils.isEmpty(RoomUIManager.getLastRoomNotice())) {
            stopSvgaBackgroundAnimationAndRecoverNormalBackground();
            // When likes are enabled the path is shown as a file URI without cache eviction;
            // otherwise the room background loader loads the path.
            if (RoomUIManager.isLikeEnabled()) {
                beginSetRoomBg(false);
            } else {
                ImageLoader2.getRoomBgLoader().loadByPath(RoomUIManager.getLastRoomNotice(), true, mBackgroundView);
            }
        } else {

            if (sortIndex == 2) {
                // 已经是正在播放的动画，不再重复加载
                if (id == playingSvgaBackgroundId.get()) {
                    return;
                }

                // 将要播放的动画id 赋值给 playingSvgaBackgroundId
                playingSvgaBackgroundId.set(id);

                // The static view is hidden and the animation view shown before loading, since the
                // load callback skips a view that is not visible.
                mBackgroundView.setVisibility(View.GONE);
                dynamicRoomBackground.setVisibility(View.VISIBLE);
                // Stops any earlier animation so it does not keep playing while the new one loads.
                dynamicRoomBackground.stopAnimation();
                LoadCallback callback = getDynamicRoomBackgroundPlayCallback(dynamicRoomBackground);

                ImageLoader2.getRoomBgLoader().loadSvga(id, callback);

            } else {
                stopSvgaBackgroundAnimationAndRecoverNormalBackground();
                ImageLoader2.getRoomBgLoader().loadById(id, true, mBackgroundView);
            }
        }
    }

    /**
     * Cached load callback, created on first use and dropped in onStop so a fresh one is built
     * afterwards.
     */
    private SvgaAnimManager.LoadCallback dynamicRoomBackgroundPlayCallback;
    private SVGAImageView dynamicRoomBackground;

    /**
     * Reuses the cached callback when it exists, so the view argument only matters when a callback
     * is first created.
     */
    private SvgaAnimManager.LoadCallback getDynamicRoomBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {

        if (dynamicRoomBackgroundPlayCallback == null) {
            dynamicRoomBackgroundPlayCallback = createDynamicBackgroundPlayCallback(dynamicRoomBackground);
        }
        return dynamicRoomBackgroundPlayCallback;
    }

    private LoadCallback createDynamicBackgroundPlayCallback(SVGAImageView dynamicRoomBackground) {
        // The callback holds the view weakly, so a slow load does not keep the view in memory.
        WeakReference<SVGAImageView> viewWeakReference = new WeakReference<>(dynamicRoomBackground);
        return new LoadCallback() {
            @Override
            public void onComplete(@NonNull SvgaCallbackInfo info) {

                SVGAImageView dynamicRoomBackground1 = viewWeakReference.get();
                // A cleared or hidden view means the background has since switched to a static one
                // or the screen is gone, so the loaded animation is dropped.
                if (dynamicRoomBackground1 == null || dynamicRoomBackground1.getVisibility() != View.VISIBLE) {
                    return;
                }
                dynamicRoomBackground1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                dynamicRoomBackground1.setImageDrawable(info.getSvgaDrawable());
                dynamicRoomBackground1.setLoops(-1);
                dynamicRoomBackground1.startAnimation();
            }

            @Override
            public void onError() {
                // 出错后重置，以便下次重新加载
                playingSvgaBackgroundId.set(-1);
            }
        };
    }

    /**
     * Resets the playing id so a later SVGA request loads again, then swaps the animation view for
     * the static one. Each view is null-checked because this can run before onInitView.
     */
    private void stopSvgaBackgroundAnimationAndRecoverNormalBackground() {
        playingSvgaBackgroundId.set(-1);
        if (dynamicRoomBackground != null) {
            dynamicRoomBackground.stopAnimation();
            dynamicRoomBackground.setVisibility(View.GONE);
        }
        if (mBackgroundView != null) {
            mBackgroundView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置并保存房间背景图。
     */
    private void beginSetRoomBg(boolean needCacheBg) {
        // The stored value is a file path, so it is turned into a file URI. Its old cached image is
        // evicted only when the caller passes true, as the message handler does.
        Uri uri = Uri.parse("file://" + RoomUIManager.getLastRoomNotice());
        if (needCacheBg) {
            Fresco.getImagePipeline().evictFromCache(uri);
        }
        mBackgroundView.setImageURI(uri);
    }

    /**
     * Message ids registered in onCreate; handleMessage switches on them.
     */
    private int[] mMessage = {40120012, 40120004, 40120012, 40120033, 40000016, 40140031, 40121040, 40121039, 40120241,
            40120242, 40120317, 40120264, 40120265, 40120225, 40120310
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared so onStart loads the animation again rather than treating it as already playing.
        playingSvgaBackgroundId.set(-1);

        if (dynamicRoomBackgroundPlayCallback != null) {
            dynamicRoomBackgroundPlayCallback = null;
        }

        if (dynamicRoomBackground != null) {
            // Only stops the animation; the view stays visible, so a load started in onStart can
            // still draw into it.
            dynamicRoomBackground.stopAnimation();
        }
    }

    /**
     * ViewModel whose state decides whether the roulette dialog should be shown.
     */
    private RouletteRoomRouletteDialogViewModel rouletteStateViewModel;

    private void checkRegisterRouletteObserve() {
        rouletteStateViewModel = new ViewModelProvider(this).get(RouletteRoomRouletteDialogViewModel.class);
        // The observer is bound to this activity's lifecycle, so decisions reach
        // showRouletteDialogIfNeeded only while the activity is active.
        rouletteStateViewModel.getState().observe(this, this::showRouletteDialogIfNeeded);
    }

    /**
     * Shows the dialog at most once at a time. NO is ignored, an already attached RouletteDialog
     * blocks another one, and a side page defers only a YES decision, while a MAYBE decision
     * arriving there is dropped.
     */
    private void showRouletteDialogIfNeeded(@NonNull ShowDecision showDecision) {
        if (showDecision == ShowDecision.NO) return;

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RouletteDialog) {
                return;
            }
        }

        if (!isMainScreen()) {
            // 左右界面不支持展示，滑回主界面再展示
            if (showDecision == ShowDecision.YES) {
                shouldShowRouletteDialogWhenBackToMainScreen = true;
            }
            return;
        }

        RouletteDialog dialogFragment = new RouletteDialog();
        // Shown with the activity's class name as its tag.
        dialogFragment.show(this, getClassName());
    }


    /**
     * The flag is cleared before the state check, so one deferred request is tried once only.
     */
    private void showRouletteDialogOnEndScrollIfNeeded() {
        // 滑回主界面后检测是否展示
        if (shouldShowRouletteDialogWhenBackToMainScreen) {
            shouldShowRouletteDialogWhenBackToMainScreen = false;

            RouletteStateManager stateManager = AppGameManager.INSTANCE.getRouletteStateManager();
            GameState sub = stateManager.getResultState().getValue();
            GameState main = stateManager.getState().getValue();

            // Example: a NONE main state shows nothing; a main and result state both RESULT shows
            // nothing; any other pair asks again with MAYBE, which still passes the checks in
            // showRouletteDialogIfNeeded.
            if (main != GameState.NONE && (main != GameState.RESULT || sub != GameState.RESULT)) {
                showRouletteDialogIfNeeded(RouletteRoomDialogManager.ShowDecision.MAYBE);
            }
        }
    }


}
