/*
 * Binds the two children of the bubble_feat_mask_party layout, a LinearLayoutCompat bubble and an
 * AppCompatImageView close icon, under a FrameLayout root. inflate builds the root detached,
 * attaches it only on request, and passes it to bind. bind requires both ids and throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class BubbleFeatMaskPartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat bubbleView;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * Private, so only bind builds instances, after both lookups have returned views.
   */
  private BubbleFeatMaskPartyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat bubbleView, @NonNull AppCompatImageView closeIv) {
    this.rootView = rootView;
    this.bubbleView = bubbleView;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleFeatMaskPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleFeatMaskPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated FrameLayout; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.bubble_feat_mask_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleFeatMaskPartyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    // bubbleView is checked before closeIv, so if both are absent the error names bubbleView.
    missingId: {
      id = R.id.bubbleView;
      LinearLayoutCompat bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new BubbleFeatMaskPartyBinding((FrameLayout) rootView, bubbleView, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
