/*
 * Inflates the room owner voice layout and keeps typed references to its root RelativeLayout, the
 * title text view and the voice grid. Both inflate overloads build the view tree without attaching
 * it to a parent. They add the tree to the parent only on request and then pass it to bind. bind
 * looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ViewRoomOwnerVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final DrawableCenterTextView title;

  @NonNull
  public final WrapHeightGridView voiceGridview;

  private ViewRoomOwnerVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull DrawableCenterTextView title,
      @NonNull WrapHeightGridView voiceGridview) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.title = title;
    this.voiceGridview = voiceGridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout params from, so the returned
    // root carries none until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the root joins the parent only through
    // addView when attachToParent is true; a true flag with a null parent throws on that addView
    // call.
    View root = inflater.inflate(R.layout.view_room_owner_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomOwnerVoiceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // rootLayout is the root itself cast to RelativeLayout, so the rootLayout field and
      // getRoot() return the same object; a root of any other type fails this cast before any
      // child is looked up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      DrawableCenterTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_gridview;
      WrapHeightGridView voiceGridview = ViewBindings.findChildViewById(rootView, id);
      if (voiceGridview == null) {
        break missingId;
      }

      return new ViewRoomOwnerVoiceBinding((RelativeLayout) rootView, rootLayout, title,
          voiceGridview);
    }
    // Reached only through a break, with id holding the lookup that failed, for example
    // R.id.voice_gridview when the title was found but the grid was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
