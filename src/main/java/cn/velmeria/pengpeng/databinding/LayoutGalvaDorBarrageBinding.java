/*
 * Binds the layout_cp_house_barrage layout, exposing a RoundImageView and two AppCompatTextView
 * fields under a ConstraintLayout root. inflate creates the hierarchy and delegates to bind. bind
 * resolves the three ids in order and throws if any is absent, so every field of a returned
 * instance is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import message.widget.RoundImageView;

public final class LayoutGalvaDorBarrageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView barrageAvatarView;

  @NonNull
  public final AppCompatTextView tvBarrageContent;

  @NonNull
  public final AppCompatTextView tvUserName;

  private LayoutGalvaDorBarrageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView barrageAvatarView, @NonNull AppCompatTextView tvBarrageContent,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.barrageAvatarView = barrageAvatarView;
    this.tvBarrageContent = tvBarrageContent;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvaDorBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvaDorBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value needs a non-null parent
    // or addView fails.
    View root = inflater.inflate(R.layout.layout_cp_house_barrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvaDorBarrageBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failing id in id to the message built after the block.
    missingId: {
      // barrageAvatarView is checked first, then tvBarrageContent, then tvUserName; the first one
      // missing is the one reported.
      id = R.id.barrageAvatarView;
      RoundImageView barrageAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (barrageAvatarView == null) {
        break missingId;
      }

      id = R.id.tvBarrageContent;
      AppCompatTextView tvBarrageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBarrageContent == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a ConstraintLayout root.
      return new LayoutGalvaDorBarrageBinding((ConstraintLayout) rootView, barrageAvatarView,
          tvBarrageContent, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
