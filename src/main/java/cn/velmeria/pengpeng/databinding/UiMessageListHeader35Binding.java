/*
 * Binds the message-list header layout to typed fields: a LinearLayout holding a
 * recommended-people layout and a recommended-room layout. Either inflate overload inflates it
 * unattached, attaches it on request, and passes the root to bind. bind resolves both custom views
 * by id and throws a NullPointerException naming the first id it cannot find, so the binding is
 * built only when both are present.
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

import cn.velmeria.pengpeng.R;

import message.widget.RecommendPeopleLayout;
import message.widget.RecommendRoomLayout;

public final class UiMessageListHeader35Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecommendPeopleLayout recommendPeopleLayout;

  @NonNull
  public final RecommendRoomLayout recommendRoomLayout;

  private UiMessageListHeader35Binding(@NonNull LinearLayout rootView,
      @NonNull RecommendPeopleLayout recommendPeopleLayout,
      @NonNull RecommendRoomLayout recommendRoomLayout) {
    this.rootView = rootView;
    this.recommendPeopleLayout = recommendPeopleLayout;
    this.recommendRoomLayout = recommendRoomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMessageListHeader35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMessageListHeader35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the returned view this layout's root rather than parent. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ui_message_list_header_35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMessageListHeader35Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // recommend_people_layout is looked up before recommend_room_layout, so if both are absent the
    // people id is the one reported.
    missingId: {
      id = R.id.recommend_people_layout;
      RecommendPeopleLayout recommendPeopleLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendPeopleLayout == null) {
        break missingId;
      }

      id = R.id.recommend_room_layout;
      RecommendRoomLayout recommendRoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendRoomLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups pass, and the cast throws
      // ClassCastException for any other root type.
      return new UiMessageListHeader35Binding((LinearLayout) rootView, recommendPeopleLayout,
          recommendRoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
