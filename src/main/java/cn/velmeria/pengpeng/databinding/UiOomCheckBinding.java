/*
 * Wraps the ui_oom_check layout: a ScrollView root holding eight buttons bt1 to bt8, an EditText
 * etDigtal and a TextView tvDashboard. Each inflate path inflates the layout and ends in bind.
 * bind resolves every child by id in field order and builds the object only when all ten are
 * found. After that, callers reach each view through the public final fields without any further
 * lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiOomCheckBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bt1;

  @NonNull
  public final Button bt2;

  @NonNull
  public final Button bt3;

  @NonNull
  public final Button bt4;

  @NonNull
  public final Button bt5;

  @NonNull
  public final Button bt6;

  @NonNull
  public final Button bt7;

  @NonNull
  public final Button bt8;

  @NonNull
  public final EditText etDigtal;

  @NonNull
  public final TextView tvDashboard;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument against null.
   */
  private UiOomCheckBinding(@NonNull ScrollView rootView, @NonNull Button bt1, @NonNull Button bt2,
      @NonNull Button bt3, @NonNull Button bt4, @NonNull Button bt5, @NonNull Button bt6,
      @NonNull Button bt7, @NonNull Button bt8, @NonNull EditText etDigtal,
      @NonNull TextView tvDashboard) {
    this.rootView = rootView;
    this.bt1 = bt1;
    this.bt2 = bt2;
    this.bt3 = bt3;
    this.bt4 = bt4;
    this.bt5 = bt5;
    this.bt6 = bt6;
    this.bt7 = bt7;
    this.bt8 = bt8;
    this.etDigtal = etDigtal;
    this.tvDashboard = tvDashboard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiOomCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params for the root, so layout_
    // attributes on the XML root are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOomCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false returns the ScrollView itself, which
    // bind needs, instead of returning parent.
    View root = inflater.inflate(R.layout.ui_oom_check, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws NullPointerException, so attachToParent true
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiOomCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in field order and stop at the first absent view. If bt1 and bt5 are both
      // absent, the error names bt1 and bt5 is never searched.
      Button bt1 = ViewBindings.findChildViewById(rootView, R.id.bt1);
      if (bt1 == null) {
        id = R.id.bt1;
        break missingId;
      }

      Button bt2 = ViewBindings.findChildViewById(rootView, R.id.bt2);
      if (bt2 == null) {
        id = R.id.bt2;
        break missingId;
      }

      Button bt3 = ViewBindings.findChildViewById(rootView, R.id.bt3);
      if (bt3 == null) {
        id = R.id.bt3;
        break missingId;
      }

      Button bt4 = ViewBindings.findChildViewById(rootView, R.id.bt4);
      if (bt4 == null) {
        id = R.id.bt4;
        break missingId;
      }

      Button bt5 = ViewBindings.findChildViewById(rootView, R.id.bt5);
      if (bt5 == null) {
        id = R.id.bt5;
        break missingId;
      }

      Button bt6 = ViewBindings.findChildViewById(rootView, R.id.bt6);
      if (bt6 == null) {
        id = R.id.bt6;
        break missingId;
      }

      Button bt7 = ViewBindings.findChildViewById(rootView, R.id.bt7);
      if (bt7 == null) {
        id = R.id.bt7;
        break missingId;
      }

      Button bt8 = ViewBindings.findChildViewById(rootView, R.id.bt8);
      if (bt8 == null) {
        id = R.id.bt8;
        break missingId;
      }

      // Assigning to EditText checks the found view's class; a view with this id of an unrelated
      // type throws ClassCastException instead of being reported as absent.
      EditText etDigtal = ViewBindings.findChildViewById(rootView, R.id.et_digtal);
      if (etDigtal == null) {
        id = R.id.et_digtal;
        break missingId;
      }

      TextView tvDashboard = ViewBindings.findChildViewById(rootView, R.id.tv_dashboard);
      if (tvDashboard == null) {
        id = R.id.tv_dashboard;
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, otherwise ClassCastException.
      return new UiOomCheckBinding((ScrollView) rootView, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8,
          etDigtal, tvDashboard);
    }
    // getResourceName turns the int id back into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
