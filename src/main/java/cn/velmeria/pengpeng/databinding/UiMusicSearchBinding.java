/*
 * Looks up the two views of the music search layout, a frame container and a search header, and
 * returns them in one holder whose root is the layout's LinearLayout. Inflation goes through bind,
 * which fails with an exception naming the first view it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import search.widget.SearchHeaderView;

public final class UiMusicSearchBinding implements ViewBinding {

    @NonNull 
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SearchHeaderView searchHeader;

    private UiMusicSearchBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout container,
            @NonNull SearchHeaderView searchHeader) {
        this.rootView = rootView;
        this.container = container;
        this.searchHeader = searchHeader;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMusicSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,null,false);
    }
    @NonNull
    public static UiMusicSearchBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters. The root is
        // added by hand afterwards, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.ui_music_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMusicSearchBinding bind(@NonNull View view) {
        int id;
        // Before each lookup, id is set to the view being sought, so breaking out of the block
        // reports that id. findChildViewById searches below view, not view itself.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.search_header;
            SearchHeaderView searchHeader = ViewBindings.findChildViewById(view, R.id.search_header);
            if (searchHeader == null) {
                break missingId;
            }

            return new UiMusicSearchBinding((LinearLayout) view, container, searchHeader);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
