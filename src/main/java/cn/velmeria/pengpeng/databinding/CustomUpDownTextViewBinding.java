/*
 * Binds the custom_up_down_text_view layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout to parent
 * and then binds parent itself, so getRoot returns that parent rather than a view created here.
 * bind looks up the content layout and three text views in a fixed order and keeps them in final
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class CustomUpDownTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView upDownTextOne;

  @NonNull
  public final TextView upDownTextThree;

  @NonNull
  public final TextView upDownTextTwo;

  private CustomUpDownTextViewBinding(@NonNull View rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView upDownTextOne,
      @NonNull TextView upDownTextThree, @NonNull TextView upDownTextTwo) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.upDownTextOne = upDownTextOne;
    this.upDownTextThree = upDownTextThree;
    this.upDownTextTwo = upDownTextTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUpDownTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once, with the name "parent", because the views have nowhere
    // else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so its result is ignored and parent
    // is bound instead.
    inflater.inflate(R.layout.custom_up_down_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomUpDownTextViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run as content_layout, then one, three, two. If several are absent, only the first
    // in that order is reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.up_down_text_one;
      TextView upDownTextOne = ViewBindings.findChildViewById(rootView, id);
      if (upDownTextOne == null) {
        break missingId;
      }

      id = R.id.up_down_text_three;
      TextView upDownTextThree = ViewBindings.findChildViewById(rootView, id);
      if (upDownTextThree == null) {
        break missingId;
      }

      id = R.id.up_down_text_two;
      TextView upDownTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (upDownTextTwo == null) {
        break missingId;
      }

      return new CustomUpDownTextViewBinding(rootView, contentLayout, upDownTextOne,
          upDownTextThree, upDownTextTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
