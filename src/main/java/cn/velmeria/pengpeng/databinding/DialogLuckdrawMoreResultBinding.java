/*
 * Holds typed references to the views of dialog_luckdraw_more_result: a ConstraintLayout root
 * carrying an AppCompatImageView, a TextView and a RecyclerView. Both inflate overloads build the
 * view tree from that layout and hand it to bind. bind looks up the children in a fixed order and
 * either constructs the binding or throws for the first id it cannot find, so an instance never
 * holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogLuckdrawMoreResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final TextView closeIv;

  @NonNull
  public final RecyclerView moreResults;

  private DialogLuckdrawMoreResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull TextView closeIv,
      @NonNull RecyclerView moreResults) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.closeIv = closeIv;
    this.moreResults = moreResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckdrawMoreResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckdrawMoreResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached in every case; unless attachToParent is true, adding getRoot()
    // to a container is left to the caller.
    View root = inflater.inflate(R.layout.dialog_luckdraw_more_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckdrawMoreResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both bgImage and more_results were absent,
      // the exception names bgImage because its check runs first.
      id = R.id.bgImage;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.close_iv;
      TextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.more_results;
      RecyclerView moreResults = ViewBindings.findChildViewById(rootView, id);
      if (moreResults == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the cast then still requires the
      // root itself to be a ConstraintLayout.
      return new DialogLuckdrawMoreResultBinding((ConstraintLayout) rootView, bgImage, closeIv,
          moreResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
