/*
 * Binds the daily_sign_share layout, giving typed access to its close button, content container,
 * web image card and share RecyclerView. inflate creates the layout and passes its root to bind.
 * bind resolves the four children in order and fails fast, naming the first one it cannot find.
 * Each lookup result is assigned straight to its declared field type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DailySignShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as WebImageProxyView, so the view with id daily_sign_card in the layout must be that
   * class, or the assignment in bind fails.
   */
  @NonNull
  public final WebImageProxyView dailySignCard;

  @NonNull
  public final RecyclerView recyclerviewShare;

  private DailySignShareBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull ConstraintLayout content,
      @NonNull WebImageProxyView dailySignCard, @NonNull RecyclerView recyclerviewShare) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.content = content;
    this.dailySignCard = dailySignCard;
    this.recyclerviewShare = recyclerviewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailySignShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailySignShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the new root in hand for bind. Inflating with
    // attach set to true would return parent instead of the root.
    View root = inflater.inflate(R.layout.daily_sign_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailySignShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The order is closeBtn, content, daily_sign_card, recyclerview_share. A layout missing both
    // content and the card reports content.
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.daily_sign_card;
      WebImageProxyView dailySignCard = ViewBindings.findChildViewById(rootView, id);
      if (dailySignCard == null) {
        break missingId;
      }

      id = R.id.recyclerview_share;
      RecyclerView recyclerviewShare = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewShare == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout. The cast follows all lookups, so a
      // missing child is reported before a wrong root type.
      return new DailySignShareBinding((LinearLayout) rootView, closeBtn, content, dailySignCard,
          recyclerviewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
