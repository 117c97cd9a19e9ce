/*
 * Wraps the views of the item_cp_daily_memo layout: a ConstraintLayout root holding an avatar
 * image, a memo content container, and three text views for content, date and time. Callers get an
 * instance in one of two ways. inflate builds the view tree from the layout and hands its root to
 * bind. Alternatively, they call bind directly on a tree they already hold. bind resolves each
 * child by id, then either returns a binding whose fields are all set or throws, so later code
 * needs no null checks on the fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemCpDailyMemoBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  @NonNull
  public final LinearLayoutCompat layoutMemoContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ItemCpDailyMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarView,
      @NonNull LinearLayoutCompat layoutMemoContent, @NonNull TextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.layoutMemoContent = layoutMemoContent;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpDailyMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without layout
    // params from any parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpDailyMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below. This way bind
    // receives the layout's own root rather than the parent it was added to, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_cp_daily_memo, parent, false);
    // When attachToParent is true and parent is null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpDailyMemoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. For example, if avatarView and layoutMemoContent resolve but
    // tvContent does not, id is left as R.id.tvContent and control jumps past the return to the
    // throw.
    missingId: {
      id = R.id.avatarView;
      CircleWebImageProxyView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.layoutMemoContent;
      LinearLayoutCompat layoutMemoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemoContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ItemCpDailyMemoBinding((ConstraintLayout) rootView, avatarView,
          layoutMemoContent, tvContent, tvDate, tvTime);
    }
    // Reached only through a break. id still holds the last id assigned, which is the one that
    // failed lookup, and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
