/*
 * Binds the views of the match-game loading layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes the root to
 * bind, which finds six child views by id and only then builds the binding. Callers holding an
 * already inflated root call bind directly. The first child that cannot be found stops binding
 * with a NullPointerException naming that id, so a returned binding never holds a null view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiMatchGameLoadingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView matchGameFakeImg;

  @NonNull
  public final TextView matchGameLoadedText;

  @NonNull
  public final ImageView matchGameLoadingExit;

  @NonNull
  public final ProgressBar matchGameLoadingProgressBar;

  @NonNull
  public final TextView matchGameLoadingText;

  @NonNull
  public final RelativeLayout matchGameProgress;

  private UiMatchGameLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView matchGameFakeImg, @NonNull TextView matchGameLoadedText,
      @NonNull ImageView matchGameLoadingExit, @NonNull ProgressBar matchGameLoadingProgressBar,
      @NonNull TextView matchGameLoadingText, @NonNull RelativeLayout matchGameProgress) {
    this.rootView = rootView;
    this.matchGameFakeImg = matchGameFakeImg;
    this.matchGameLoadedText = matchGameLoadedText;
    this.matchGameLoadingExit = matchGameLoadingExit;
    this.matchGameLoadingProgressBar = matchGameLoadingProgressBar;
    this.matchGameLoadingText = matchGameLoadingText;
    this.matchGameProgress = matchGameProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMatchGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so nothing is attached and the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMatchGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here even when the caller asks to attach, because
    // LayoutInflater returns the parent rather than the inflated view when attaching, and bind
    // needs this layout's root. Parent is still passed so the inflater can build layout params for
    // it, and the view is added below instead. Attaching with a null parent fails at
    // parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.ui_match_game_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMatchGameLoadingBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor to the error
    // path. Lookups run in this order, so with two views missing the message names the earlier
    // one, e.g. match_game_fake_img before match_game_progress.
    missingId: {
      id = R.id.match_game_fake_img;
      ImageView matchGameFakeImg = ViewBindings.findChildViewById(rootView, id);
      if (matchGameFakeImg == null) {
        break missingId;
      }

      id = R.id.match_game_loaded_text;
      TextView matchGameLoadedText = ViewBindings.findChildViewById(rootView, id);
      if (matchGameLoadedText == null) {
        break missingId;
      }

      id = R.id.match_game_loading_exit;
      ImageView matchGameLoadingExit = ViewBindings.findChildViewById(rootView, id);
      if (matchGameLoadingExit == null) {
        break missingId;
      }

      id = R.id.match_game_loading_progressBar;
      ProgressBar matchGameLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (matchGameLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.match_game_loading_text;
      TextView matchGameLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (matchGameLoadingText == null) {
        break missingId;
      }

      id = R.id.match_game_progress;
      RelativeLayout matchGameProgress = ViewBindings.findChildViewById(rootView, id);
      if (matchGameProgress == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new UiMatchGameLoadingBinding((RelativeLayout) rootView, matchGameFakeImg,
          matchGameLoadedText, matchGameLoadingExit, matchGameLoadingProgressBar,
          matchGameLoadingText, matchGameProgress);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
