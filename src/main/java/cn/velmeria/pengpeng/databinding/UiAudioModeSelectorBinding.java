/*
 * Binds the audio-mode selector layout, exposing five case rows, a no-case label and a
 * restore-default button as typed fields. inflate creates the tree from the layout resource and
 * hands its root to bind, which resolves every child by id. The construction is all-or-nothing:
 * either all seven children are found and the binding is built, or bind throws naming the first
 * absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiAudioModeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five layoutCase fields are separate children, each found under its own id; nothing here
   * relates them beyond being filled in order 1 to 5.
   */
  @NonNull
  public final RelativeLayout layoutCase1;

  @NonNull
  public final RelativeLayout layoutCase2;

  @NonNull
  public final RelativeLayout layoutCase3;

  @NonNull
  public final RelativeLayout layoutCase4;

  @NonNull
  public final RelativeLayout layoutCase5;

  @NonNull
  public final TextView noCase;

  @NonNull
  public final Button restoreDefaultId;

  private UiAudioModeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutCase1, @NonNull RelativeLayout layoutCase2,
      @NonNull RelativeLayout layoutCase3, @NonNull RelativeLayout layoutCase4,
      @NonNull RelativeLayout layoutCase5, @NonNull TextView noCase,
      @NonNull Button restoreDefaultId) {
    this.rootView = rootView;
    this.layoutCase1 = layoutCase1;
    this.layoutCase2 = layoutCase2;
    this.layoutCase3 = layoutCase3;
    this.layoutCase4 = layoutCase4;
    this.layoutCase5 = layoutCase5;
    this.noCase = noCase;
    this.restoreDefaultId = restoreDefaultId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAudioModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, so the root gets no layout params from a container
    // until something adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAudioModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root needed by bind; the optional
    // addView below attaches it afterwards, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ui_audio_mode_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAudioModeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the id that failed. Lookups
    // run in field order, so if both layout_case2 and no_case were absent, only layout_case2 would
    // be reported.
    missingId: {
      id = R.id.layout_case1;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // nothing matches.
      RelativeLayout layoutCase1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase1 == null) {
        break missingId;
      }

      id = R.id.layout_case2;
      RelativeLayout layoutCase2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase2 == null) {
        break missingId;
      }

      id = R.id.layout_case3;
      RelativeLayout layoutCase3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase3 == null) {
        break missingId;
      }

      id = R.id.layout_case4;
      RelativeLayout layoutCase4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase4 == null) {
        break missingId;
      }

      id = R.id.layout_case5;
      RelativeLayout layoutCase5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCase5 == null) {
        break missingId;
      }

      id = R.id.no_case;
      TextView noCase = ViewBindings.findChildViewById(rootView, id);
      if (noCase == null) {
        break missingId;
      }

      id = R.id.restore_default_id;
      Button restoreDefaultId = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefaultId == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new UiAudioModeSelectorBinding((LinearLayout) rootView, layoutCase1, layoutCase2,
          layoutCase3, layoutCase4, layoutCase5, noCase, restoreDefaultId);
    }
    // Converts the failing numeric id into its resource name so the message says which view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
