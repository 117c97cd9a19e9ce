/*
 * Binds the custom_seat_random_num_view layout: a RelativeLayout root holding first, second and
 * third UpDownTextView children. inflate creates the view tree and passes it to bind, and bind can
 * also be used on a tree inflated elsewhere. Only bind creates instances, and only after every
 * child lookup succeeds, so callers can use all three text fields without null checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatroom.expression.widget.UpDownTextView;

import cn.velmeria.pengpeng.R;

public final class CustomSeatRandomNumViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UpDownTextView firstText;

  @NonNull
  public final UpDownTextView secondText;

  @NonNull
  public final UpDownTextView thirdText;

  private CustomSeatRandomNumViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UpDownTextView firstText, @NonNull UpDownTextView secondText,
      @NonNull UpDownTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same tree as attaching
    // directly; with a null parent and attachToParent true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_seat_random_num_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSeatRandomNumViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The id variable records which lookup failed; e.g. with first_text present and third_text
    // absent, the exception names third_text.
    missingId: {
      id = R.id.first_text;
      UpDownTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      UpDownTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      UpDownTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new CustomSeatRandomNumViewBinding((RelativeLayout) rootView, firstText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
