/*
 * Holds typed references to the four views of the trade details screen, found once by id. The
 * inflate overloads build the view tree without attaching it and add it to the parent themselves
 * on request, then pass the root to bind. bind looks up each required child in turn and stops at
 * the first one it cannot find, reporting that view's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ActivityMyTradeDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final ProgressBar waitingProgressbar;

  private ActivityMyTradeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appbar, @NonNull RecyclerView content,
      @NonNull AppCompatTextView emptyView, @NonNull ProgressBar waitingProgressbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.emptyView = emptyView;
    this.waitingProgressbar = waitingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTradeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent's layout params still apply, then attaches
    // with addView when asked, so the root passed to bind is always the layout's own top view.
    View root = inflater.inflate(R.layout.activity_my_trade_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTradeDetailsBinding bind(@NonNull View rootView) {
    // id always holds the last id that was looked up, so after a break out of the block it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.waiting_progressbar;
      ProgressBar waitingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout.
      return new ActivityMyTradeDetailsBinding((ConstraintLayout) rootView, appbar, content,
          emptyView, waitingProgressbar);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
