/*
 * Binds the ui_accompany layout: a RelativeLayout root with a ListView and a LinearLayout for the
 * no-data tip. inflate builds the tree, and bind checks the two ids in order, building the
 * instance only when both are present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiAccompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both children are required; a layout that leaves out either one makes bind throw rather than
   * return a binding.
   */
  @NonNull
  public final ListView accompanyList;

  @NonNull
  public final LinearLayout accompanyNoDataTip;

  private UiAccompanyBinding(@NonNull RelativeLayout rootView, @NonNull ListView accompanyList,
      @NonNull LinearLayout accompanyNoDataTip) {
    this.rootView = rootView;
    this.accompanyList = accompanyList;
    this.accompanyNoDataTip = accompanyNoDataTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only shapes the root's layout params; attaching, if asked
    // for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_accompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.accompany_list;
      // If accompany_list is absent, the second lookup never runs, so the message names
      // accompany_list even when both ids are missing.
      ListView accompanyList = ViewBindings.findChildViewById(rootView, id);
      if (accompanyList == null) {
        break missingId;
      }

      id = R.id.accompany_no_data_tip;
      LinearLayout accompanyNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (accompanyNoDataTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new UiAccompanyBinding((RelativeLayout) rootView, accompanyList, accompanyNoDataTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
