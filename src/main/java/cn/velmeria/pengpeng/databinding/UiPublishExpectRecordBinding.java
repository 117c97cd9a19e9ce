/*
 * Binds the publish-expect record layout, a LinearLayout root holding a RecyclerView, a TextView
 * and a FrameLayout, to typed fields. inflate creates the tree from
 * R.layout.ui_publish_expect_record and passes it to bind. bind checks three ids in order and
 * throws naming the first one not found; otherwise it returns a binding whose fields never change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiPublishExpectRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvPublishExpectRecord;

  @NonNull
  public final TextView publishAgainText;

  @NonNull
  public final FrameLayout publishExpectAgain;

  private UiPublishExpectRecordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvPublishExpectRecord, @NonNull TextView publishAgainText,
      @NonNull FrameLayout publishExpectAgain) {
    this.rootView = rootView;
    this.lvPublishExpectRecord = lvPublishExpectRecord;
    this.publishAgainText = publishAgainText;
    this.publishExpectAgain = publishExpectAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPublishExpectRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout root, then adds it to the parent
   * only on request; parent must be non-null in that case.
   */
  @NonNull
  public static UiPublishExpectRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_publish_expect_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPublishExpectRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The resource ids mix snake_case and camelCase names; each must exist under the root, or the
    // block breaks to the throw.
    missingId: {
      id = R.id.lv_publish_expect_record;
      RecyclerView lvPublishExpectRecord = ViewBindings.findChildViewById(rootView, id);
      if (lvPublishExpectRecord == null) {
        break missingId;
      }

      id = R.id.publishAgainText;
      TextView publishAgainText = ViewBindings.findChildViewById(rootView, id);
      if (publishAgainText == null) {
        break missingId;
      }

      id = R.id.publishExpectAgain;
      FrameLayout publishExpectAgain = ViewBindings.findChildViewById(rootView, id);
      if (publishExpectAgain == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than the missing-view message.
      return new UiPublishExpectRecordBinding((LinearLayout) rootView, lvPublishExpectRecord,
          publishAgainText, publishExpectAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
