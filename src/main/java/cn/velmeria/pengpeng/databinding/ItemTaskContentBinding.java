/*
 * Gives typed access to ten views of the item_task_content layout under a LinearLayout root, two
 * of them TimerText widgets. inflate creates the tree from the layout resource and hands it to
 * bind. bind looks up each required child in a fixed order and stops at the first one that is
 * absent. Every field is final and set once by the private constructor, which only bind calls. A
 * binding therefore exists only when all ten views were found with the expected classes.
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

import common.widget.TimerText;

public final class ItemTaskContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries divider_task in the layout is accepted.
   */
  @NonNull
  public final View dividerTask;

  @NonNull
  public final TimerText durationTime;

  @NonNull
  public final TimerText durationTime1;

  @NonNull
  public final TextView itemTaskContentBut;

  @NonNull
  public final ImageView itemTaskContentIcon;

  @NonNull
  public final TextView itemTaskContentTip;

  @NonNull
  public final TextView itemTaskContentTitle;

  @NonNull
  public final LinearLayout itemTaskGroupLayout;

  @NonNull
  public final TextView itemTaskGroupName;

  @NonNull
  public final RelativeLayout taskContentLayout;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private ItemTaskContentBinding(@NonNull LinearLayout rootView, @NonNull View dividerTask,
      @NonNull TimerText durationTime, @NonNull TimerText durationTime1,
      @NonNull TextView itemTaskContentBut, @NonNull ImageView itemTaskContentIcon,
      @NonNull TextView itemTaskContentTip, @NonNull TextView itemTaskContentTitle,
      @NonNull LinearLayout itemTaskGroupLayout, @NonNull TextView itemTaskGroupName,
      @NonNull RelativeLayout taskContentLayout) {
    this.rootView = rootView;
    this.dividerTask = dividerTask;
    this.durationTime = durationTime;
    this.durationTime1 = durationTime1;
    this.itemTaskContentBut = itemTaskContentBut;
    this.itemTaskContentIcon = itemTaskContentIcon;
    this.itemTaskContentTip = itemTaskContentTip;
    this.itemTaskContentTitle = itemTaskContentTitle;
    this.itemTaskGroupLayout = itemTaskGroupLayout;
    this.itemTaskGroupName = itemTaskGroupName;
    this.taskContentLayout = taskContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens below when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_task_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskContentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Each step stores its id before the lookup, so on a break id names exactly the view that
    // failed. Order decides which view is reported when several are missing. For example, with
    // both duration_time and item_task_content_tip absent, the break at the duration_time check
    // fires first, and the message names duration_time.
    missingId: {
      id = R.id.divider_task;
      View dividerTask = ViewBindings.findChildViewById(rootView, id);
      if (dividerTask == null) {
        break missingId;
      }

      id = R.id.duration_time;
      // findChildViewById is generic, so the cast to TimerText happens at this assignment. A view
      // of another class under this id throws ClassCastException instead of breaking out of the
      // block.
      TimerText durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.duration_time_1;
      TimerText durationTime1 = ViewBindings.findChildViewById(rootView, id);
      if (durationTime1 == null) {
        break missingId;
      }

      id = R.id.item_task_content_but;
      TextView itemTaskContentBut = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskContentBut == null) {
        break missingId;
      }

      id = R.id.item_task_content_icon;
      ImageView itemTaskContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskContentIcon == null) {
        break missingId;
      }

      id = R.id.item_task_content_tip;
      TextView itemTaskContentTip = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskContentTip == null) {
        break missingId;
      }

      id = R.id.item_task_content_title;
      TextView itemTaskContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskContentTitle == null) {
        break missingId;
      }

      id = R.id.item_task_group_layout;
      LinearLayout itemTaskGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskGroupLayout == null) {
        break missingId;
      }

      id = R.id.item_task_group_name;
      TextView itemTaskGroupName = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskGroupName == null) {
        break missingId;
      }

      id = R.id.task_content_layout;
      RelativeLayout taskContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskContentLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root is cast rather than looked up, so a
      // root that is not a LinearLayout throws ClassCastException here.
      return new ItemTaskContentBinding((LinearLayout) rootView, dividerTask, durationTime,
          durationTime1, itemTaskContentBut, itemTaskContentIcon, itemTaskContentTip,
          itemTaskContentTitle, itemTaskGroupLayout, itemTaskGroupName, taskContentLayout);
    }
    // id is the last value assigned before the break, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
