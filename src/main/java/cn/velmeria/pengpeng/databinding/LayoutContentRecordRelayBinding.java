/*
 * Binds record_text, record_text_more and record_view from layout_content_record_relay. These are
 * the same ids and field types as LayoutContentRecordBinding, read from a different layout
 * resource. inflate attaches that layout into the caller's parent and binds the parent. bind
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import moment.widget.MomentLinkTextView;
import moment.widget.RecordViewNew;

public final class LayoutContentRecordRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView recordText;

  @NonNull
  public final TextView recordTextMore;

  @NonNull
  public final RecordViewNew recordView;

  /**
   * Only bind calls this, after all three lookups have succeeded, so none of the fields can be
   * null.
   */
  private LayoutContentRecordRelayBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView recordText, @NonNull TextView recordTextMore,
      @NonNull RecordViewNew recordView) {
    this.rootView = rootView;
    this.recordText = recordText;
    this.recordTextMore = recordTextMore;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentRecordRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or search, so it is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views as children of parent. The returned view is parent and is ignored.
    inflater.inflate(R.layout.layout_content_record_relay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentRecordRelayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent id. If record_text is missing, id stays R.id.record_text
    // and the other two are never searched.
    missingId: {
      id = R.id.record_text;
      MomentLinkTextView recordText = ViewBindings.findChildViewById(rootView, id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.record_text_more;
      TextView recordTextMore = ViewBindings.findChildViewById(rootView, id);
      if (recordTextMore == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordViewNew recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      return new LayoutContentRecordRelayBinding(rootView, recordText, recordTextMore, recordView);
    }
    // Resolves the saved id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
