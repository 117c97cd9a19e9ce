/*
 * Binds the three views of layout_content_record to typed fields: a MomentLinkTextView, a TextView
 * and a RecordViewNew. inflate attaches the layout into the given parent and binds that parent.
 * bind looks up record_text, record_text_more and record_view in that order and throws a
 * NullPointerException naming the first one that is missing.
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

public final class LayoutContentRecordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView recordText;

  @NonNull
  public final TextView recordTextMore;

  @NonNull
  public final RecordViewNew recordView;

  private LayoutContentRecordBinding(@NonNull View rootView, @NonNull MomentLinkTextView recordText,
      @NonNull TextView recordTextMore, @NonNull RecordViewNew recordView) {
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
  public static LayoutContentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout under parent, so the binding's root becomes
    // parent itself rather than the inflated view.
    inflater.inflate(R.layout.layout_content_record, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id on the failed lookup. For example, if only record_view is missing, the
    // first two lookups pass, id becomes R.id.record_view and the message names it.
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

      return new LayoutContentRecordBinding(rootView, recordText, recordTextMore, recordView);
    }
    // Reached only after a break. Throwing instead of returning null means callers never receive a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
