/*
 * Binds a layout whose RelativeLayout root holds a refresh TextView and a LabelOfficialEditLayout.
 * inflate builds the tree and calls bind. bind finds btnRefresh first, then labelFlowLayout, and
 * returns the holder only when both exist; otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

import profile.label.LabelOfficialEditLayout;

public final class FragmentOfficialLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final LabelOfficialEditLayout labelFlowLayout;

  private FragmentOfficialLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRefresh, @NonNull LabelOfficialEditLayout labelFlowLayout) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.labelFlowLayout = labelFlowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficialLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficialLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching applies its layout params. The attach step
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_official_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficialLabelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id below.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // Reached only when btnRefresh was found, so a failure here reports R.id.labelFlowLayout.
      // When both views are absent, only btnRefresh is reported.
      id = R.id.labelFlowLayout;
      LabelOfficialEditLayout labelFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelFlowLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a RelativeLayout.
      return new FragmentOfficialLabelBinding((RelativeLayout) rootView, btnRefresh,
          labelFlowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
