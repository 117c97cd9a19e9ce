/*
 * Binds the item_mission_detail row: a LinearLayout holding three text views for a mission name, a
 * start time and a gold value. inflate builds the row and delegates to bind. bind can also take an
 * already inflated row. Lookups run in the order gold_value, mission_name, mission_start_time, and
 * the first one that is absent aborts with a NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class ItemMissionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goldValue;

  @NonNull
  public final TextView missionName;

  @NonNull
  public final TextView missionStartTime;

  private ItemMissionDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView goldValue,
      @NonNull TextView missionName, @NonNull TextView missionStartTime) {
    this.rootView = rootView;
    this.goldValue = goldValue;
    this.missionName = missionName;
    this.missionStartTime = missionStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mission_detail, parent, false);
    // Attaching here rather than inside inflater.inflate keeps root pointing at the row; inflating
    // with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gold_value;
      TextView goldValue = ViewBindings.findChildViewById(rootView, id);
      if (goldValue == null) {
        break missingId;
      }

      id = R.id.mission_name;
      TextView missionName = ViewBindings.findChildViewById(rootView, id);
      if (missionName == null) {
        break missingId;
      }

      id = R.id.mission_start_time;
      TextView missionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (missionStartTime == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed, so every public field is
      // non-null.
      return new ItemMissionDetailBinding((LinearLayout) rootView, goldValue, missionName,
          missionStartTime);
    }
    // Formats the failing id as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
