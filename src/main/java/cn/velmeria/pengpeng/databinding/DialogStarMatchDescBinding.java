/*
 * Binds the dialog_star_match_desc layout to a holder that exposes its exit image and its
 * description text. inflate builds the view tree and defers to bind. bind needs both children and
 * a RelativeLayout root before it constructs the holder, whose fields never change afterwards.
 * getRoot hands back that root for use as the dialog content.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogStarMatchDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final TextView tvStarMatchDesc;

  private DialogStarMatchDescBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnExit,
      @NonNull TextView tvStarMatchDesc) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.tvStarMatchDesc = tvStarMatchDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStarMatchDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStarMatchDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself. The optional addView
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_star_match_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStarMatchDescBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported below.
    int id;
    // Lookups run btn_exit first, then tv_star_match_desc. The first one that is missing stops the
    // block and is reported by its resource name.
    missingId: {
      id = R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.tv_star_match_desc;
      TextView tvStarMatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStarMatchDesc == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails here with ClassCastException, after
      // both children were already found.
      return new DialogStarMatchDescBinding((RelativeLayout) rootView, btnExit, tvStarMatchDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
