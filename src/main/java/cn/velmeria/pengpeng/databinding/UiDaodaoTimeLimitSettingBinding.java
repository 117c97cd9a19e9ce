/*
 * Binds the ui_daodao_time_limit_setting layout, whose root is a RelativeLayout holding one
 * ListView. bind uses the root as both the returned root and the daodaoTimeLimitRoot field, then
 * looks up times_list among its children and throws if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiDaodaoTimeLimitSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout daodaoTimeLimitRoot;

  @NonNull
  public final ListView timesList;

  private UiDaodaoTimeLimitSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout daodaoTimeLimitRoot, @NonNull ListView timesList) {
    this.rootView = rootView;
    this.daodaoTimeLimitRoot = daodaoTimeLimitRoot;
    this.timesList = timesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.ui_daodao_time_limit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiDaodaoTimeLimitSettingBinding bind(@NonNull View rootView) {
    int id;
    // Only times_list can be missing, so when the block is left id always holds R.id.times_list.
    missingId: {
      // The root itself fills daodaoTimeLimitRoot without a lookup, so no id is assigned here; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout daodaoTimeLimitRoot = (RelativeLayout) rootView;

      id = R.id.times_list;
      ListView timesList = ViewBindings.findChildViewById(rootView, id);
      if (timesList == null) {
        break missingId;
      }

      return new UiDaodaoTimeLimitSettingBinding((RelativeLayout) rootView, daodaoTimeLimitRoot,
          timesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
