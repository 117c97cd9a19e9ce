/*
 * Holds typed references to the three UpDownTextView children (first, second, third) of the
 * custom_room_owenr_random_num_view layout and its RelativeLayout root. Either inflate overload
 * hands the new view to bind, which resolves the children in first-to-third order and builds the
 * binding only when all are found, so no field of a returned instance is null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.expression.widget.UpDownTextView;

import cn.velmeria.pengpeng.R;

public final class CustomRoomOwenrRandomNumViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UpDownTextView firstText;

  @NonNull
  public final UpDownTextView secondText;

  @NonNull
  public final UpDownTextView thirdText;

  private CustomRoomOwenrRandomNumViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UpDownTextView firstText, @NonNull UpDownTextView secondText,
      @NonNull UpDownTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoomOwenrRandomNumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoomOwenrRandomNumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the optional addView below decides attaching, while the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.custom_room_owenr_random_num_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoomOwenrRandomNumViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups stop at the first miss; if second_text is absent, third_text is never searched and
    // the error names second_text.
    missingId: {
      id = R.id.first_text;
      UpDownTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      UpDownTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      UpDownTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new CustomRoomOwenrRandomNumViewBinding((RelativeLayout) rootView, firstText,
          secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
