/*
 * Binds a small layout with a FrameLayout root and two image views. inflate creates the layout and
 * passes its root to bind. bind checks take_outside_circle before take_ring and throws, naming
 * whichever is missing first; otherwise it returns both views with the root.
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

public final class LayoutRoomScreenRecordTakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView takeOutsideCircle;

  @NonNull
  public final ImageView takeRing;

  private LayoutRoomScreenRecordTakeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView takeOutsideCircle, @NonNull ImageView takeRing) {
    this.rootView = rootView;
    this.takeOutsideCircle = takeOutsideCircle;
    this.takeRing = takeRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The narrowed return type lets callers get the FrameLayout without casting.
    return rootView;
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the result is a detached root whose own layout attributes
    // have no parent params to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that bind receives the inflated root; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_screen_record_take, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomScreenRecordTakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.take_outside_circle;
      ImageView takeOutsideCircle = ViewBindings.findChildViewById(rootView, id);
      if (takeOutsideCircle == null) {
        break missingId;
      }

      id = R.id.take_ring;
      ImageView takeRing = ViewBindings.findChildViewById(rootView, id);
      if (takeRing == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a FrameLayout.
      return new LayoutRoomScreenRecordTakeBinding((FrameLayout) rootView, takeOutsideCircle,
          takeRing);
    }
    // If both views are absent, only take_outside_circle is named, since the block exits at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
