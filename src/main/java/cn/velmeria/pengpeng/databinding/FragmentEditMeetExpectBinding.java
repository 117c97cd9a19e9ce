/*
 * Binds the expectation-editing fragment layout, which holds an EditText and four TextViews, and
 * exposes them as final fields. inflate inflates the layout, optionally attaches it to the parent,
 * and passes the root to bind. bind looks up the five children in order and throws on the first
 * one it cannot find, so any binding it returns is fully populated.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class FragmentEditMeetExpectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editCountTv;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView freeCountTv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final TextView publishTv;

  /**
   * Only bind calls this, after all five lookups have returned non-null views.
   */
  private FragmentEditMeetExpectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editCountTv, @NonNull EditText editView, @NonNull TextView freeCountTv,
      @NonNull TextView goldTv, @NonNull TextView publishTv) {
    this.rootView = rootView;
    this.editCountTv = editCountTv;
    this.editView = editView;
    this.freeCountTv = freeCountTv;
    this.goldTv = goldTv;
    this.publishTv = publishTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMeetExpectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMeetExpectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false makes the returned view the layout root itself, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_edit_meet_expect, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMeetExpectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order, from editCountTv through publishTv, and the first null breaks
    // out with its id kept for the message below.
    missingId: {
      id = R.id.editCountTv;
      TextView editCountTv = ViewBindings.findChildViewById(rootView, id);
      if (editCountTv == null) {
        break missingId;
      }

      id = R.id.editView;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.freeCountTv;
      TextView freeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCountTv == null) {
        break missingId;
      }

      id = R.id.goldTv;
      TextView goldTv = ViewBindings.findChildViewById(rootView, id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.publishTv;
      TextView publishTv = ViewBindings.findChildViewById(rootView, id);
      if (publishTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentEditMeetExpectBinding((ConstraintLayout) rootView, editCountTv, editView,
          freeCountTv, goldTv, publishTv);
    }
    // Example: if editView is absent, id holds R.id.editView, and the exception reads "Missing
    // required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
