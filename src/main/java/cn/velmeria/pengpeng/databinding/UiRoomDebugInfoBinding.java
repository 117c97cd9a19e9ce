/*
 * Wraps the views of the ui_room_debug_info layout, whose root is a LinearLayout, so callers reach
 * its nine DebugItemView children through final fields. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each child by id, stops with an exception at the first one
 * that is absent, and only then constructs the binding. Once bind returns, every field is non-null
 * and fixed for the life of the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;

public final class UiRoomDebugInfoBinding implements ViewBinding {
    /**
     * The view bind received, kept as the LinearLayout it was cast to; getRoot returns it so
     * callers can place or show the whole tree.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DebugItemView roomDebugPcsIp;

    @NonNull
    public final DebugItemView roomDebugReverberation;

    @NonNull
    public final DebugItemView roomDebugRtpPort;

    @NonNull
    public final DebugItemView roomDebugSoundPitch;

    @NonNull
    public final DebugItemView roomDebugVideoHWDecoder;

    @NonNull
    public final DebugItemView roomDebugVideoHWEncoder;

    @NonNull
    public final DebugItemView roomDebugVideoIp;

    @NonNull
    public final DebugItemView roomDebugVideoPort;

    @NonNull
    public final DebugItemView roomDebugVolumeLevel;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null;
     * the constructor only stores them.
     */
    private UiRoomDebugInfoBinding(@NonNull LinearLayout rootView, @NonNull DebugItemView roomDebugPcsIp,
            @NonNull DebugItemView roomDebugReverberation, @NonNull DebugItemView roomDebugRtpPort,
            @NonNull DebugItemView roomDebugSoundPitch, @NonNull DebugItemView roomDebugVideoHWDecoder,
            @NonNull DebugItemView roomDebugVideoHWEncoder, @NonNull DebugItemView roomDebugVideoIp,
            @NonNull DebugItemView roomDebugVideoPort, @NonNull DebugItemView roomDebugVolumeLevel) {
        this.rootView = rootView;
        this.roomDebugPcsIp = roomDebugPcsIp;
        this.roomDebugReverberation = roomDebugReverberation;
        this.roomDebugRtpPort = roomDebugRtpPort;
        this.roomDebugSoundPitch = roomDebugSoundPitch;
        this.roomDebugVideoHWDecoder = roomDebugVideoHWDecoder;
        this.roomDebugVideoHWEncoder = roomDebugVideoHWEncoder;
        this.roomDebugVideoIp = roomDebugVideoIp;
        this.roomDebugVideoPort = roomDebugVideoPort;
        this.roomDebugVolumeLevel = roomDebugVolumeLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and the caller must add
     * getRoot() to a hierarchy itself.
     */
    @NonNull
    public static UiRoomDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomDebugInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters suited
        // to parent without attaching, so the value returned is always the layout's own root,
        // which bind expects.
        View root = inflater.inflate(R.layout.ui_room_debug_info, parent, false);
        // A true attachToParent with a null parent fails here with a NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomDebugInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break out of the labelled block it
        // still names the view that was missing.
        int id;
        // Lookups run in a fixed order and stop at the first absent view, so later ids are never
        // checked and one call reports at most one missing view.
        missingId: {
            id = R.id.room_debug_pcs_ip;
            DebugItemView roomDebugPcsIp = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugPcsIp == null) {
                break missingId;
            }

            id = R.id.room_debug_reverberation;
            DebugItemView roomDebugReverberation = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugReverberation == null) {
                break missingId;
            }

            id = R.id.room_debug_rtp_port;
            DebugItemView roomDebugRtpPort = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugRtpPort == null) {
                break missingId;
            }

            id = R.id.room_debug_sound_pitch;
            DebugItemView roomDebugSoundPitch = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugSoundPitch == null) {
                break missingId;
            }

            id = R.id.room_debug_video_HWDecoder;
            DebugItemView roomDebugVideoHWDecoder = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugVideoHWDecoder == null) {
                break missingId;
            }

            id = R.id.room_debug_video_HWEncoder;
            DebugItemView roomDebugVideoHWEncoder = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugVideoHWEncoder == null) {
                break missingId;
            }

            id = R.id.room_debug_video_ip;
            DebugItemView roomDebugVideoIp = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugVideoIp == null) {
                break missingId;
            }

            id = R.id.room_debug_video_port;
            DebugItemView roomDebugVideoPort = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugVideoPort == null) {
                break missingId;
            }

            id = R.id.room_debug_volume_level;
            DebugItemView roomDebugVolumeLevel = ViewBindings.findChildViewById(rootView, id);
            if (roomDebugVolumeLevel == null) {
                break missingId;
            }

            // The cast assumes the bound view is a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error below.
            return new UiRoomDebugInfoBinding((LinearLayout) rootView, roomDebugPcsIp, roomDebugReverberation,
                    roomDebugRtpPort, roomDebugSoundPitch, roomDebugVideoHWDecoder, roomDebugVideoHWEncoder,
                    roomDebugVideoIp, roomDebugVideoPort, roomDebugVolumeLevel);
        }
        // Reached only through a break. Example: if room_debug_sound_pitch is absent, the three
        // lookups before it succeed, id is left at R.id.room_debug_sound_pitch, and the message
        // ends with that id's full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
