package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Views of the layout_intimate_friend_action_view layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class LayoutIntimateFriendActionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final Button removeRelativeTv;

  private LayoutIntimateFriendActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv,
      @NonNull Button removeRelativeTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.removeRelativeTv = removeRelativeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntimateFriendActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntimateFriendActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.layout_intimate_friend_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntimateFriendActionViewBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.remove_relative_tv;
      Button removeRelativeTv = ViewBindings.findChildViewById(rootView, id);
      if (removeRelativeTv == null) {
        break missingId;
      }

      return new LayoutIntimateFriendActionViewBinding((ConstraintLayout) rootView,
          cancelTv,
          removeRelativeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
