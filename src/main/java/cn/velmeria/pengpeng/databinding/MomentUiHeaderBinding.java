/*
 * Binds a header bar layout under a RelativeLayout root: a title label, a divider, a left icon
 * button, two right icon buttons and a right text button. Both inflate overloads end in bind,
 * which looks up the six children in a fixed order and throws on the first absent one. The root
 * itself is exposed twice, through getRoot and as v5CommonHeader.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class MomentUiHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commonHeaderTextTitle;

  /**
   * Typed as plain View, so bind takes it without a cast and accepts any view type under that id.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageButton headerLeftIconBtn;

  @NonNull
  public final ImageButton headerRightBtn1;

  @NonNull
  public final ImageButton headerRightBtn2;

  @NonNull
  public final Button headerRightBtn3;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it by id.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  private MomentUiHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commonHeaderTextTitle, @NonNull View headerDivider,
      @NonNull ImageButton headerLeftIconBtn, @NonNull ImageButton headerRightBtn1,
      @NonNull ImageButton headerRightBtn2, @NonNull Button headerRightBtn3,
      @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.headerDivider = headerDivider;
    this.headerLeftIconBtn = headerLeftIconBtn;
    this.headerRightBtn1 = headerRightBtn1;
    this.headerRightBtn2 = headerRightBtn2;
    this.headerRightBtn3 = headerRightBtn3;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentUiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentUiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call, so parent only provides layout params. Attaching waits
    // for the branch below, where a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.moment_ui_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentUiHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set to each child's id before its lookup, so when a lookup returns null the break
    // leaves id naming that child for the error message.
    missingId: {
      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.header_left_icon_btn;
      ImageButton headerLeftIconBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (headerLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.header_right_btn_1;
      // header_right_btn_1 and header_right_btn_2 must be ImageButtons, while header_right_btn_3
      // is cast to Button. Swapping their widget types in the layout fails with
      // ClassCastException.
      ImageButton headerRightBtn1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (headerRightBtn1 == null) {
        break missingId;
      }

      id = R.id.header_right_btn_2;
      ImageButton headerRightBtn2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (headerRightBtn2 == null) {
        break missingId;
      }

      id = R.id.header_right_btn_3;
      Button headerRightBtn3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (headerRightBtn3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even after all
      // six lookups succeeded.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new MomentUiHeaderBinding((RelativeLayout) rootView, commonHeaderTextTitle,
          headerDivider, headerLeftIconBtn, headerRightBtn1, headerRightBtn2, headerRightBtn3,
          v5CommonHeader);
    }
    // Example: a layout lacking header_divider stops at the second lookup, and the message ends
    // with a name such as <package>:id/header_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
