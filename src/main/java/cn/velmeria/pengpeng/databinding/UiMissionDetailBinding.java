/*
 * Binds the mission detail layout, a LinearLayout root with one pull-to-refresh list, to a typed
 * field. inflate creates the layout and optionally attaches it, then bind looks up the list by id
 * and builds the binding.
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

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMissionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PtrWithListView listMissionDetail;

  private UiMissionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PtrWithListView listMissionDetail) {
    this.rootView = rootView;
    this.listMissionDetail = listMissionDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_mission_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMissionDetailBinding bind(@NonNull View rootView) {
    // With a single view there is no labelled block. The one lookup either succeeds or throws a
    // NullPointerException naming list_mission_detail.
    int id = R.id.list_mission_detail;
    PtrWithListView listMissionDetail = ViewBindings.findChildViewById(rootView, id);
    if (listMissionDetail == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new UiMissionDetailBinding((LinearLayout) rootView, listMissionDetail);
  }
}
