/*
 * Binds the item_official_msg_article_pic layout to five typed fields: an arrow image, a web
 * image, a nested LinearLayout, a plain View and a title text. inflate builds the tree and passes
 * its root to bind. bind resolves each child by ID and throws a NullPointerException naming the
 * first absent ID; otherwise it builds the binding around the LinearLayout root.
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

import image.view.WebImageProxyView;

public final class ItemOfficialMsgArticlePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleArrow;

  @NonNull
  public final WebImageProxyView articleImage;

  /**
   * articleLay is found by ID among the root's descendants, so it is a separate LinearLayout from
   * the one getRoot returns.
   */
  @NonNull
  public final LinearLayout articleLay;

  /**
   * Typed as a plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View articleLine;

  @NonNull
  public final TextView articleTitle;

  private ItemOfficialMsgArticlePicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleArrow, @NonNull WebImageProxyView articleImage,
      @NonNull LinearLayout articleLay, @NonNull View articleLine, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleArrow = articleArrow;
    this.articleImage = articleImage;
    this.articleLay = articleLay;
    this.articleLine = articleLine;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialMsgArticlePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialMsgArticlePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root the parent's layout params
    // without adding it yet.
    View root = inflater.inflate(R.layout.item_official_msg_article_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialMsgArticlePicBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order: arrow, image, lay, line, title. The first null stops the search,
    // and later IDs are not checked.
    missingId: {
      id = R.id.article_arrow;
      ImageView articleArrow = ViewBindings.findChildViewById(rootView, id);
      if (articleArrow == null) {
        break missingId;
      }

      id = R.id.article_image;
      WebImageProxyView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_lay;
      LinearLayout articleLay = ViewBindings.findChildViewById(rootView, id);
      if (articleLay == null) {
        break missingId;
      }

      id = R.id.article_line;
      View articleLine = ViewBindings.findChildViewById(rootView, id);
      if (articleLine == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views. The cast requires the inflated
      // root to be a LinearLayout.
      return new ItemOfficialMsgArticlePicBinding((LinearLayout) rootView, articleArrow,
          articleImage, articleLay, articleLine, articleTitle);
    }
    // Reports the ID left in id by the failed step, e.g. article_line when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
