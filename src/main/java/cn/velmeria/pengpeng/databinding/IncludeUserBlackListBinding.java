/*
 * Binds the include_user_black_list layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind casts the root to RelativeLayout, looks up six required children by id in
 * a fixed order, and passes them with the root to the private constructor. The first child not
 * found stops the lookups and is named in a NullPointerException. The object keeps only these
 * final references, and the root is exposed both through getRoot and as blackListLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so a
 * binding stays tied to the one tree it was built from.
 */
public final class IncludeUserBlackListBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself instead of looking up a child,
   * so the layout's root must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout blackListLayout;

  @NonNull
  public final ImageButton blackListTitleLeftBtn;

  @NonNull
  public final RelativeLayout blackTitleLayout;

  @NonNull
  public final ImageButton blacklistHeaderRightIconBtn;

  @NonNull
  public final TextView profileHeaderTextTitle;

  @NonNull
  public final ImageView ptrWithListViewNetworkErrorIcon;

  @NonNull
  public final TextView ptrWithListViewNetworkErrorText;

  /**
   * Receives views that bind has already found and null-checked, and stores them without any
   * lookup or check of its own.
   */
  private IncludeUserBlackListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blackListLayout, @NonNull ImageButton blackListTitleLeftBtn,
      @NonNull RelativeLayout blackTitleLayout, @NonNull ImageButton blacklistHeaderRightIconBtn,
      @NonNull TextView profileHeaderTextTitle, @NonNull ImageView ptrWithListViewNetworkErrorIcon,
      @NonNull TextView ptrWithListViewNetworkErrorText) {
    this.rootView = rootView;
    this.blackListLayout = blackListLayout;
    this.blackListTitleLeftBtn = blackListTitleLeftBtn;
    this.blackTitleLayout = blackTitleLayout;
    this.blacklistHeaderRightIconBtn = blacklistHeaderRightIconBtn;
    this.profileHeaderTextTitle = profileHeaderTextTitle;
    this.ptrWithListViewNetworkErrorIcon = ptrWithListViewNetworkErrorIcon;
    this.ptrWithListViewNetworkErrorText = ptrWithListViewNetworkErrorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and is left
   * detached.
   */
  @NonNull
  public static IncludeUserBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params, and the root is added by
    // hand below. A true attachToParent therefore needs a non-null parent, and bind always gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.include_user_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order and reports the first id that is absent. For example, if
   * black_title_layout is missing, id still holds R.id.black_title_layout when the block is left,
   * so the message names that resource.
   */
  @NonNull
  public static IncludeUserBlackListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child could be reported.
      RelativeLayout blackListLayout = (RelativeLayout) rootView;

      id = R.id.black_list_title_left_btn;
      // findChildViewById searches only below the root, so these ids must be on descendants. The
      // typed assignment also fails with ClassCastException if the view found is not an
      // ImageButton.
      ImageButton blackListTitleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackListTitleLeftBtn == null) {
        break missingId;
      }

      id = R.id.black_title_layout;
      RelativeLayout blackTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackTitleLayout == null) {
        break missingId;
      }

      id = R.id.blacklist_header_right_icon_btn;
      ImageButton blacklistHeaderRightIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (blacklistHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.profile_header_text_title;
      TextView profileHeaderTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_icon;
      ImageView ptrWithListViewNetworkErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewNetworkErrorIcon == null) {
        break missingId;
      }

      id = R.id.ptr_with_list_view_network_error_text;
      TextView ptrWithListViewNetworkErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ptrWithListViewNetworkErrorText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as blackListLayout.
      return new IncludeUserBlackListBinding((RelativeLayout) rootView, blackListLayout,
          blackListTitleLeftBtn, blackTitleLayout, blacklistHeaderRightIconBtn,
          profileHeaderTextTitle, ptrWithListViewNetworkErrorIcon, ptrWithListViewNetworkErrorText);
    }
    // This is reached only through a break, so id holds the first missing resource.
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
