/*
 * Holds the header, back button, tab bar and pager of the record_music_bg_layout screen, rooted in
 * a LinearLayout. The inflate overloads create the layout and pass its root to bind. bind searches
 * for four children in a fixed order and builds the binding only when all four are found. The
 * YwTabLayout and RtlViewPager are handed out as found, and nothing here connects them to each
 * other.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public final class RecordMusicBgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton musicBgBackBtn;

  @NonNull
  public final YwTabLayout musicBgTablayout;

  @NonNull
  public final RtlViewPager musicBgViewpage;

  @NonNull
  public final FrameLayout v5CommonHeader;

  private RecordMusicBgLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton musicBgBackBtn, @NonNull YwTabLayout musicBgTablayout,
      @NonNull RtlViewPager musicBgViewpage, @NonNull FrameLayout v5CommonHeader) {
    this.rootView = rootView;
    this.musicBgBackBtn = musicBgBackBtn;
    this.musicBgTablayout = musicBgTablayout;
    this.musicBgViewpage = musicBgViewpage;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordMusicBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordMusicBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root. When attachToParent is true, the root is
    // added to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.record_music_bg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordMusicBgLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    missingId: {
      // Lookups run back button, tab layout, pager, then header, and id holds the ID of the
      // current lookup. For example, if the tab layout is missing, the error names
      // music_bg_tablayout, and the pager and header are never searched.
      id = R.id.music_bg_back_btn;
      ImageButton musicBgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicBgBackBtn == null) {
        break missingId;
      }

      id = R.id.music_bg_tablayout;
      YwTabLayout musicBgTablayout = ViewBindings.findChildViewById(rootView, id);
      if (musicBgTablayout == null) {
        break missingId;
      }

      id = R.id.music_bg_viewpage;
      RtlViewPager musicBgViewpage = ViewBindings.findChildViewById(rootView, id);
      if (musicBgViewpage == null) {
        break missingId;
      }

      id = R.id.v5_common_header;
      FrameLayout v5CommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (v5CommonHeader == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The four children may sit at any depth below it,
      // since each is found by ID.
      return new RecordMusicBgLayoutBinding((LinearLayout) rootView, musicBgBackBtn,
          musicBgTablayout, musicBgViewpage, v5CommonHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
