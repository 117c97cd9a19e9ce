/*
 * Binds the magic finger sending panel: a LinearLayout root with a coin text and a RecyclerView.
 * inflate builds R.layout.view_send_magic_finger and calls bind. bind looks up magic_my_coin,
 * takes the root itself as rootLayout, then looks up view_mozhi_recycler. It throws
 * NullPointerException naming the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewSendMagicFingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView magicMyCoin;

  /**
   * rootLayout is the same LinearLayout that getRoot returns, so the two references are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView viewMozhiRecycler;

  private ViewSendMagicFingerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView magicMyCoin, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView viewMozhiRecycler) {
    this.rootView = rootView;
    this.magicMyCoin = magicMyCoin;
    this.rootLayout = rootLayout;
    this.viewMozhiRecycler = viewMozhiRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendMagicFingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendMagicFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachToParent set to true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.view_send_magic_finger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendMagicFingerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_my_coin;
      TextView magicMyCoin = ViewBindings.findChildViewById(rootView, id);
      if (magicMyCoin == null) {
        break missingId;
      }

      // The root is taken by cast rather than by findChildViewById, which searches only the root's
      // children. This step sits between the two lookups but cannot break out of the block, so
      // only magic_my_coin or view_mozhi_recycler can appear in the error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.view_mozhi_recycler;
      RecyclerView viewMozhiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (viewMozhiRecycler == null) {
        break missingId;
      }

      return new ViewSendMagicFingerBinding((LinearLayout) rootView, magicMyCoin, rootLayout,
          viewMozhiRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
