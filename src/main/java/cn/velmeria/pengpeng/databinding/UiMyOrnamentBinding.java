/*
 * Binds the ui_my_ornament layout, a LinearLayout root holding five required views that include a
 * NoScrollViewPager. Inflation goes through bind, which throws a NullPointerException naming the
 * first absent view and otherwise returns an object whose final fields reference all five.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import friend.widget.NoScrollViewPager;

public final class UiMyOrnamentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRight2;

  /**
   * Typed as NoScrollViewPager; if the view with id home_viewpager in this layout is of another
   * class, bind fails with ClassCastException at this lookup.
   */
  @NonNull
  public final NoScrollViewPager homeViewpager;

  @NonNull
  public final ImageButton ibBack2;

  @NonNull
  public final RelativeLayout rlHeader2;

  @NonNull
  public final TextView tvTitle2;

  private UiMyOrnamentBinding(@NonNull LinearLayout rootView, @NonNull Button btRight2,
      @NonNull NoScrollViewPager homeViewpager, @NonNull ImageButton ibBack2,
      @NonNull RelativeLayout rlHeader2, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btRight2 = btRight2;
    this.homeViewpager = homeViewpager;
    this.ibBack2 = ibBack2;
    this.rlHeader2 = rlHeader2;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params. The root is added to it afterwards, and only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static UiMyOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyOrnamentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order bt_right2, home_viewpager, ib_back2, rl_header2, tv_title2. If both
    // ib_back2 and tv_title2 were absent, only ib_back2 would be reported.
    missingId: {
      id = R.id.bt_right2;
      Button btRight2 = ViewBindings.findChildViewById(rootView, id);
      if (btRight2 == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      NoScrollViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.ib_back2;
      ImageButton ibBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ibBack2 == null) {
        break missingId;
      }

      id = R.id.rl_header2;
      RelativeLayout rlHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The unchecked cast also requires the layout root itself to be a LinearLayout.
      return new UiMyOrnamentBinding((LinearLayout) rootView, btRight2, homeViewpager, ibBack2,
          rlHeader2, tvTitle2);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
