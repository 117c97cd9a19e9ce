/*
 * Binds the ui_intimate_friend_limit layout, a LinearLayoutCompat root with a RecyclerView and a
 * header, to typed fields. The header is exposed as a CommonHeaderBinding rather than as a view.
 * bind finds the header's top view by id and hands it to CommonHeaderBinding.bind, which maps the
 * header's own children. The inflate overloads inflate the layout and pass its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiIntimateFriendLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * A nested binding for the header. Its views are reached through this object, which is built
   * from the view found under v5_common_header.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiIntimateFriendLimitBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerview, @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UiIntimateFriendLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiIntimateFriendLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_intimate_friend_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiIntimateFriendLimitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      // Fetched as a plain View, because the nested binding below, not this class, maps the
      // header's children.
      View v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }
      // Runs only after the header's own id check passes, so an absent header is reported by this
      // method by name. An exception thrown inside CommonHeaderBinding.bind passes straight out of
      // this method, since it does not go through the break path.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiIntimateFriendLimitBinding((LinearLayoutCompat) rootView, recyclerview,
          binding_v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
