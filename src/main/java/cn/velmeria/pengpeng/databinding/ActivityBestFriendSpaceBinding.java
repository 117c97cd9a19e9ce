/*
 * Holds typed references to the views of the activity_best_friend_space layout, so callers avoid
 * repeated id lookups. inflate builds the view tree from that layout and hands its root to bind.
 * bind looks up each of the 23 child ids in a fixed order and passes them all to the private
 * constructor. An instance exists only when every lookup succeeded; otherwise bind throws, naming
 * the first id it could not find. Every field is final and set once, so a built binding never
 * changes which views it points at.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RLinearLayout;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

/**
 * Implementing ViewBinding lets generic code reach the top view through getRoot without knowing
 * this class.
 */
public final class ActivityBestFriendSpaceBinding implements ViewBinding {
  /**
   * The top LinearLayout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null on a built instance, because bind returns only after each
   * of its lookups found a view.
   */
  @NonNull
  public final WebImageProxyView ivConnect;

  @NonNull
  public final WebImageProxyView ivImage;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final CircleWebImageProxyView ivUserLeft;

  @NonNull
  public final CircleWebImageProxyView ivUserRight;

  @NonNull
  public final RelativeLayout llImageParent;

  /**
   * Typed as the third-party RLinearLayout, so a view of another class under this id makes bind
   * fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RLinearLayout llLockParent;

  @NonNull
  public final LinearLayout llProgressParent;

  @NonNull
  public final LinearLayout llSpaceSelectParent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvLockLevel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressLevel;

  @NonNull
  public final TextView tvProgressNextLevel;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvUserLeft;

  @NonNull
  public final TextView tvUserRight;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor just stores them.
   */
  private ActivityBestFriendSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivConnect, @NonNull WebImageProxyView ivImage,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull CircleWebImageProxyView ivUserLeft,
      @NonNull CircleWebImageProxyView ivUserRight, @NonNull RelativeLayout llImageParent,
      @NonNull RLinearLayout llLockParent, @NonNull LinearLayout llProgressParent,
      @NonNull LinearLayout llSpaceSelectParent, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDate, @NonNull TextView tvHint,
      @NonNull TextView tvHint2, @NonNull TextView tvLockLevel, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressLevel, @NonNull TextView tvProgressNextLevel,
      @NonNull TextView tvTitleContent, @NonNull TextView tvTitleDate, @NonNull TextView tvUserLeft,
      @NonNull TextView tvUserRight) {
    this.rootView = rootView;
    this.ivConnect = ivConnect;
    this.ivImage = ivImage;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivUserLeft = ivUserLeft;
    this.ivUserRight = ivUserRight;
    this.llImageParent = llImageParent;
    this.llLockParent = llLockParent;
    this.llProgressParent = llProgressParent;
    this.llSpaceSelectParent = llSpaceSelectParent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
    this.tvLockLevel = tvLockLevel;
    this.tvProgress = tvProgress;
    this.tvProgressLevel = tvProgressLevel;
    this.tvProgressNextLevel = tvProgressNextLevel;
    this.tvTitleContent = tvTitleContent;
    this.tvTitleDate = tvTitleDate;
    this.tvUserLeft = tvUserLeft;
    this.tvUserRight = tvUserRight;
  }

  /**
   * Returns the view bind received, which is the inflated layout's own top view when the binding
   * was built through inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-based layout params and stays detached
   * until the caller adds it, for example with setContentView.
   */
  @NonNull
  public static ActivityBestFriendSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only for layout params and always passes false to the inflater, so root is the
   * layout's own top view, which bind casts to LinearLayout. It then adds root itself when
   * attachToParent is true. In that case parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityBestFriendSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_best_friend_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids one at a time in field order, and the first null aborts. With both tvHint and
   * tvHint2 absent, the error names tvHint only. rootView must be a LinearLayout, since the
   * constructor call casts it.
   */
  @NonNull
  public static ActivityBestFriendSpaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Leaving this labelled block is the only way to reach the throw below; full success returns
    // from inside it.
    missingId: {
      id = R.id.ivConnect;
      WebImageProxyView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.ivImage;
      WebImageProxyView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivUserLeft;
      CircleWebImageProxyView ivUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLeft == null) {
        break missingId;
      }

      id = R.id.ivUserRight;
      CircleWebImageProxyView ivUserRight = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRight == null) {
        break missingId;
      }

      id = R.id.llImageParent;
      RelativeLayout llImageParent = ViewBindings.findChildViewById(rootView, id);
      if (llImageParent == null) {
        break missingId;
      }

      id = R.id.llLockParent;
      RLinearLayout llLockParent = ViewBindings.findChildViewById(rootView, id);
      if (llLockParent == null) {
        break missingId;
      }

      id = R.id.llProgressParent;
      LinearLayout llProgressParent = ViewBindings.findChildViewById(rootView, id);
      if (llProgressParent == null) {
        break missingId;
      }

      id = R.id.llSpaceSelectParent;
      LinearLayout llSpaceSelectParent = ViewBindings.findChildViewById(rootView, id);
      if (llSpaceSelectParent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tvLockLevel;
      TextView tvLockLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLockLevel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressLevel;
      TextView tvProgressLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressLevel == null) {
        break missingId;
      }

      id = R.id.tvProgressNextLevel;
      TextView tvProgressNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNextLevel == null) {
        break missingId;
      }

      id = R.id.tvTitleContent;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tvTitleDate;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      id = R.id.tvUserLeft;
      TextView tvUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLeft == null) {
        break missingId;
      }

      id = R.id.tvUserRight;
      TextView tvUserRight = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRight == null) {
        break missingId;
      }

      // Reached only when all 23 lookups gave non-null views, so no field of the new binding is
      // null.
      return new ActivityBestFriendSpaceBinding((LinearLayout) rootView, ivConnect, ivImage, ivLeft,
          ivRight, ivUserLeft, ivUserRight, llImageParent, llLockParent, llProgressParent,
          llSpaceSelectParent, progressBar, recyclerView, tvDate, tvHint, tvHint2, tvLockLevel,
          tvProgress, tvProgressLevel, tvProgressNextLevel, tvTitleContent, tvTitleDate, tvUserLeft,
          tvUserRight);
    }
    // getResourceName turns the int id into its package:type/name form, so the message ends in
    // id/tvDate when tvDate was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding: a required view that is absent is reported as this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
