/*
 * Binds meet_card_empty_layout, a FrameLayout root with one required ImageView, meet_empty_bg.
 * inflate builds the tree, optionally attaches it to a parent, and passes the root to bind, which
 * throws with that id's name if the view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MeetCardEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView meetEmptyBg;

  private MeetCardEmptyLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView meetEmptyBg) {
    this.rootView = rootView;
    this.meetEmptyBg = meetEmptyBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; it must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meet_card_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id the exception can ever report is meet_empty_bg.
      id = R.id.meet_empty_bg;
      ImageView meetEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (meetEmptyBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails with ClassCastException.
      return new MeetCardEmptyLayoutBinding((FrameLayout) rootView, meetEmptyBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
