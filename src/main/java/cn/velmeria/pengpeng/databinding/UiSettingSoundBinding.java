/*
 * Binds the ui_setting_sound layout to a single CheckBox, setting_call_checkbox. inflate builds
 * the tree and passes the root to bind, which looks up that one view, checks it for null and wraps
 * it with the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiSettingSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox settingCallCheckbox;

  private UiSettingSoundBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox settingCallCheckbox) {
    this.rootView = rootView;
    this.settingCallCheckbox = settingCallCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_setting_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingSoundBinding bind(@NonNull View rootView) {
    // With only one lookup, no labeled block is needed: a null result throws right here with the
    // ID's resource name.
    int id = R.id.setting_call_checkbox;
    CheckBox settingCallCheckbox = ViewBindings.findChildViewById(rootView, id);
    if (settingCallCheckbox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast requires the layout's root to be a LinearLayout. Otherwise bind throws
    // ClassCastException even though the CheckBox was found.
    return new UiSettingSoundBinding((LinearLayout) rootView, settingCallCheckbox);
  }
}
