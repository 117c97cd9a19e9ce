/*
 * Binds the views of the ui_plugin_list layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up fourteen child views by resource id and
 * passes them, with the root, to the private constructor. Either every lookup succeeds and a full
 * binding is returned, or bind throws before any object exists, so no binding is ever only partly
 * filled.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each public field is
 * set once in the constructor and refers to a view found inside that root.
 */
public final class UiPluginListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final RelativeLayout layoutDevices;

    @NonNull
    public final RelativeLayout layoutMomentGifSetting;

    @NonNull
    public final RelativeLayout layoutMomentVideoSetting;

    @NonNull
    public final ImageView momentGifArrow;

    @NonNull
    public final TextView momentGifSetting;

    @NonNull
    public final ImageView momentVideoArrow;

    @NonNull
    public final TextView momentVideoSetting;

    @NonNull
    public final ImageView pluginAudioMix;

    @NonNull
    public final ImageView pluginDanmaku;

    @NonNull
    public final ImageView pluginRoomListMode;

    @NonNull
    public final RelativeLayout rlRoomSmallModel;

    @NonNull
    public final CheckBox settingPluginTranslateCheckbox;

    @NonNull
    public final RelativeLayout singleChatBackground;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; the constructor stores them without checking again.
     */
    private UiPluginListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull RelativeLayout layoutDevices, @NonNull RelativeLayout layoutMomentGifSetting,
            @NonNull RelativeLayout layoutMomentVideoSetting, @NonNull ImageView momentGifArrow,
            @NonNull TextView momentGifSetting, @NonNull ImageView momentVideoArrow,
            @NonNull TextView momentVideoSetting, @NonNull ImageView pluginAudioMix,
            @NonNull ImageView pluginDanmaku, @NonNull ImageView pluginRoomListMode,
            @NonNull RelativeLayout rlRoomSmallModel, @NonNull CheckBox settingPluginTranslateCheckbox,
            @NonNull RelativeLayout singleChatBackground) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.layoutDevices = layoutDevices;
        this.layoutMomentGifSetting = layoutMomentGifSetting;
        this.layoutMomentVideoSetting = layoutMomentVideoSetting;
        this.momentGifArrow = momentGifArrow;
        this.momentGifSetting = momentGifSetting;
        this.momentVideoArrow = momentVideoArrow;
        this.momentVideoSetting = momentVideoSetting;
        this.pluginAudioMix = pluginAudioMix;
        this.pluginDanmaku = pluginDanmaku;
        this.pluginRoomListMode = pluginRoomListMode;
        this.rlRoomSmallModel = rlRoomSmallModel;
        this.settingPluginTranslateCheckbox = settingPluginTranslateCheckbox;
        this.singleChatBackground = singleChatBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiPluginListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching. The inflater then has no parent to build the
        // root's layout params from, and the caller must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiPluginListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so it can create layout params for the root.
        // attachToRoot is always false here; attaching is done by the addView below when
        // requested.
        View root = inflater.inflate(R.layout.ui_plugin_list, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; a null parent there throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing the exception comes after the root
        // has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static UiPluginListBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on a missing view; id then holds the one that was not found.
        int id;
        missingId: {
            // id is assigned before each lookup so that at a break it names exactly the view that
            // failed; assigning it afterwards would report the previous id.
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.layout_devices;
            RelativeLayout layoutDevices = ViewBindings.findChildViewById(rootView, id);
            if (layoutDevices == null) {
                break missingId;
            }

            id = R.id.layout_moment_gif_setting;
            RelativeLayout layoutMomentGifSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutMomentGifSetting == null) {
                break missingId;
            }

            id = R.id.layout_moment_video_setting;
            RelativeLayout layoutMomentVideoSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutMomentVideoSetting == null) {
                break missingId;
            }

            id = R.id.moment_gif_arrow;
            ImageView momentGifArrow = ViewBindings.findChildViewById(rootView, id);
            if (momentGifArrow == null) {
                break missingId;
            }

            id = R.id.moment_gif_setting;
            TextView momentGifSetting = ViewBindings.findChildViewById(rootView, id);
            if (momentGifSetting == null) {
                break missingId;
            }

            id = R.id.moment_video_arrow;
            ImageView momentVideoArrow = ViewBindings.findChildViewById(rootView, id);
            if (momentVideoArrow == null) {
                break missingId;
            }

            id = R.id.moment_video_setting;
            TextView momentVideoSetting = ViewBindings.findChildViewById(rootView, id);
            if (momentVideoSetting == null) {
                break missingId;
            }

            id = R.id.plugin_audio_mix;
            ImageView pluginAudioMix = ViewBindings.findChildViewById(rootView, id);
            if (pluginAudioMix == null) {
                break missingId;
            }

            id = R.id.plugin_danmaku;
            ImageView pluginDanmaku = ViewBindings.findChildViewById(rootView, id);
            if (pluginDanmaku == null) {
                break missingId;
            }

            id = R.id.plugin_room_list_mode;
            ImageView pluginRoomListMode = ViewBindings.findChildViewById(rootView, id);
            if (pluginRoomListMode == null) {
                break missingId;
            }

            id = R.id.rl_room_small_model;
            RelativeLayout rlRoomSmallModel = ViewBindings.findChildViewById(rootView, id);
            if (rlRoomSmallModel == null) {
                break missingId;
            }

            id = R.id.setting_plugin_translate_checkbox;
            CheckBox settingPluginTranslateCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (settingPluginTranslateCheckbox == null) {
                break missingId;
            }

            id = R.id.single_chat_background;
            RelativeLayout singleChatBackground = ViewBindings.findChildViewById(rootView, id);
            if (singleChatBackground == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The root is cast here and
            // nowhere earlier.
            return new UiPluginListBinding((LinearLayout) rootView, ivArrow, layoutDevices,
                    layoutMomentGifSetting, layoutMomentVideoSetting, momentGifArrow,
                    momentGifSetting, momentVideoArrow, momentVideoSetting, pluginAudioMix,
                    pluginDanmaku, pluginRoomListMode, rlRoomSmallModel, settingPluginTranslateCheckbox,
                    singleChatBackground);
        }
        // Converts the numeric id into its resource name, of the form package:id/iv_arrow when the
        // first lookup fails, so the message names the layout element rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view surfaces as this one NullPointerException, carrying the resource name
        // of the first absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
