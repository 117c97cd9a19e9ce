/*
 * Binds the common_record_ui layout's views to typed fields. inflate builds the tree and hands its
 * root to bind, which resolves nineteen children by id in a fixed order and then calls the private
 * constructor. The root RelativeLayout is exposed twice, through getRoot and through
 * v5CommonHeader, so both refer to the same object. Any child missing from the layout makes bind
 * throw an exception naming it, so no field of a returned binding is null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;
import common.widget.TimerText;

public final class CommonRecordUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ivRecordFailed;

  @NonNull
  public final TextView reRecordBtn;

  @NonNull
  public final TextView recordIntr;

  @NonNull
  public final TextView recordIntrChange;

  @NonNull
  public final LinearLayout recordIntrChangeLayout;

  @NonNull
  public final TextView recordTime;

  /**
   * Distinct from recordTips below; each comes from its own id, record_tip versus record_tips.
   */
  @NonNull
  public final TextView recordTip;

  @NonNull
  public final TextView recordTips;

  @NonNull
  public final TextView recordTitle;

  /**
   * SoundWaveView from common.widget; a different class under record_wave fails the assignment
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final SoundWaveView recordWave;

  @NonNull
  public final RelativeLayout rlControlContainer;

  @NonNull
  public final RelativeLayout rlListener;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView startText;

  /**
   * Looked up by R.id.test_linsten, so renaming this field alone leaves the lookup unchanged.
   */
  @NonNull
  public final TimerText testLinsten;

  @NonNull
  public final TextView tvListener;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  @NonNull
  public final RelativeLayout waveLayout;

  /**
   * Private, with twenty-one parameters in field order; bind is the only caller.
   */
  private CommonRecordUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView ivRecordFailed, @NonNull TextView reRecordBtn,
      @NonNull TextView recordIntr, @NonNull TextView recordIntrChange,
      @NonNull LinearLayout recordIntrChangeLayout, @NonNull TextView recordTime,
      @NonNull TextView recordTip, @NonNull TextView recordTips, @NonNull TextView recordTitle,
      @NonNull SoundWaveView recordWave, @NonNull RelativeLayout rlControlContainer,
      @NonNull RelativeLayout rlListener, @NonNull TextView sendBtn, @NonNull ImageView startBtn,
      @NonNull TextView startText, @NonNull TimerText testLinsten, @NonNull TextView tvListener,
      @NonNull RelativeLayout v5CommonHeader, @NonNull RelativeLayout waveLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivRecordFailed = ivRecordFailed;
    this.reRecordBtn = reRecordBtn;
    this.recordIntr = recordIntr;
    this.recordIntrChange = recordIntrChange;
    this.recordIntrChangeLayout = recordIntrChangeLayout;
    this.recordTime = recordTime;
    this.recordTip = recordTip;
    this.recordTips = recordTips;
    this.recordTitle = recordTitle;
    this.recordWave = recordWave;
    this.rlControlContainer = rlControlContainer;
    this.rlListener = rlListener;
    this.sendBtn = sendBtn;
    this.startBtn = startBtn;
    this.startText = startText;
    this.testLinsten = testLinsten;
    this.tvListener = tvListener;
    this.v5CommonHeader = v5CommonHeader;
    this.waveLayout = waveLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRecordUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRecordUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater never adds the root; parent only supplies layout params.
    // addView below attaches on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_record_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRecordUiBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set to it; if only start_btn is absent, the
    // fourteen lookups before it succeed and start_text onward are never tried.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_record_failed;
      ImageView ivRecordFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordFailed == null) {
        break missingId;
      }

      id = R.id.re_record_btn;
      TextView reRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (reRecordBtn == null) {
        break missingId;
      }

      id = R.id.record_intr;
      TextView recordIntr = ViewBindings.findChildViewById(rootView, id);
      if (recordIntr == null) {
        break missingId;
      }

      id = R.id.record_intr_change;
      TextView recordIntrChange = ViewBindings.findChildViewById(rootView, id);
      if (recordIntrChange == null) {
        break missingId;
      }

      id = R.id.record_intr_change_layout;
      LinearLayout recordIntrChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordIntrChangeLayout == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_tip;
      TextView recordTip = ViewBindings.findChildViewById(rootView, id);
      if (recordTip == null) {
        break missingId;
      }

      id = R.id.record_tips;
      TextView recordTips = ViewBindings.findChildViewById(rootView, id);
      if (recordTips == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.record_wave;
      SoundWaveView recordWave = ViewBindings.findChildViewById(rootView, id);
      if (recordWave == null) {
        break missingId;
      }

      id = R.id.rl_control_container;
      RelativeLayout rlControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlControlContainer == null) {
        break missingId;
      }

      id = R.id.rl_listener;
      RelativeLayout rlListener = ViewBindings.findChildViewById(rootView, id);
      if (rlListener == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // TimerText from common.widget; a view of another class under this id fails the assignment
      // cast instead of returning null.
      id = R.id.test_linsten;
      TimerText testLinsten = ViewBindings.findChildViewById(rootView, id);
      if (testLinsten == null) {
        break missingId;
      }

      id = R.id.tv_listener;
      TextView tvListener = ViewBindings.findChildViewById(rootView, id);
      if (tvListener == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it cannot be missing and leaves id untouched;
      // a missing wave_layout after it still reports wave_layout. A non-RelativeLayout root throws
      // ClassCastException here, before the last lookup.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      id = R.id.wave_layout;
      RelativeLayout waveLayout = ViewBindings.findChildViewById(rootView, id);
      if (waveLayout == null) {
        break missingId;
      }

      // This second cast of rootView repeats the earlier one and always succeeds once that has.
      return new CommonRecordUiBinding((RelativeLayout) rootView, closeBtn, ivRecordFailed,
          reRecordBtn, recordIntr, recordIntrChange, recordIntrChangeLayout, recordTime, recordTip,
          recordTips, recordTitle, recordWave, rlControlContainer, rlListener, sendBtn, startBtn,
          startText, testLinsten, tvListener, v5CommonHeader, waveLayout);
    }
    // id holds the lookup that failed; getResourceName expands it to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
