/*
 * Runs the screen for a voice call between the current user and one match-game partner. Each side
 * first appears as a scene role image and label, and switches to the real avatar and name once
 * that side publishes its identity. onPreInitView resolves the partner id and onInitView binds the
 * views. onInitData then fills in both users, picks either the connected layout or the waiting
 * layout, and subscribes to the two publish events. Registered bus messages reach handleMessage,
 * which updates the timer, title, banner and speaking ripples, or ends the screen. mTVNetState is
 * shared between the offline banner and timed local toasts.
 */
package call.matchgame;

import app.call.CallManager;

import app.config.Event;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.call2.MatchGameCallManager;
import app.call2.MatchGameManager;
import app.call2.RoomDataCache;

import app.matchgame.CallUser;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.audioroute.AudioDeviceUtils;
import common.audio.audioroute.BaseAudioRouteController;
import common.ui.ProximitySensorActivity;
import common.ui.UserDisplayHelper;
import common.widget.RippleView;

import app.avatar.AvatarFlipAnimator;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.toast.ToastUtil;

import app.compat2.StatusBarUtils;

import org.json.JSONArray;

import app.common.UserCardManager;

public class MatchGameCallUI extends ProximitySensorActivity implements View.OnClickListener {
    private ImageView mUiToggle;

    private TextView mTimerText;
    private TextView mMute;
    private TextView mHandsFree;
    private TextView mTitle;
    /**
     * Ids passed to registerMessages in onCreate. handleMessage has a case for all but 40000025,
     * 40250031 and 40250030, which it ignores.
     */
    private int[] mMsg = {40250024, 40250019, 40250017, 40250029, 40000025, 40000048, 40250020, 40250018, 40250031,
            40250030, 40260041, 40120352};

    /**
     * Single banner reused for the offline notice and for showLocalToast text, so showing one
     * replaces the other.
     */
    private TextView mTVNetState;
    /**
     * Pending hide task from the latest showLocalToast, kept so hideLocalToast can cancel it. It
     * is null until the first toast.
     */
    private Runnable mLocalToastRunnable;
    /**
     * Set true by uiToggle and false by the delayed finish after a call ends. finish plays the
     * slide-down exit only when it is true.
     */
    private boolean mHasAnim;
    private RippleView callingWave;
    private TextView callingTips;
    private RippleView myVoiceRipple;
    private RippleView otherVoiceRipple;
    private WebImageProxyView myAvatarLayout;
    private WebImageProxyView otherAvatarLayout;
    private TextView myName;
    private TextView otherName;
    private AvatarFlipAnimator myAvatarFlipper;
    private AvatarFlipAnimator otherAvatarFlipper;
    private TextView publish;
    /**
     * Own identity-publish event. setUserInfo reads its current value, and initDataObserve reacts
     * to later values.
     */
    @NonNull
    private LiveData<Event<Boolean>> isMePublished = MatchGameCallManager.getCallStatusLiveData();
    @NonNull
    private LiveData<Event<Boolean>> isOhterPublished = MatchGameCallManager.getCallRequestLiveData();
    private RelativeLayout mHeaderLayout;
    private ViewGroup mCallLayoutFunction;
    /**
     * The seven avatar, name, ripple and publish views that are shown or hidden together. It is
     * null until onInitView fills it.
     */
    private List<View> avatars;
    /**
     * Built lazily by obtainAvatarRoundParams and reused for both avatars and both flippers.
     */
    @Nullable
    private RoundParams roundParams;
    @Nullable
    private DisplayOptions displayOptions;
    /**
     * Partner's user id, from the "userId" extra or, failing that, the master's partnerId. It is 0
     * when neither exists.
     */
    private int mUserId;

    private void displayAvatar(@Nullable CallUser userInfo, @NonNull WebImageProxyView webImageView, boolean isPublished) {
        if (userInfo == null) {
            return;
        }
        webImageView.setRoundParams(obtainAvatarRoundParams());
        if (isPublished) {
            ImageLoader2.getInstance().displayAvatar(userInfo.getUserId(), webImageView, obtainAvatarDisplayOptions());
        } else {
            ImageLoaderHolder.WebImageLoader.
                    getPresenter().display(Uri.parse(String.format(Locale.ENGLISH, "file://%s",
                    RoomDataCache.getRankName(MatchGameManager.getSceneType(), userInfo.getRoleId()))), webImageView, obtainAvatarDisplayOptions());

        }
    }

    /**
     * A null user shows "Lemo", a published user shows the card name, and an unpublished user
     * shows the scene role text. An empty name for a real user leaves the view as is and fills it
     * later from the network.
     */
    private void displayMemberName(@Nullable CallUser userInfo, @NonNull TextView textView, boolean isPublished) {
        String name;
        if (userInfo == null) {
            name = "Lemo";
        } else {
            if (isPublished) {
                name = UserCardManager.getUserName2(userInfo.getUserId());
            } else {
                String sceneName = RoomDataCache.formatRoomText(MatchGameManager.getSceneType(), userInfo.getRoleId());
                name = sceneName;
            }
        }
        if (TextUtils.isEmpty(name) && userInfo != null) {
            obtainMemberNameFromNetwork(userInfo, textView);
        } else {
            textView.setText(name);
        }
    }

    /**
     * Both observers act only when getContentIfNotHandled yields a value. For own publication they
     * hide the publish button; both flip the avatar, show the real name, make the avatar open the
     * profile and toast. They call the flippers, so setUserInfo must have created them first.
     */
    private void initDataObserve() {
        isMePublished.observe(this, isPublished -> {
            if (isPublished.getContentIfNotHandled() != null) {
                publish.setVisibility(View.GONE);
                myAvatarFlipper.playFlipAnimation();
                CallUser callUser = MatchGameManager.getUserById(MasterManager.getMasterId());
                displayMemberName(callUser, myName, true);
                if (callUser != null) {
                    myAvatarLayout.setOnClickListener(view ->
                            FriendHomeUI.startActivity(this, callUser.getUserId(),
                                    18, 13, MatchGameCallUI.class.getSimpleName()));
                }
                ToastUtil.showShortToast(getString(R.string.vst_string_identity_published));
            }
        });
        isOhterPublished.observe(this, isPublished -> {
            if (isPublished.getContentIfNotHandled() != null) {
                otherAvatarFlipper.playFlipAnimation();
                // The partner comes from getMasterPartner here, not from mUserId as in
                // setUserInfo.
                CallUser partner = MatchGameManager.getMasterPartner();
                displayMemberName(partner, otherName, true);
                if (partner != null) {
                    otherAvatarLayout.setOnClickListener(view ->
                            FriendHomeUI.startActivity(this, partner.getUserId(),
                                    18, 13, MatchGameCallUI.class.getSimpleName()));
                }
                ToastUtil.showShortToast(getString(R.string.vst_string_other_identity_published));
            }
        });
    }

    /**
     * True only when an event exists, its content is true and it was already handled. A true event
     * not yet handled returns false, so setUserInfo shows the hidden state and the observer added
     * afterwards plays the flip.
     */
    private boolean isAlreadyPublished(@NonNull LiveData<Event<Boolean>> onLineEvent) {
        Event<Boolean> event = onLineEvent.getValue();
        return event != null && event.peekContent() && event.hasBeenHandled();
    }

    @NonNull

    private DisplayOptions obtainAvatarDisplayOptions() {
        DisplayOptions displayOptions = this.displayOptions;
        if (displayOptions == null) {
            displayOptions = new DisplayOptions();
            displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
            @DrawableRes int loadingAvatar = obtainLoadingAvatarImage();
            displayOptions.setFailureImageResID(loadingAvatar);
            displayOptions.setPlaceholderImageResID(loadingAvatar);
            this.displayOptions = displayOptions;
        }
        return displayOptions;
    }

    @DrawableRes
    private int obtainLoadingAvatarImage() {
        return R.drawable.match_game_avatar_loading;
    }

    /**
     * Only delegates to the call manager and does not finish this activity.
     */
    private void hangUp() {
        MatchGameCallManager.hangup2();
    }

    @NonNull
    private RoundParams obtainAvatarRoundParams() {
        RoundParams roundParams = this.roundParams;
        if (roundParams == null) {
            roundParams = new RoundParams(true);
            roundParams.setBorderColor(0xFFFFFFFF);
            roundParams.setBorderWidth(ViewHelper.dp2px(1f));
            this.roundParams = roundParams;
        }
        return roundParams;
    }

    /**
     * Holds the view weakly so the lookup does not keep it alive. If the view is gone when the
     * callback runs, the result is dropped, and a null card shows "Lemo".
     */
    private void obtainMemberNameFromNetwork(@NonNull CallUser userInfo, @NonNull TextView textView) {
        WeakReference<TextView> weak = new WeakReference<>(textView);
        UserDisplayHelper.queryUserInfo(userInfo.getUserId(), (userCard, userHonor) -> {
            TextView textView1 = weak.get();
            if (textView1 != null) {
                if (userCard == null) {
                    textView1.setText("Lemo");
                } else {
                    textView1.setText(userCard.getUserName());
                }
            }
        }, 2);
    }

    /**
     * Applies one visibility to every view in avatars.
     */
    private void setUpAvatarsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (View v : avatars) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Published flags are read before drawing so each side shows the real or role avatar and name.
     * The other avatar is clickable only when the other side is published; otherwise any old
     * listener is cleared.
     */
    private void setUserInfo(int userId) {
        boolean isMePublished = isAlreadyPublished(this.isMePublished);
        boolean isOtherPublished = isAlreadyPublished(this.isOhterPublished);

        CallUser otherSide = MatchGameManager.getUserById(userId);
        CallUser mySelf = MatchGameManager.getUserById(MasterManager.getMasterId());

        displayAvatar(mySelf, myAvatarLayout, isMePublished);
        displayAvatar(otherSide, otherAvatarLayout, isOtherPublished);

        if (isOtherPublished && otherSide != null) {
            otherAvatarLayout.setOnClickListener(view ->
                    FriendHomeUI.startActivity(this,
                            otherSide.getUserId(),
                            18, 13, MatchGameCallUI.class.getSimpleName()));
        } else {
            otherAvatarLayout.setOnClickListener(null);
        }

        displayMemberName(mySelf, myName, isMePublished);
        displayMemberName(otherSide, otherName, isOtherPublished);


        // New flippers are built on every call, using user id 0 when a user is missing.
        myAvatarFlipper = new AvatarFlipAnimator(myAvatarLayout, mySelf != null ? mySelf.getUserId() : 0, obtainAvatarDisplayOptions(), obtainAvatarRoundParams());

        otherAvatarFlipper = new AvatarFlipAnimator(otherAvatarLayout, otherSide != null ? otherSide.getUserId() : 0, obtainAvatarDisplayOptions(), obtainAvatarRoundParams());

    }

    /**
     * Hides the header, controls, title and toggle, then closes the screen after 2500 ms.
     */
    private void showConnTimeOutDialog() {
        mTitle.setText(R.string.common_other_network_worse);
        mTitle.setTextSize(12);
        mHeaderLayout.setVisibility(View.GONE);
        mCallLayoutFunction.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mUiToggle.setVisibility(View.GONE);
        Dispatcher.delayRunOnUiThread(this::finish, 2500);
    }

    @Override
    public void finish() {
        MessageProxy.sendEmptyMessage(40190019);
        super.finish();
        if (mHasAnim) {
            overridePendingTransition(0, R.anim.push_room_down_out);
        }
    }

    /**
     * A null context does nothing. The userId extra is read back in onPreInitView.
     */
    public static void startActivity(@Nullable Context context, int userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MatchGameCallUI.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Matches ids by searching the array's JSON text. For [1234,5678] with master 1234, the own
     * ripple runs unless MatchGameCallManager.isSpeakerOn() is true, the flag the mute button
     * shows as selected. The partner ripple is skipped when there is no partner.
     */
    private void startSpeakerAnim(@Nullable JSONArray array) {
        if (array == null) {
            return;
        }
        String data = array.toString();
        startSpeakerAnim(myVoiceRipple, !MatchGameCallManager.isSpeakerOn() && data.contains(String.valueOf(MasterManager.getMasterId())));

        CallUser partner = MatchGameManager.getMasterPartner();
        if (partner != null) {
            startSpeakerAnim(otherVoiceRipple, data.contains(String.valueOf(partner.getUserId())));
        }
    }

    /**
     * Null-tolerant, so it can run from onPause or a delayed task at any time.
     */
    private void stopRipple(@Nullable RippleView rippleView) {
        if (rippleView != null) {
            rippleView.stop();
            rippleView.setVisibility(View.GONE);
        }
    }

    /**
     * Waiting layout used before the call is active: controls and avatars are hidden and the
     * calling wave and tip are shown.
     */
    private void switchToConnState() {
        MatchGameCallManager.log("匹配成功连接状态    matchState:" + MatchGameManager.getMatchState());
        mHeaderLayout.setVisibility(View.GONE);
        mCallLayoutFunction.setVisibility(View.GONE);
        setUpAvatarsVisibility(false);
        callingWave.setVisibility(View.VISIBLE);
        callingWave.start();
        callingTips.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the screen with the slide animation after sending the calling note, without hanging
     * up.
     */
    private void uiToggle() {
        mHasAnim = true;
        MatchGameCallManager.sendCallingNote2(true);
        finish();
    }

    /**
     * Connected layout. The timer text starts as the current call id until a 40250024 message
     * replaces it. With a wired or Bluetooth headset the proximity sensor is off and the speaker
     * is forced off. Otherwise the sensor runs only while the speaker is off. The publish button
     * is hidden while the call is busy.
     */
    private void updateCallFace() {
        mTimerText.setText(MatchGameCallManager.getCurrentCallId());
        boolean isHandsFree = AudioDeviceUtils.isWiredHeadsetOn() || AudioDeviceUtils.isBluetoothA2dpOn();
        if (isHandsFree) {
            setAutoSensor(false);
            mHandsFree.setSelected(false);
            if (MatchGameManager.isSpeakerOn()) {
                MatchGameManager.toggleSpeaker();
            }
        } else {
            setAutoSensor(!MatchGameManager.isSpeakerOn());
        }
        mMute.setSelected(MatchGameCallManager.isSpeakerOn());
        mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
        mHeaderLayout.setVisibility(View.VISIBLE);
        mCallLayoutFunction.setVisibility(View.VISIBLE);
        callingWave.setVisibility(View.GONE);
        callingTips.setVisibility(View.GONE);
        setUpAvatarsVisibility(true);
        publish.setVisibility(MatchGameCallManager.isCallBusy() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        int id = msg.what;
        Object obj = msg.obj;


        switch (id) {
            case 40000048:
                // The payload must be a Boolean connection flag.
                onHeadsetChanged((boolean) obj);
                break;
            case 40120352:
                showLocalToast(R.string.vst_string_other_message_call_quality_not_good);
                break;
            case 40250020:
                showConnTimeOutDialog();
                break;
            case 40250018:
                showLocalToast(R.string.vst_string_message_call_connect);
                // Marks the voice as connected before switching to the connected layout.
                MatchGameCallManager.onCallVoiceChanged(true);
                updateCallFace();
                break;
            case 40250017:
            case 40250019:
                // Chooses the end toast by checking whether the banner currently shows the
                // poor-quality text. The screen then resets the match state and closes after 3000
                // ms without the slide animation.
                if (mTVNetState.getVisibility() == View.VISIBLE && mTVNetState.getText().equals(getString(
                        R.string.vst_string_message_call_quality_not_good))) {
                    showLocalToast(R.string.vst_string_message_call_close_because_network_abnormal);
                } else {
                    showLocalToast(R.string.vst_string_call_tips_call_end);
                }
                getHandler().postDelayed(() -> {
                    MatchGameManager.resetMatchState();
                    mHasAnim = false;
                    finish();
                }, 3000L);
                break;
            case 40250024:
                mTimerText.setText((String) obj);
                break;
            case 40250029:
                if (MatchGameCallManager.isTaInterrupt2()) {
                    mTitle.setText(R.string.vst_string_call_interrupting);
                } else {
                    mTitle.setText(R.string.vst_string_call_talking);
                }
                break;
            case 40260041:
                // The payload must be a JSONArray of speaking user ids.
                startSpeakerAnim((JSONArray) obj);
        }

        return false;
    }

    /**
     * Does nothing until some toast has been shown. After that it also hides the banner when it
     * shows the offline notice.
     */
    public void hideLocalToast() {
        if (mLocalToastRunnable != null) {
            mTVNetState.setVisibility(View.GONE);
            getHandler().removeCallbacks(mLocalToastRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ui_toggle) {
            uiToggle();
        } else if (id == R.id.mute) {
            // Mute uses MatchGameCallManager's speaker toggle. Muting also stops the own ripple at
            // once.
            MatchGameCallManager.toggleSpeaker();
            mMute.setSelected(MatchGameCallManager.isSpeakerOn());
            if (MatchGameCallManager.isSpeakerOn()) {
                ToastUtil.showShortToastRes(R.string.vst_string_chat_room_toggle_mute_on);
                stopRipple(myVoiceRipple);
            } else {
                ToastUtil.showShortToastRes(R.string.vst_string_chat_room_toggle_mute_off);
            }
        } else if (id == R.id.hands_free) {
            // Hands-free uses MatchGameManager's speaker. The proximity sensor follows it only
            // while a call is active: on when the speaker is off.
            MatchGameManager.toggleSpeaker();
            mHandsFree.setSelected(MatchGameManager.isSpeakerOn());
            if (CallManager.isCallActive2()) {
                if (MatchGameManager.isSpeakerOn()) {
                    setAutoSensor(false);
                } else {
                    setAutoSensor(true);
                }
            }
        } else if (id == R.id.hang_up) {
            hangUp();
        } else if (id == R.id.other_avatar) {
            CallUser guest = MatchGameManager.getUserById(mUserId);
            if (guest != null) {
                FriendHomeUI.startActivity(this, guest.getUserId(),
                        18, 13, MatchGameCallUI.class.getSimpleName());
            }
        } else if (id == R.id.publish_identity) {
            MatchGameCallManager.publishSelf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_random_match_game_call);
        registerMessages(mMsg);
    }

    @Override
    protected void onDecreaseDistance() {
        boolean isHandsFree = AudioDeviceUtils.isWiredHeadsetOn() || AudioDeviceUtils.isBluetoothA2dpOn();
        if (isHandsFree) {
            //非手持时距离降低
            return;
        }
        super.onDecreaseDistance();
    }

    /**
     * During an active call both branches turn the sensor off, deselect hands-free and force the
     * speaker off. A disconnect first calls onIncreaseDistance. With no active call only the audio
     * route state is reset.
     */
    protected void onHeadsetChanged(boolean isConnected) {
        if (CallManager.isCallActive2()) {
            if (isConnected) {
                setAutoSensor(false);
                mHandsFree.setSelected(false);
                if (MatchGameManager.isSpeakerOn()) {
                    MatchGameManager.toggleSpeaker();
                }
            } else {
                onIncreaseDistance();
                setAutoSensor(false);
                mHandsFree.setSelected(false);
                if (MatchGameManager.isSpeakerOn()) {
                    MatchGameManager.toggleSpeaker();
                }
            }
        } else {
            BaseAudioRouteController.resetRouteState();
        }
    }

    @Override
    protected void onInitData() {
        setUserInfo(mUserId);
        if (MatchGameCallManager.isCallActive3()) {
            updateCallFace();
        } else {
            switchToConnState();
        }

        if (MatchGameCallManager.isTaInterrupt2()) {
            mTitle.setText(R.string.vst_string_call_interrupting);
        } else {
            mTitle.setText(R.string.vst_string_call_talking);
        }
        initDataObserve();
    }

    @Override
    protected void onInitView() {

        mTitle = (TextView) findViewById(cn.velmeria.pengpeng.R.id.title);
        mTimerText = (TextView) findViewById(R.id.timer_text);
        mMute = (TextView) findViewById(R.id.mute);

        mHandsFree = (TextView) findViewById(R.id.hands_free);

        mUiToggle = (ImageView) findViewById(R.id.ui_toggle);

        mHeaderLayout = (RelativeLayout) findViewById(R.id.layout_header);
        callingWave = findViewById(R.id.calling_wave);
        callingTips = findViewById(R.id.calling_tip);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mHeaderLayout.getLayoutParams();
            params.topMargin = StatusBarUtils.statusBarOffset;
            mHeaderLayout.setLayoutParams(params);
        }

        mCallLayoutFunction = (ViewGroup) findViewById(R.id.call_layout_function);


        mTVNetState = (TextView) findViewById(R.id.tv_call_net_state);

        // Shows the poor-quality text at start when offline; handleMessage later compares against
        // this text.
        if (!NetworkHelper.isConnected(this)) {
            mTVNetState.setVisibility(View.VISIBLE);
            mTVNetState.setText(R.string.vst_string_message_call_quality_not_good);
        }

        mCallLayoutFunction.setVisibility(View.GONE);

        findViewById(R.id.ui_toggle).setOnClickListener(this);
        mMute.setOnClickListener(this);
        mHandsFree.setOnClickListener(this);
        findViewById(R.id.hang_up).setOnClickListener(this);

        myAvatarLayout = findViewById(R.id.my_avatar);
        otherAvatarLayout = findViewById(R.id.other_avatar);
        myName = findViewById(R.id.my_name);
        otherName = findViewById(R.id.other_name);
        myVoiceRipple = findViewById(R.id.my_voice_ripple);
        otherVoiceRipple = findViewById(R.id.other_voice_ripple);
        this.publish = findViewById(R.id.publish_identity);
        publish.setOnClickListener(this);
        List<View> views = new ArrayList<>();
        views.add(myAvatarLayout);
        views.add(otherAvatarLayout);
        views.add(myName);
        views.add(otherName);
        views.add(myVoiceRipple);
        views.add(otherVoiceRipple);
        views.add(publish);
        avatars = views;

    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        if (!isConnected) {
            ToastUtil.showNetworkError();
            hideLocalToast();
            mTVNetState.setVisibility(View.VISIBLE);
            mTVNetState.setText(R.string.vst_string_message_call_quality_not_good);
        } else {
            mTVNetState.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRipple(myVoiceRipple);
        stopRipple(otherVoiceRipple);
    }

    @Override
    protected void onPreInitView() {
        CallUser userCard = MatchGameManager.getUserById(MasterManager.getMasterId());
        int userId = userCard != null ? userCard.getPartnerId() : 0;


        mUserId = getIntent().getIntExtra("userId", userId);

        // Hardware volume keys adjust the voice-call stream on this screen.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the previous hide task, then shows the text for 3000 ms. Two toasts 1 s apart leave
     * the second visible for its full 3 s.
     */
    public void showLocalToast(int msgId) {
        hideLocalToast();
        mTVNetState.setText(msgId);
        mTVNetState.setVisibility(View.VISIBLE);
        mLocalToastRunnable = () -> mTVNetState.setVisibility(View.GONE);
        getHandler().postDelayed(mLocalToastRunnable, 3000L);
    }

    /**
     * Starts only when the ripple is not already visible and schedules a stop after 2000 ms.
     * Messages at 0 s and 1 s stop it at 2 s, and one at 2.5 s restarts it.
     */
    private void startSpeakerAnim(@Nullable RippleView rippleView, boolean isSpeaker) {
        if (rippleView == null) {
            return;
        }
        if (isSpeaker) {
            if (rippleView.getVisibility() != View.VISIBLE) {
                rippleView.setVisibility(View.VISIBLE);
                rippleView.start();
                getHandler().postDelayed(() -> stopRipple(rippleView), 2000);
            }
        } else {
            stopRipple(rippleView);
        }
    }
}
