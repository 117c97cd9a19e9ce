/*
 * Shows a floating row of chat-room buttons for scrawling, video stickers, camera controls and the
 * owner's voice panel, and routes their taps. initView inflates the layout, fills the icon fields
 * and registers this view as the click listener of all six icons, so the fields are usable only
 * after construction. The host calls updateScrawlButtons or updateToolBarVisibility to recompute
 * which icons show; both read global room, seat and video state from static managers rather than
 * stored fields. Taps on the two scrawl icons go to the listener set with
 * setOnScrawlFunctionListener, while the other taps open a dialog or popup or call a video helper.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.config2.ChatRoomVideoHelper;
import videochat.VideoManager;
import app.context.AppContext;
import app.model.ConfirmListener;
import app.model.PowerQuota;
import app.resource.ResourceLoader;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.tortavia.BeautySettingDialog;
import cn.velmeria.tortavia.model.BeautyFrom;

import java.util.Locale;

public class ChatRoomScrawlToolBar extends RelativeLayout implements View.OnClickListener {

    private ImageView scrawlingIcon;
    private ImageView scrawlCancelIcon;
    private ImageView videoPasterIcon;
    private ImageView voiceIcon;
    private ImageView videoReverseIcon;
    private ImageView videoCloseIcon;
    private HintBubbleView videoPasterTips;
    /**
     * Receives scrawl icon taps; while it is null those two icons do nothing when tapped.
     */
    private ConfirmListener scrawlListener;
    /**
     * Created on the first voice tap that passes the power check and reused on later taps.
     */
    private RoomOwnerVoicePopupWindow voicePopupWindow;
    private LinearLayout contentLayout;

    public ChatRoomScrawlToolBar(Context context) {
        super(context);
        initView();
    }

    public ChatRoomScrawlToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnScrawlFunctionListener(ConfirmListener listener) {
        scrawlListener = listener;
    }

    /**
     * Recomputes icon visibility from room state. Traced through the branches, the scrawling icon
     * shows exactly when audio is paused and no switch is pending, whatever the role; the cancel
     * icon shows only when audio is paused, a switch is pending, and the current user is neither
     * owner nor holds a valid seat.
     */
    public void updateScrawlButtons() {
        // Running audio hides both scrawl icons regardless of role.
        if (!RoomUIManager.isAudioPaused()) {
            scrawlCancelIcon.setVisibility(View.GONE);
            scrawlingIcon.setVisibility(View.GONE);
        } else {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                if (RoomUIManager.isPendingSwitch()) {
                    scrawlCancelIcon.setVisibility(View.GONE);
                    scrawlingIcon.setVisibility(View.GONE);
                } else {
                    scrawlCancelIcon.setVisibility(View.GONE);
                    scrawlingIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                    if (RoomUIManager.isPendingSwitch()) {
                        scrawlCancelIcon.setVisibility(View.GONE);
                        scrawlingIcon.setVisibility(View.GONE);
                    } else {
                        scrawlCancelIcon.setVisibility(View.GONE);
                        scrawlingIcon.setVisibility(View.VISIBLE);
                    }
                } else if (RoomUIManager.isPendingSwitch()) {
                    scrawlCancelIcon.setVisibility(View.VISIBLE);
                    scrawlingIcon.setVisibility(View.GONE);
                } else {
                    scrawlCancelIcon.setVisibility(View.GONE);
                    scrawlingIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The sticker, camera switch and close icons all follow whether the current user is
        // sharing video.
        if (VideoManager.isSelfSharingActive()) {
            videoCloseIcon.setVisibility(VISIBLE);
            videoReverseIcon.setVisibility(VISIBLE);
            videoPasterIcon.setVisibility(VISIBLE);
            if (SettingsStore.isShowVideoStickersBubbleView()) {
                // The stored flag is cleared before the bubble is shown, so the hint appears once
                // per true value of that setting.
                SettingsStore.setShowVideoStickersBubbleView(false);
                // Centers the bubble on the sticker icon, shifted left by 5 px; the width is
                // halved with integer division, so x 100 and width 41 give 100 + 20 - 5 = 115.
                videoPasterTips.setX(videoPasterIcon.getX() + videoPasterIcon.getWidth() / 2 - 5.0F);
                videoPasterTips.showBubbleDefault();
            }
        } else {
            videoPasterIcon.setVisibility(GONE);
            videoCloseIcon.setVisibility(GONE);
            videoReverseIcon.setVisibility(GONE);
            videoPasterTips.hideBubble();
        }

        // The voice icon is always hidden by this method; only updateToolBarVisibility can show
        // it.
        voiceIcon.setVisibility(View.GONE);

        // 没有展示图标没有背景
        if (scrawlCancelIcon.getVisibility() == GONE && scrawlingIcon.getVisibility() == GONE && videoPasterIcon.getVisibility() == GONE && voiceIcon.getVisibility() == GONE) {
            contentLayout.setBackground(null);
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_chat_room_scrawl_tool_bar);
        }
    }

    /**
     * Switches the bar to voice-only mode: the voice icon shows only for the room owner when no
     * seat is speaking, and the five other icons are hidden.
     */
    public void updateToolBarVisibility() {
        // 房主有已连麦用户时不显示声音图标
        voiceIcon.setVisibility(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && !ChatRoomManager.hasSpeakingSeat() ? View.VISIBLE : View.GONE);
        ViewHelper.setViewShow(false, scrawlingIcon, scrawlCancelIcon, videoPasterIcon, videoReverseIcon, videoCloseIcon);
        setVisibility(VideoManager.isSelfSharingActive() ? VISIBLE : GONE);
        // The bar's final visibility is taken from the voice icon, replacing the value set on the
        // line above.
        setVisibility(voiceIcon.getVisibility());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; the cancel icon calls the listener's onConfirm and the scrawling
        // icon calls its onCancel.
        if (id == R.id.chat_room_icon_scrawl_cancel) {
            if (null != scrawlListener) {
                scrawlListener.onConfirm();
            }
        } else if (id == R.id.chat_room_icon_scrawling) {
            if (null != scrawlListener) {
                scrawlListener.onCancel();
            }
        } else if (id == R.id.chat_room_icon_video_paster) {
            // showDialog may return null, so the tab listener is attached only when a dialog comes
            // back; each tab change then loads the live beauty resources into that dialog.
            BeautySettingDialog dialog = BeautySettingDialog.showDialog(this.getContext(), BeautyFrom.Live);
            if (dialog != null) {
                dialog.setTabChangeListener(() -> openBeautySettings(dialog));
            }
        } else if (id == R.id.chat_room_icon_voice) {
            showVoicePopup();
        } else if (id == R.id.chat_room_icon_video_reverse) {
            ChatRoomVideoHelper.checkMasterNetwork();
        } else if (id == R.id.chat_room_icon_video_close) {
            ChatRoomVideoHelper.refreshMasterVideo();
        }
    }

    /**
     * Each id must exist in the inflated layout, otherwise its field stays null and
     * bindClickListeners throws when it registers the listener.
     */
    private void bindViews() {
        scrawlCancelIcon = findViewById(R.id.chat_room_icon_scrawl_cancel);
        scrawlingIcon = findViewById(R.id.chat_room_icon_scrawling);
        videoPasterIcon = findViewById(R.id.chat_room_icon_video_paster);
        videoPasterTips = findViewById(R.id.chat_room_icon_video_paster_tips);
        voiceIcon = findViewById(R.id.chat_room_icon_voice);
        contentLayout = findViewById(R.id.content_layout);
        videoReverseIcon = findViewById(R.id.chat_room_icon_video_reverse);
        videoCloseIcon = findViewById(R.id.chat_room_icon_video_close);
    }

    private void initView() {
        // Inflates with this view as the attached parent, so the layout's children belong to this
        // view before findViewById runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_scrawl_tool_bar, this);

        bindViews();
        // Must follow bindViews, because it registers the listener on the fields that bindViews
        // fills.
        bindClickListeners();

        // 当子view动态变化换行的时候布局直接被切割，该配置保证子view正常展示
        setClipChildren(false);
        setClipToPadding(false);
    }

    private static void openBeautySettings(BeautySettingDialog dialog) {
        ResourceLoader.loadBeautyResource(dialog, BeautyFrom.Live);
    }

    /**
     * Opens the owner voice popup only when current power meets the required power; for example
     * current 6000 against required 5000 opens it, while current 3000 shows a toast naming 5000.
     */
    private void showVoicePopup() {
        PowerQuota powerQuota = ChatRoomManager.findSeatInfo(5);
        if (powerQuota != null) {
            if (powerQuota.getCurrentPower() >= powerQuota.getRequiredPower()) {
                if (voicePopupWindow == null) {
                    voicePopupWindow = new RoomOwnerVoicePopupWindow(getContext());
                }
                voicePopupWindow.show(getRootView());
            } else {
                // The message is formatted with Locale.ENGLISH, so the inserted number does not
                // follow the device locale's formatting.
                ToastUtil.showToast(String.format(Locale.ENGLISH, AppContext.getAppContext().getString(R.string.vst_string_room_voice_power_limit), String.valueOf(powerQuota.getRequiredPower())));
            }
        } else {
            // Without seat info the toast names a fixed requirement of 5000.
            ToastUtil.showToast(String.format(Locale.ENGLISH, AppContext.getAppContext().getString(R.string.vst_string_room_voice_power_limit), String.valueOf(5000)));
        }
    }

    private void bindClickListeners() {
        scrawlingIcon.setOnClickListener(this);
        scrawlCancelIcon.setOnClickListener(this);
        videoPasterIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        videoReverseIcon.setOnClickListener(this);
        videoCloseIcon.setOnClickListener(this);
    }
}
