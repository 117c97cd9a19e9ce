/*
 * Binds the beauty layout, a RelativeLayout root with five BeautyView children: four numbered ones
 * and a none option. inflate loads R.layout.layout_beauty, optionally attaches it, and passes the
 * root to bind. bind resolves the IDs in order, beauty_1 through beauty_4 and then beauty_none. If
 * any one is absent, the first missing one is reported in a NullPointerException and no binding is
 * created, so callers never see a partly filled binding.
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

import chatroom.stickers.widget.BeautyView;

import cn.velmeria.pengpeng.R;

public final class LayoutBeautyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Mapped from R.id.beauty_1; beauty2 to beauty4 follow the same numbering, and beautyNone comes
   * from R.id.beauty_none.
   */
  @NonNull
  public final BeautyView beauty1;

  @NonNull
  public final BeautyView beauty2;

  @NonNull
  public final BeautyView beauty3;

  @NonNull
  public final BeautyView beauty4;

  @NonNull
  public final BeautyView beautyNone;

  private LayoutBeautyBinding(@NonNull RelativeLayout rootView, @NonNull BeautyView beauty1,
      @NonNull BeautyView beauty2, @NonNull BeautyView beauty3, @NonNull BeautyView beauty4,
      @NonNull BeautyView beautyNone) {
    this.rootView = rootView;
    this.beauty1 = beauty1;
    this.beauty2 = beauty2;
    this.beauty3 = beauty3;
    this.beauty4 = beauty4;
    this.beautyNone = beautyNone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path below with id still
    // holding the failed ID. For example, if beauty_3 is absent, id is R.id.beauty_3 and beauty_4
    // and beauty_none are never searched.
    missingId: {
      id = R.id.beauty_1;
      BeautyView beauty1 = ViewBindings.findChildViewById(rootView, id);
      if (beauty1 == null) {
        break missingId;
      }

      id = R.id.beauty_2;
      BeautyView beauty2 = ViewBindings.findChildViewById(rootView, id);
      if (beauty2 == null) {
        break missingId;
      }

      id = R.id.beauty_3;
      BeautyView beauty3 = ViewBindings.findChildViewById(rootView, id);
      if (beauty3 == null) {
        break missingId;
      }

      id = R.id.beauty_4;
      BeautyView beauty4 = ViewBindings.findChildViewById(rootView, id);
      if (beauty4 == null) {
        break missingId;
      }

      id = R.id.beauty_none;
      BeautyView beautyNone = ViewBindings.findChildViewById(rootView, id);
      if (beautyNone == null) {
        break missingId;
      }

      return new LayoutBeautyBinding((RelativeLayout) rootView, beauty1, beauty2, beauty3, beauty4,
          beautyNone);
    }
    // Converts the failing integer ID back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
