/*
 * Binds the item_luck_record layout into one object, so callers reach its six child views through
 * typed fields instead of repeated lookups. Either inflate overload inflates the layout and hands
 * the root to bind, which finds every child by id and fails fast if any is absent. bind can also
 * be called directly on a view inflated elsewhere. The instance holds only final references, so it
 * cannot change once built, and getRoot returns the same RelativeLayout each time.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RRelativeLayout;

import image.view.WebImageProxyView;

public final class ItemLuckRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RRelativeLayout luckRecordImageParent;

  @NonNull
  public final TextView tvLuckRecordName;

  @NonNull
  public final TextView tvLuckRecordNum;

  @NonNull
  public final TextView tvLuckRecordTime;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final WebImageProxyView webImage;

  private ItemLuckRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RRelativeLayout luckRecordImageParent, @NonNull TextView tvLuckRecordName,
      @NonNull TextView tvLuckRecordNum, @NonNull TextView tvLuckRecordTime,
      @NonNull TextView tvNum, @NonNull WebImageProxyView webImage) {
    this.rootView = rootView;
    this.luckRecordImageParent = luckRecordImageParent;
    this.tvLuckRecordName = tvLuckRecordName;
    this.tvLuckRecordNum = tvLuckRecordNum;
    this.tvLuckRecordTime = tvLuckRecordTime;
    this.tvNum = tvNum;
    this.webImage = webImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters to the root. It
    // also makes inflate return the item root itself rather than the parent, and the item root is
    // what bind needs.
    View root = inflater.inflate(R.layout.item_luck_record, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it; with the
    // one-argument overload the root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it is about to look up before searching, so a break out of this
    // labelled block leaves id naming the first view that was not found. Lookups run in this order
    // and stop at the first miss.
    missingId: {
      id = R.id.luck_record_image_parent;
      RRelativeLayout luckRecordImageParent = ViewBindings.findChildViewById(rootView, R.id.luck_record_image_parent);
      if (luckRecordImageParent == null) {
        break missingId;
      }

      id = R.id.tv_luck_record_name;
      TextView tvLuckRecordName = ViewBindings.findChildViewById(rootView, R.id.tv_luck_record_name);
      if (tvLuckRecordName == null) {
        break missingId;
      }

      id = R.id.tv_luck_record_num;
      TextView tvLuckRecordNum = ViewBindings.findChildViewById(rootView, R.id.tv_luck_record_num);
      if (tvLuckRecordNum == null) {
        break missingId;
      }

      id = R.id.tv_luck_record_time;
      TextView tvLuckRecordTime = ViewBindings.findChildViewById(rootView, R.id.tv_luck_record_time);
      if (tvLuckRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.tv_num);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.web_image;
      WebImageProxyView webImage = ViewBindings.findChildViewById(rootView, R.id.web_image);
      if (webImage == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout and would throw ClassCastException otherwise.
      return new ItemLuckRecordBinding((RelativeLayout) rootView, luckRecordImageParent,
          tvLuckRecordName, tvLuckRecordNum, tvLuckRecordTime, tvNum, webImage);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_num, for
    // example, yields a message ending in id/tv_num rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
