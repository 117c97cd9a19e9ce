/*
 * Maps the activity_trading_layout views, under a ConstraintLayout root, onto typed final fields:
 * a list, coin labels, an empty-state text, a preview card, a sell action, a refresh container and
 * a progress bar. Both inflate overloads end in bind, so a binding always comes from a root that
 * passed bind's checks. bind looks up the required ids one after another, in the same order as the
 * fields, and calls the private constructor only when none is missing. A missing id stops the walk
 * and raises a NullPointerException that names it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.VPSwipeRefreshLayout;
import cn.velmeria.pengpeng.R;

public final class ActivityTradingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final AppCompatTextView currentCoin;

  @NonNull
  public final AppCompatTextView currentCoinPay;

  /**
   * An ordinary required view found by id like the others; bind fails if the layout lacks it.
   */
  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final CardView preview;

  @NonNull
  public final AppCompatTextView sell;

  @NonNull
  public final VPSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ProgressBar waitingProgressbar;

  private ActivityTradingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appbar, @NonNull RecyclerView content,
      @NonNull AppCompatTextView currentCoin, @NonNull AppCompatTextView currentCoinPay,
      @NonNull AppCompatTextView emptyView, @NonNull CardView preview,
      @NonNull AppCompatTextView sell, @NonNull VPSwipeRefreshLayout swipeRefreshLayout,
      @NonNull ProgressBar waitingProgressbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.currentCoin = currentCoin;
    this.currentCoinPay = currentCoinPay;
    this.emptyView = emptyView;
    this.preview = preview;
    this.sell = sell;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.waitingProgressbar = waitingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing attaches the root or gives it container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // relies on; the parent, if given, still shapes the layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_trading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches, so a break leaves the failing id in place. For example,
    // with current_coin_pay missing, appbar, content and current_coin resolve, the block exits at
    // the fourth step, and only current_coin_pay is named even if sell or later views are missing
    // as well.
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

      id = R.id.current_coin;
      AppCompatTextView currentCoin = ViewBindings.findChildViewById(rootView, id);
      if (currentCoin == null) {
        break missingId;
      }

      id = R.id.current_coin_pay;
      AppCompatTextView currentCoinPay = ViewBindings.findChildViewById(rootView, id);
      if (currentCoinPay == null) {
        break missingId;
      }

      id = R.id.empty_view;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.preview;
      CardView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.sell;
      AppCompatTextView sell = ViewBindings.findChildViewById(rootView, id);
      if (sell == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      VPSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.waiting_progressbar;
      ProgressBar waitingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressbar == null) {
        break missingId;
      }

      // Reached only when all the lookups have found a view; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityTradingLayoutBinding((ConstraintLayout) rootView, appbar, content,
          currentCoin, currentCoinPay, emptyView, preview, sell, swipeRefreshLayout,
          waitingProgressbar);
    }
    // Only a break from the labeled block reaches this line. The resource name gives a readable id
    // in the message instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
