/*
 * Binds game_box_layout, a RelativeLayout root holding one WebImageProxyView and two VideoAnimView
 * fields. inflate builds the tree and bind finds the three views by id in a fixed order. The
 * binding is returned only when all three are present; otherwise bind throws with the resource
 * name of the first missing id. The two VideoAnimView fields share a type, so only their ids,
 * mp4AnimJump and mp4AnimOpen, keep them apart.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoAnimView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class GameBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebImageProxyView ivBoxGift;

  @NonNull
  public final VideoAnimView mp4AnimJump;

  @NonNull
  public final VideoAnimView mp4AnimOpen;

  private GameBoxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WebImageProxyView ivBoxGift, @NonNull VideoAnimView mp4AnimJump,
      @NonNull VideoAnimView mp4AnimOpen) {
    this.rootView = rootView;
    this.ivBoxGift = ivBoxGift;
    this.mp4AnimJump = mp4AnimJump;
    this.mp4AnimOpen = mp4AnimOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the root is added to parent only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.game_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBoxLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that is reported.
    int id;
    // Order of checks: iv_box_gift, mp4AnimJump, mp4AnimOpen. If only mp4AnimOpen is missing, id
    // ends as R.id.mp4AnimOpen and that name is reported.
    missingId: {
      id = R.id.iv_box_gift;
      WebImageProxyView ivBoxGift = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxGift == null) {
        break missingId;
      }

      id = R.id.mp4AnimJump;
      VideoAnimView mp4AnimJump = ViewBindings.findChildViewById(rootView, id);
      if (mp4AnimJump == null) {
        break missingId;
      }

      id = R.id.mp4AnimOpen;
      VideoAnimView mp4AnimOpen = ViewBindings.findChildViewById(rootView, id);
      if (mp4AnimOpen == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout, or a ClassCastException is thrown.
      return new GameBoxLayoutBinding((RelativeLayout) rootView, ivBoxGift, mp4AnimJump,
          mp4AnimOpen);
    }
    // The int id is turned into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
