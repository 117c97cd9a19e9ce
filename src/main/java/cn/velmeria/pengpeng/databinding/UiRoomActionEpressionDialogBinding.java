/*
 * Binds the ui_room_action_epression_dialog layout to typed fields. The fields are an avatar image
 * view, a RecyclerView, three TextViews, and rootLayout, which refers to the root LinearLayout
 * itself. inflate creates the tree and calls bind. bind collects the five children by ID and
 * throws on the first one that is missing. Because rootLayout and getRoot hold the same view, a
 * change made through either one is visible through the other.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiRoomActionEpressionDialogBinding implements ViewBinding {
  /**
   * rootView and the public rootLayout field are assigned the same object in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView ivAvatar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvPpwActionEpression;

  @NonNull
  public final TextView tvPpwActionEpressionEnd;

  @NonNull
  public final TextView tvPpwActionEpressionName;

  @NonNull
  public final TextView tvPpwActionEpressionStart;

  private UiRoomActionEpressionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivAvatar, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvPpwActionEpression, @NonNull TextView tvPpwActionEpressionEnd,
      @NonNull TextView tvPpwActionEpressionName, @NonNull TextView tvPpwActionEpressionStart) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rootLayout = rootLayout;
    this.rvPpwActionEpression = rvPpwActionEpression;
    this.tvPpwActionEpressionEnd = tvPpwActionEpressionEnd;
    this.tvPpwActionEpressionName = tvPpwActionEpressionName;
    this.tvPpwActionEpressionStart = tvPpwActionEpressionStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiRoomActionEpressionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the root receives layout params for that parent, and it is added to the parent
   * only when attachToParent is true.
   */
  @NonNull
  public static UiRoomActionEpressionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_room_action_epression_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiRoomActionEpressionDialogBinding bind(@NonNull View rootView) {
    // Tracks the most recent lookup so the error message can name the view that is missing.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      WebImageProxyView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root layout is taken by casting the view that was passed in, not by an ID lookup,
      // because findChildViewById only searches the root's descendants and would not find the root
      // itself. The cast happens before the remaining lookups, so a non-LinearLayout root throws
      // ClassCastException here even if later views are also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The ID lookups resume after the root cast, in the same order as the fields.
      id = R.id.rv_ppw_action_epression;
      RecyclerView rvPpwActionEpression = ViewBindings.findChildViewById(rootView, id);
      if (rvPpwActionEpression == null) {
        break missingId;
      }

      id = R.id.tv_ppw_action_epression_end;
      TextView tvPpwActionEpressionEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPpwActionEpressionEnd == null) {
        break missingId;
      }

      id = R.id.tv_ppw_action_epression_name;
      TextView tvPpwActionEpressionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPpwActionEpressionName == null) {
        break missingId;
      }

      id = R.id.tv_ppw_action_epression_start;
      TextView tvPpwActionEpressionStart = ViewBindings.findChildViewById(rootView, id);
      if (tvPpwActionEpressionStart == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so this argument and rootLayout are the same
      // object.
      return new UiRoomActionEpressionDialogBinding((LinearLayout) rootView, ivAvatar, rootLayout,
          rvPpwActionEpression, tvPpwActionEpressionEnd, tvPpwActionEpressionName,
          tvPpwActionEpressionStart);
    }
    // The break paths all arrive here with id set to the failed lookup, which becomes the readable
    // name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
