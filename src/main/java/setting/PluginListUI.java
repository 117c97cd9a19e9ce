/*
 * Settings for plugins and features: autoplay policy for moment videos and GIFs, chat background,
 * danmaku, room list layout, audio mix and voice translation, plus a link to device settings. Most
 * toggles write AppSettings or SettingsStore and then redraw from the stored value instead of the
 * clicked state. Audio mix is different: a click only asks RoomHelper to toggle, and the icon
 * changes when message 40120263 arrives and the speakerphone controller is read. The GIF choice
 * and the list-mode change also send empty messages 40200043 and 40120347 through MessageProxy.
 */
package setting;

import app.chatroom.RoomHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.LogHelper2;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import message.ChatBackgroundUI;

public class PluginListUI extends BaseActivity {
    private TextView mMomentVideo;
    private TextView mMomentGif;
    private ImageView mRoomListModeView;
    private ImageView mRoomDanmakuView;
    private ImageView mAudioMixView;
    private CheckBox mTranslateCheck;
    /**
     * Registered in onCreate; handled in handleMessage for the audio-mix state.
     */
    private int[] messages = {
            40120263
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120263:
                // The controller's real state is copied into SettingsStore, so the stored flag and
                // the icon follow it.
                boolean status = AudioComponents.getSpeakerphoneController()
                        .isOpen();
                SettingsStore.setOpenAudioMix(status);
                mAudioMixView.setSelected(status);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_plugin_list);
        registerMessages(messages);
    }

    @Override
    protected void onInitData() {
        // Labels start from the stored autoplay values; the dialogs relabel them after a choice.
        refreshMomentViedoPlayType(SettingsStore.getMomentVideoAutoPlay());
        refreshMomentGifPlayType(SettingsStore.getMomentGifAutoPlay());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.plugin_list_title);
        // 设备设置
        findViewById(R.id.layout_devices).setOnClickListener(v -> startActivity(new Intent(PluginListUI.this, DevicesSettingUI.class)));
        mMomentVideo = (TextView) findViewById(R.id.moment_video_setting);
        mMomentGif = (TextView) findViewById(R.id.moment_gif_setting);
        findViewById(R.id.layout_moment_video_setting).setOnClickListener(view -> {
            // The video dialog uses the one-argument constructor, and its listener only relabels
            // the row with the chosen type.
            PlayTypeDialog playTypeDialog = new PlayTypeDialog(PluginListUI.this);
            playTypeDialog.setCancelable(true);
            playTypeDialog.setCanceledOnTouchOutside(true);
            playTypeDialog.setOnSelectedListener((v, currentPlayType) -> refreshMomentViedoPlayType(currentPlayType));
            playTypeDialog.show();
        });
        findViewById(R.id.layout_moment_gif_setting).setOnClickListener(view -> {
            // The extra argument 1 sets this dialog apart from the video one; its listener also
            // sends 40200043 before relabeling.
            PlayTypeDialog playTypeDialog = new PlayTypeDialog(PluginListUI.this, 1);
            playTypeDialog.setCancelable(true);
            playTypeDialog.setCanceledOnTouchOutside(true);
            playTypeDialog.setOnSelectedListener((v, currentPlayType) -> {
                MessageProxy.sendEmptyMessage(40200043);
                refreshMomentGifPlayType(currentPlayType);
            });
            playTypeDialog.show();
        });

        findViewById(R.id.single_chat_background).setOnClickListener(v -> ChatBackgroundUI.start(this, -1000000));
        // 弹幕
        mRoomDanmakuView = (ImageView) findViewById(R.id.plugin_danmaku);
        mRoomDanmakuView.setSelected(AppSettings.isDanmakuDisplay());
        // Flips the stored danmaku flag from the current icon state, then redraws from the stored
        // value.
        mRoomDanmakuView.setOnClickListener(view -> {
            if (mRoomDanmakuView.isSelected()) {
                AppSettings.setDanmakuDisplay(false);
            } else {
                AppSettings.setDanmakuDisplay(true);
            }
            mRoomDanmakuView.setSelected(AppSettings.isDanmakuDisplay());
        });


        // 房间列表模式
        mRoomListModeView = (ImageView) findViewById(R.id.plugin_room_list_mode);
        // Selected means list mode, the inverse of grid. A click while selected stores grid and
        // logs trace 27; otherwise it stores list and logs 26.
        mRoomListModeView.setSelected(!AppSettings.isRoomListDisplayGrid());
        mRoomListModeView.setOnClickListener(view -> {
            if (mRoomListModeView.isSelected()) {
                AppSettings.setRoomListDisplayGrid(true);
                LogHelper2.logTraceTempDefault(27);
            } else {
                AppSettings.setRoomListDisplayGrid(false);
                LogHelper2.logTraceTempDefault(26);
            }
            mRoomListModeView.setSelected(!AppSettings.isRoomListDisplayGrid());
            MessageProxy.sendEmptyMessage(40120347);
        });

        // 混响
        mAudioMixView = (ImageView) findViewById(R.id.plugin_audio_mix);
        mAudioMixView.setSelected(SettingsStore.isOpenAudioMix());
        // The click does not change the selection itself; that waits for message 40120263.
        mAudioMixView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                RoomHelper.toggleAudioMix(getContext());
            }
        });
        mTranslateCheck = findViewById(R.id.setting_plugin_translate_checkbox);
        // When showNetworkUnavailableIfNeed returns true, the new checked state is not saved.
        mTranslateCheck.setOnClickListener(view -> {
            if (showNetworkUnavailableIfNeed()) {
                return;
            }
            SettingsStore.putBooleanSetting("is_open_voice_translate", mTranslateCheck.isChecked());
        });
        // Translation counts as on when no value has been stored yet.
        mTranslateCheck.setChecked(SettingsStore
                .getBooleanSetting("is_open_voice_translate", true));
        // 按注册地区决定是否显示房间小型模式切换
        if (MasterManager.getMaster().getRegRegion() == 8) {
            // Registration region 8 hides the small-mode row; every other region shows it.
            findViewById(R.id.rl_room_small_model).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_room_small_model).setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 shows closed, 0 Wi-Fi only and 1 all networks; any other value falls back to closed.
     */
    private void refreshMomentViedoPlayType(int momentVideoAutoPlay) {
        switch (momentVideoAutoPlay) {
            case -1:
                mMomentVideo.setText(R.string.vst_string_chat_room_tools_t_close);
                //关闭
                break;
            case 0:
                mMomentVideo.setText(R.string.vst_string_plugin_moment_video_setting_tip_only_wifi);
                //仅Wi-Fi
                break;
            case 1:
                mMomentVideo.setText(R.string.vst_string_plugin_moment_video_setting_tip_all);
                //所有网络
                break;
            default:
                mMomentVideo.setText(R.string.vst_string_chat_room_tools_t_close);
                break;
        }
    }


    /**
     * Same mapping as the video row and the same strings, applied to the GIF label.
     */
    private void refreshMomentGifPlayType(int momentGifAutoPlay) {
        switch (momentGifAutoPlay) {
            case -1:
                mMomentGif.setText(R.string.vst_string_chat_room_tools_t_close);
                //关闭
                break;
            case 0:
                mMomentGif.setText(R.string.vst_string_plugin_moment_video_setting_tip_only_wifi);
                //仅Wi-Fi
                break;
            case 1:
                mMomentGif.setText(R.string.vst_string_plugin_moment_video_setting_tip_all);
                //所有网络
                break;
            default:
                mMomentGif.setText(R.string.vst_string_chat_room_tools_t_close);
                break;
        }
    }

}
