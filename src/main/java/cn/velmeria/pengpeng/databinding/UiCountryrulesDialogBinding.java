/*
 * Binds the ui_countryrules_dialog layout, a RelativeLayout root with a WheelVerticalView, a text
 * view and two linear layouts. The inflate methods create the tree and pass it to bind. bind
 * resolves the four ids in order and returns a binding only if all four are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;

public final class UiCountryrulesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelVerticalView countryrules;

  @NonNull
  public final TextView countryrulesOk;

  @NonNull
  public final LinearLayout dividingLine;

  @NonNull
  public final LinearLayout layoutCountryrules;

  private UiCountryrulesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelVerticalView countryrules, @NonNull TextView countryrulesOk,
      @NonNull LinearLayout dividingLine, @NonNull LinearLayout layoutCountryrules) {
    this.rootView = rootView;
    this.countryrules = countryrules;
    this.countryrulesOk = countryrulesOk;
    this.dividingLine = dividingLine;
    this.layoutCountryrules = layoutCountryrules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here. When attachToParent is true, addView below
    // does the attaching, and parent must not be null.
    View root = inflater.inflate(R.layout.ui_countryrules_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCountryrulesDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.countryrules;
      // The first lookup, so its absence is reported before the other three ids are checked.
      WheelVerticalView countryrules = ViewBindings.findChildViewById(rootView, id);
      if (countryrules == null) {
        break missingId;
      }

      id = R.id.countryrules_ok;
      TextView countryrulesOk = ViewBindings.findChildViewById(rootView, id);
      if (countryrulesOk == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      // Bound as LinearLayout, so the view with id dividing_line must be a LinearLayout or the
      // assignment throws ClassCastException.
      LinearLayout dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.layout_countryrules;
      LinearLayout layoutCountryrules = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountryrules == null) {
        break missingId;
      }

      // Runs only after all four lookups found a view. The cast requires the root to be a
      // RelativeLayout.
      return new UiCountryrulesDialogBinding((RelativeLayout) rootView, countryrules, countryrulesOk,
          dividingLine, layoutCountryrules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
