/*
 * Binds a list-item layout rooted in a RelativeLayout to typed references: two web-image views,
 * two image views, an RRelativeLayout, a text view and two RTextViews, plus llBg, which is the
 * root itself. Both inflate overloads end in bind, which looks the children up by id in order and
 * throws on the first one missing. getRoot and llBg return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public final class ItemMomentTopicNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView ivIconTopicSmall;

  @NonNull
  public final ImageView ivTopicFire;

  @NonNull
  public final WebImageProxyView ivTopicMy;

  @NonNull
  public final ImageView ivTopicYiqian;

  /**
   * Not a child: bind fills it with rootView, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout llBg;

  @NonNull
  public final RRelativeLayout rlTopicDaiQian;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RTextView tvTopicFire;

  @NonNull
  public final RTextView tvTopicStatus;

  private ItemMomentTopicNewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView ivIconTopicSmall, @NonNull ImageView ivTopicFire,
      @NonNull WebImageProxyView ivTopicMy, @NonNull ImageView ivTopicYiqian,
      @NonNull RelativeLayout llBg, @NonNull RRelativeLayout rlTopicDaiQian,
      @NonNull TextView tvContent, @NonNull RTextView tvTopicFire, @NonNull RTextView tvTopicStatus) {
    this.rootView = rootView;
    this.ivIconTopicSmall = ivIconTopicSmall;
    this.ivTopicFire = ivTopicFire;
    this.ivTopicMy = ivTopicMy;
    this.ivTopicYiqian = ivTopicYiqian;
    this.llBg = llBg;
    this.rlTopicDaiQian = rlTopicDaiQian;
    this.tvContent = tvContent;
    this.tvTopicFire = tvTopicFire;
    this.tvTopicStatus = tvTopicStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTopicNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentTopicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand keeps root as the item itself; LayoutInflater
    // with true would return parent instead. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_moment_topic_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentTopicNewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_icon_topic_small;
      // The lookups search rootView's descendants only, so the root's own id cannot be found this
      // way.
      WebImageProxyView ivIconTopicSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTopicSmall == null) {
        break missingId;
      }

      id = R.id.iv_topic_fire;
      ImageView ivTopicFire = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicFire == null) {
        break missingId;
      }

      id = R.id.iv_topic_my;
      WebImageProxyView ivTopicMy = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicMy == null) {
        break missingId;
      }

      id = R.id.iv_topic_yiqian;
      ImageView ivTopicYiqian = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicYiqian == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, since a descendant search would never
      // match the root and bind would throw. id is left unchanged here, so this step is never the
      // one reported; a root of the wrong type fails at this cast with ClassCastException before
      // the last four lookups run.
      RelativeLayout llBg = (RelativeLayout) rootView;

      id = R.id.rl_topic_dai_qian;
      RRelativeLayout rlTopicDaiQian = ViewBindings.findChildViewById(rootView, id);
      if (rlTopicDaiQian == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_topic_fire;
      RTextView tvTopicFire = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicFire == null) {
        break missingId;
      }

      id = R.id.tv_topic_status;
      RTextView tvTopicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicStatus == null) {
        break missingId;
      }

      // The same cast as llBg, so these two arguments are one object.
      return new ItemMomentTopicNewBinding((RelativeLayout) rootView, ivIconTopicSmall, ivTopicFire,
          ivTopicMy, ivTopicYiqian, llBg, rlTopicDaiQian, tvContent, tvTopicFire, tvTopicStatus);
    }
    // id names the first failed lookup: if rl_topic_dai_qian is missing, the message carries its
    // full resource name and tv_content is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
