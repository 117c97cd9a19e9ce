/*
 * Binds the rank area built from layout_room_rank_view. Its six views, two image views, two
 * FrameLayout containers and two RTextView labels, are looked up in a fixed order by bind. bind
 * either returns them all in one object or throws, naming the first missing id.
 * LayoutRoomHeaderBinding.bind calls this bind on its layout_rank_view child, so a failure here
 * also aborts binding the header.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

/**
 * Can be built from a fresh inflation or from an existing view via bind, as the header binding
 * does for its included rank view.
 */
public final class LayoutTalriLixViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLikeRank;

  @NonNull
  public final AppCompatImageView ivWealthRank;

  @NonNull
  public final FrameLayout llLikeRank;

  @NonNull
  public final FrameLayout llWealthRank;

  @NonNull
  public final RTextView tvLikeRank;

  @NonNull
  public final RTextView tvWealthRank;

  private LayoutTalriLixViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLikeRank, @NonNull AppCompatImageView ivWealthRank,
      @NonNull FrameLayout llLikeRank, @NonNull FrameLayout llWealthRank,
      @NonNull RTextView tvLikeRank, @NonNull RTextView tvWealthRank) {
    this.rootView = rootView;
    this.ivLikeRank = ivLikeRank;
    this.ivWealthRank = ivWealthRank;
    this.llLikeRank = llLikeRank;
    this.llWealthRank = llWealthRank;
    this.tvLikeRank = tvLikeRank;
    this.tvWealthRank = tvWealthRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalriLixViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTalriLixViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached from the inflater so bind sees it directly. Attaching happens
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTalriLixViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing one; for example,
    // ivWealthRank is reported if both it and tvLikeRank are absent.
    missingId: {
      id = R.id.ivLikeRank;
      AppCompatImageView ivLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeRank == null) {
        break missingId;
      }

      id = R.id.ivWealthRank;
      AppCompatImageView ivWealthRank = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthRank == null) {
        break missingId;
      }

      id = R.id.llLikeRank;
      FrameLayout llLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (llLikeRank == null) {
        break missingId;
      }

      id = R.id.llWealthRank;
      FrameLayout llWealthRank = ViewBindings.findChildViewById(rootView, id);
      if (llWealthRank == null) {
        break missingId;
      }

      id = R.id.tvLikeRank;
      RTextView tvLikeRank = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeRank == null) {
        break missingId;
      }

      id = R.id.tvWealthRank;
      RTextView tvWealthRank = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthRank == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; when called from the header binding, this applies
      // to its layout_rank_view child.
      return new LayoutTalriLixViewBinding((LinearLayout) rootView, ivLikeRank, ivWealthRank,
          llLikeRank, llWealthRank, tvLikeRank, tvWealthRank);
    }
    // The message is the fixed prefix followed by the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
