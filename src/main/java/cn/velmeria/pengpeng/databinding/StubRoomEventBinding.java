package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import topic.widget.TopicBannerAdLayout;

/**
 * Views of the stub_room_event layout that callers reach by field. bind either finds all 2 of them or
 * throws, so every field is non-null once a binding exists.
 */
public final class StubRoomEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TopicBannerAdLayout roomListHeaderBannerAd;

  private StubRoomEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull TopicBannerAdLayout roomListHeaderBannerAd) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.roomListHeaderBannerAd = roomListHeaderBannerAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubRoomEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubRoomEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below.
    View root = inflater.inflate(R.layout.stub_room_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubRoomEventBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order; the first id not found is the one reported.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.room_list_header_banner_ad;
      TopicBannerAdLayout roomListHeaderBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (roomListHeaderBannerAd == null) {
        break missingId;
      }

      return new StubRoomEventBinding((ConstraintLayout) rootView,
          closeBtn,
          roomListHeaderBannerAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
