/*
 * Binds the three child views of meet_card_expect_v2_layout, which sit under a ConstraintLayout
 * root. The inflate overloads build the view tree and pass its root to bind, which looks up each
 * child by id and throws, naming the first missing one. A returned binding therefore never has a
 * null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MeetCardExpectV2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView meetCardExpectContent;

  @NonNull
  public final TextView meetCardExpectDesc;

  @NonNull
  public final ImageView meetCardExpectStartIcon;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private MeetCardExpectV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView meetCardExpectContent, @NonNull TextView meetCardExpectDesc,
      @NonNull ImageView meetCardExpectStartIcon) {
    this.rootView = rootView;
    this.meetCardExpectContent = meetCardExpectContent;
    this.meetCardExpectDesc = meetCardExpectDesc;
    this.meetCardExpectStartIcon = meetCardExpectStartIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardExpectV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater gives the root matching layout params, and attaching is done
   * separately by addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static MeetCardExpectV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_card_expect_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardExpectV2LayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found. For example, if the content view exists but the description does not, id is
    // R.id.meet_card_expect_desc when the exception is built.
    int id;
    missingId: {
      id = R.id.meet_card_expect_content;
      TextView meetCardExpectContent = ViewBindings.findChildViewById(rootView, id);
      if (meetCardExpectContent == null) {
        break missingId;
      }

      id = R.id.meet_card_expect_desc;
      TextView meetCardExpectDesc = ViewBindings.findChildViewById(rootView, id);
      if (meetCardExpectDesc == null) {
        break missingId;
      }

      id = R.id.meet_card_expect_start_icon;
      ImageView meetCardExpectStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetCardExpectStartIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new MeetCardExpectV2LayoutBinding((ConstraintLayout) rootView, meetCardExpectContent,
          meetCardExpectDesc, meetCardExpectStartIcon);
    }
    // Reached only by a break out of the labelled block, never after a successful bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
