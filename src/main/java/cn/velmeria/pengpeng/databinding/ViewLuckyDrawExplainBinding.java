/*
 * Binds the lucky-draw explanation layout, which holds an ImageView and a TextView under a
 * LinearLayout root. inflate builds the tree from R.layout.view_lucky_draw_explain, and bind finds
 * both children by id, failing on the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ViewLuckyDrawExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLuckyExplainBack;

  @NonNull
  public final TextView tvLuckyExplainContent;

  private ViewLuckyDrawExplainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLuckyExplainBack, @NonNull TextView tvLuckyExplainContent) {
    this.rootView = rootView;
    this.ivLuckyExplainBack = ivLuckyExplainBack;
    this.tvLuckyExplainContent = tvLuckyExplainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyDrawExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyDrawExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. When attachToParent is
    // true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_lucky_draw_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyDrawExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the content text, so when both are absent the message names
      // iv_lucky_explain_back.
      id = R.id.iv_lucky_explain_back;
      ImageView ivLuckyExplainBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyExplainBack == null) {
        break missingId;
      }

      id = R.id.tv_lucky_explain_content;
      TextView tvLuckyExplainContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyExplainContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root element is not a LinearLayout.
      return new ViewLuckyDrawExplainBinding((LinearLayout) rootView, ivLuckyExplainBack,
          tvLuckyExplainContent);
    }
    // Reached only through break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
