/*
 * Binds the dialog_luckdraw_gift_shard_result layout to typed fields: a ConstraintLayout root
 * holding three AppCompatTextView children and a RelativeLayout. Callers either inflate a fresh
 * tree with one of the two inflate overloads or pass an existing view to bind. Both inflate paths
 * end in bind, the one place that resolves children and builds an instance. The constructor is
 * private and bind calls it only after every child lookup succeeds, so each field of an instance
 * is non-null and never reassigned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class DialogLuckdrawGiftShardResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView giftNameTv;

  @NonNull
  public final AppCompatTextView giftPromptTv;

  @NonNull
  public final AppCompatTextView giftShardNumTv;

  @NonNull
  public final RelativeLayout gitShardRl;

  private DialogLuckdrawGiftShardResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView giftNameTv, @NonNull AppCompatTextView giftPromptTv,
      @NonNull AppCompatTextView giftShardNumTv, @NonNull RelativeLayout gitShardRl) {
    this.rootView = rootView;
    this.giftNameTv = giftNameTv;
    this.giftPromptTv = giftPromptTv;
    this.giftShardNumTv = giftShardNumTv;
    this.gitShardRl = gitShardRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckdrawGiftShardResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckdrawGiftShardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, while false keeps
    // the root detached; the next line attaches it only on request, and bind then sees the same
    // root either way.
    View root = inflater.inflate(R.layout.dialog_luckdraw_gift_shard_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckdrawGiftShardResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.gift_name_tv;
      AppCompatTextView giftNameTv = ViewBindings.findChildViewById(rootView, id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.gift_prompt_tv;
      AppCompatTextView giftPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (giftPromptTv == null) {
        break missingId;
      }

      id = R.id.gift_shard_num_tv;
      AppCompatTextView giftShardNumTv = ViewBindings.findChildViewById(rootView, id);
      if (giftShardNumTv == null) {
        break missingId;
      }

      id = R.id.git_shard_rl;
      RelativeLayout gitShardRl = ViewBindings.findChildViewById(rootView, id);
      if (gitShardRl == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here even when all four children exist.
      return new DialogLuckdrawGiftShardResultBinding((ConstraintLayout) rootView, giftNameTv,
          giftPromptTv, giftShardNumTv, gitShardRl);
    }
    // Converts the numeric id into its full resource name of the form package:type/entry, so the
    // exception message names the view the layout lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
