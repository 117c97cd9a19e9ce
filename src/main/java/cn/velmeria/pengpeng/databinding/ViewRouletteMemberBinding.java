/*
 * Inflates the roulette member layout, whose root is a ConstraintLayout, and exposes its avatar
 * image and the myselfText label. Inflation builds the tree detached, the root is added to the
 * parent only on request, and bind checks both children by id before building the binding.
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

import image.view.WebImageProxyView;

public final class ViewRouletteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageProxyView avatar;

  @NonNull
  public final AppCompatTextView myselfText;

  private ViewRouletteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageProxyView avatar, @NonNull AppCompatTextView myselfText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.myselfText = myselfText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRouletteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created without parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRouletteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so addView is the only attaching step; attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_roulette_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRouletteMemberBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // avatar is checked first, so if both children are absent the exception names R.id.avatar.
      id = R.id.avatar;
      WebImageProxyView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.myselfText;
      AppCompatTextView myselfText = ViewBindings.findChildViewById(rootView, id);
      if (myselfText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children were found, so a root of
      // another type fails with ClassCastException rather than the missing-id exception.
      return new ViewRouletteMemberBinding((ConstraintLayout) rootView, avatar, myselfText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
