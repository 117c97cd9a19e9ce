/*
 * Binds the open-box result message layout, giving direct access to its image, date text and
 * content text. inflate inflates that layout and hands the root to bind. bind finds the three
 * children by id, in order, and throws a NullPointerException naming the first id not found.
 * Otherwise it returns a binding rooted at a LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemMessageOpenBoxResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebImageProxyView ivContent;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView tvContent;

  private ItemMessageOpenBoxResultBinding(@NonNull LinearLayout rootView,
      @NonNull WebImageProxyView ivContent, @NonNull TextView textDate,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.textDate = textDate;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageOpenBoxResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageOpenBoxResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned; a requested attach then
    // calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_open_box_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageOpenBoxResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported
    int id;
    // A null lookup breaks out with id left at that view, e.g. a missing text_date stops before
    // tv_content is looked up.
    missingId: {
      id = R.id.iv_content;
      WebImageProxyView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast unchecked, so it must be a LinearLayout.
      return new ItemMessageOpenBoxResultBinding((LinearLayout) rootView, ivContent, textDate,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
