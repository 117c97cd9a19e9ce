/*
 * Binds the entry widget layout's seven named child views into final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate R.layout.lay_entry_widget and hand the
 * resulting root to bind. bind resolves every ID under that root and builds the binding only when
 * all seven are found. The first missing view aborts binding with a NullPointerException naming
 * its resource entry, and the root must be a RelativeLayout or the cast in bind fails.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayEntryWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView entryWidgetCircleAltImg2;

  @NonNull
  public final FrameLayout entryWidgetCircleLay;

  @NonNull
  public final CircleWebImageProxyView entryWidgetCircleLayImg2;

  @NonNull
  public final LinearLayout entryWidgetLay;

  @NonNull
  public final ImageView entryWidgetLayClose;

  @NonNull
  public final WebImageProxyView entryWidgetLayImg2;

  @NonNull
  public final TextView entryWidgetLayText;

  private LayEntryWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView entryWidgetCircleAltImg2, @NonNull FrameLayout entryWidgetCircleLay,
      @NonNull CircleWebImageProxyView entryWidgetCircleLayImg2,
      @NonNull LinearLayout entryWidgetLay, @NonNull ImageView entryWidgetLayClose,
      @NonNull WebImageProxyView entryWidgetLayImg2, @NonNull TextView entryWidgetLayText) {
    this.rootView = rootView;
    this.entryWidgetCircleAltImg2 = entryWidgetCircleAltImg2;
    this.entryWidgetCircleLay = entryWidgetCircleLay;
    this.entryWidgetCircleLayImg2 = entryWidgetCircleLayImg2;
    this.entryWidgetLay = entryWidgetLay;
    this.entryWidgetLayClose = entryWidgetLayClose;
    this.entryWidgetLayImg2 = entryWidgetLayImg2;
    this.entryWidgetLayText = entryWidgetLayText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayEntryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayEntryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attachment is left false here and done by hand below.
    View root = inflater.inflate(R.layout.lay_entry_widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayEntryWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up, so breaking out of this labeled block
    // leaves id holding the first ID that was not found.
    missingId: {
      id = R.id.entry_widget_circle_alt_img2;
      ImageView entryWidgetCircleAltImg2 = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetCircleAltImg2 == null) {
        break missingId;
      }

      id = R.id.entry_widget_circle_lay;
      FrameLayout entryWidgetCircleLay = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetCircleLay == null) {
        break missingId;
      }

      id = R.id.entry_widget_circle_lay_img2;
      CircleWebImageProxyView entryWidgetCircleLayImg2 = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetCircleLayImg2 == null) {
        break missingId;
      }

      id = R.id.entry_widget_lay;
      LinearLayout entryWidgetLay = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetLay == null) {
        break missingId;
      }

      id = R.id.entry_widget_lay_close;
      ImageView entryWidgetLayClose = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetLayClose == null) {
        break missingId;
      }

      id = R.id.entry_widget_lay_img2;
      WebImageProxyView entryWidgetLayImg2 = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetLayImg2 == null) {
        break missingId;
      }

      id = R.id.entry_widget_lay_text;
      TextView entryWidgetLayText = ViewBindings.findChildViewById(rootView, id);
      if (entryWidgetLayText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the cast throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new LayEntryWidgetBinding((RelativeLayout) rootView, entryWidgetCircleAltImg2,
          entryWidgetCircleLay, entryWidgetCircleLayImg2, entryWidgetLay, entryWidgetLayClose,
          entryWidgetLayImg2, entryWidgetLayText);
    }
    // getResourceName turns the integer ID into its full resource name, ending in something like
    // id/entry_widget_lay_text, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
