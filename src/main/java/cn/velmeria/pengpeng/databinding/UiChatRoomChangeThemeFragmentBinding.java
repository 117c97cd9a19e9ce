/*
 * Wraps the theme list fragment's root ConstraintLayout and the RecyclerView inside it, found by
 * id in bind. Both inflate paths end in bind, which throws a NullPointerException naming themeRv's
 * id when that view is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class UiChatRoomChangeThemeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView themeRv;

    private UiChatRoomChangeThemeFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView themeRv) {
        this.rootView = rootView;
        this.themeRv = themeRv;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatRoomChangeThemeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatRoomChangeThemeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view only when asked; attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.ui_chat_room_change_theme_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiChatRoomChangeThemeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // There is one required view, so the labeled block has one exit: a null themeRv jumps to
        // the error below, with id still holding R.id.themeRv.
        missingId: {
            id = R.id.themeRv;
            RecyclerView themeRv = ViewBindings.findChildViewById(rootView, id);
            if (themeRv == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout; any other root type throws ClassCastException.
            return new UiChatRoomChangeThemeFragmentBinding((ConstraintLayout) rootView, themeRv);
        }
        // Converts the numeric id into its resource name so the message identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
