/*
 * Binds R.layout.ui_devices_setting: a LinearLayout root with two TextViews, two CheckBoxes and
 * three RelativeLayout containers. The inflate overloads inflate that layout and pass the root to
 * bind. bind finds all seven views by id in a fixed order and builds the binding only if none is
 * missing. The first absent id stops the lookups and is reported by resource name in a
 * NullPointerException, so any id renamed in the layout must also change in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Only bind creates instances, so each of the seven public fields is non-null and belongs to the
 * same inflated tree as getRoot().
 */
public final class UiDevicesSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioModeTips;

  @NonNull
  public final CheckBox cbSco;

  @NonNull
  public final RelativeLayout layoutAudioMode;

  @NonNull
  public final RelativeLayout layoutVideoMode;

  @NonNull
  public final RelativeLayout rlScoContainer;

  @NonNull
  public final CheckBox sensorSettingEnableProximitySensorCheckbox;

  @NonNull
  public final TextView videoModeTips;

  private UiDevicesSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioModeTips, @NonNull CheckBox cbSco,
      @NonNull RelativeLayout layoutAudioMode, @NonNull RelativeLayout layoutVideoMode,
      @NonNull RelativeLayout rlScoContainer,
      @NonNull CheckBox sensorSettingEnableProximitySensorCheckbox,
      @NonNull TextView videoModeTips) {
    this.rootView = rootView;
    this.audioModeTips = audioModeTips;
    this.cbSco = cbSco;
    this.layoutAudioMode = layoutAudioMode;
    this.layoutVideoMode = layoutVideoMode;
    this.rlScoContainer = rlScoContainer;
    this.sensorSettingEnableProximitySensorCheckbox = sensorSettingEnableProximitySensorCheckbox;
    this.videoModeTips = videoModeTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDevicesSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the layout root; attaching happens afterwards and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static UiDevicesSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_devices_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDevicesSettingBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so that, after a break out of the labeled block, the
    // exception below can name the view that was not found.
    int id;
    missingId: {
      id = R.id.audio_mode_tips;
      TextView audioModeTips = ViewBindings.findChildViewById(rootView, id);
      if (audioModeTips == null) {
        break missingId;
      }

      id = R.id.cb_sco;
      CheckBox cbSco = ViewBindings.findChildViewById(rootView, id);
      if (cbSco == null) {
        break missingId;
      }

      id = R.id.layout_audio_mode;
      RelativeLayout layoutAudioMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioMode == null) {
        break missingId;
      }

      id = R.id.layout_video_mode;
      RelativeLayout layoutVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMode == null) {
        break missingId;
      }

      // The layout must keep this id spelled exactly as rlScoContainer, unlike the snake_case ids
      // around it, or bind throws here.
      id = R.id.rlScoContainer;
      RelativeLayout rlScoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlScoContainer == null) {
        break missingId;
      }

      id = R.id.sensor_setting_enable_proximity_sensor_checkbox;
      CheckBox sensorSettingEnableProximitySensorCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sensorSettingEnableProximitySensorCheckbox == null) {
        break missingId;
      }

      id = R.id.video_mode_tips;
      TextView videoModeTips = ViewBindings.findChildViewById(rootView, id);
      if (videoModeTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      return new UiDevicesSettingBinding((LinearLayout) rootView, audioModeTips, cbSco,
          layoutAudioMode, layoutVideoMode, rlScoContainer, sensorSettingEnableProximitySensorCheckbox,
          videoModeTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
