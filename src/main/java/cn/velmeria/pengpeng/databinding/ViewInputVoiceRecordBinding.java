/*
 * Binds the voice-record layout. inflate creates the tree from R.layout.view_input_voice_record,
 * and bind fetches the icon, the nested RelativeLayout and the app's RippleView by id before
 * building a binding of final fields. Lookups run in that order, and the first absent id ends bind
 * with a NullPointerException that names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

public final class ViewInputVoiceRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView inputRecordIcon;

  @NonNull
  public final RelativeLayout inputRecordSimple;

  /**
   * Typed as the app's RippleView. The view declared for this id must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RippleView inputRecordWave;

  private ViewInputVoiceRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView inputRecordIcon, @NonNull RelativeLayout inputRecordSimple,
      @NonNull RippleView inputRecordWave) {
    this.rootView = rootView;
    this.inputRecordIcon = inputRecordIcon;
    this.inputRecordSimple = inputRecordSimple;
    this.inputRecordWave = inputRecordWave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputVoiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout params unapplied and the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputVoiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. Attachment happens in the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_input_voice_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputVoiceRecordBinding bind(@NonNull View rootView) {
    int id;
    // break jumps past the constructor with id left at the failing lookup, so only the first
    // absent view is reported.
    missingId: {
      id = R.id.input_record_icon;
      ImageView inputRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputRecordIcon == null) {
        break missingId;
      }

      id = R.id.input_record_simple;
      RelativeLayout inputRecordSimple = ViewBindings.findChildViewById(rootView, id);
      if (inputRecordSimple == null) {
        break missingId;
      }

      id = R.id.input_record_wave;
      RippleView inputRecordWave = ViewBindings.findChildViewById(rootView, id);
      if (inputRecordWave == null) {
        break missingId;
      }

      return new ViewInputVoiceRecordBinding((RelativeLayout) rootView, inputRecordIcon,
          inputRecordSimple, inputRecordWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
