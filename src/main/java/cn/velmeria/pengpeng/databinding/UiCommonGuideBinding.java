/*
 * Binds the ui_common_guide layout: a RelativeLayout root holding an image, an image button and a
 * text view, each found by id in bind. The inflate methods build the tree and then call bind,
 * while other callers may bind an existing tree directly. bind stops at the first absent id and
 * reports it by resource name in a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiCommonGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commomGuideImg;

  @NonNull
  public final ImageButton commonGuideIKnown;

  @NonNull
  public final TextView commonGuideText;

  private UiCommonGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView commomGuideImg,
      @NonNull ImageButton commonGuideIKnown, @NonNull TextView commonGuideText) {
    this.rootView = rootView;
    this.commomGuideImg = commomGuideImg;
    this.commonGuideIKnown = commonGuideIKnown;
    this.commonGuideText = commonGuideText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCommonGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCommonGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and handled by the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_common_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCommonGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This id is checked first. If it is absent, the other two ids are never looked up.
      id = R.id.commom_guide_img;
      ImageView commomGuideImg = ViewBindings.findChildViewById(rootView, id);
      if (commomGuideImg == null) {
        break missingId;
      }

      id = R.id.common_guide_i_known;
      ImageButton commonGuideIKnown = ViewBindings.findChildViewById(rootView, id);
      if (commonGuideIKnown == null) {
        break missingId;
      }

      id = R.id.common_guide_text;
      TextView commonGuideText = ViewBindings.findChildViewById(rootView, id);
      if (commonGuideText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view. The root cast fails if the layout
      // root is not a RelativeLayout.
      return new UiCommonGuideBinding((RelativeLayout) rootView, commomGuideImg, commonGuideIKnown,
          commonGuideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
