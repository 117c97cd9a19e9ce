/*
 * Gives typed access to the three child views of the num_selected_tool_layout layout and to its
 * LinearLayout root. inflate builds the tree and bind looks up each child by id. A binding exists
 * only when all three are found; otherwise bind throws and names the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

public final class NumSelectedToolLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView thumbOneClickAdd;

    @NonNull
    public final TextView thumbOneClickCount;

    @NonNull
    public final ImageView thumbOneClickReduce;

    private NumSelectedToolLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView thumbOneClickAdd, @NonNull TextView thumbOneClickCount,
            @NonNull ImageView thumbOneClickReduce) {
        this.rootView = rootView;
        this.thumbOneClickAdd = thumbOneClickAdd;
        this.thumbOneClickCount = thumbOneClickCount;
        this.thumbOneClickReduce = thumbOneClickReduce;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumSelectedToolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a root with no parent; attaching it is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumSelectedToolLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here; the inflater never attaches, and the
        // flag below decides that.
        View root = inflater.inflate(R.layout.num_selected_tool_layout, parent, false);
        // Passing true with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumSelectedToolLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the lookup that returned null, so the message after the block names
        // the first missing view.
        missingId: {
            id = R.id.thumb_one_click_add;
            ImageView thumbOneClickAdd = ViewBindings.findChildViewById(rootView, id);
            if (thumbOneClickAdd == null) {
                break missingId;
            }
            id = R.id.thumb_one_click_count;
            TextView thumbOneClickCount = ViewBindings.findChildViewById(rootView, id);
            if (thumbOneClickCount == null) {
                break missingId;
            }
            id = R.id.thumb_one_click_reduce;
            ImageView thumbOneClickReduce = ViewBindings.findChildViewById(rootView, id);
            if (thumbOneClickReduce == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new NumSelectedToolLayoutBinding((LinearLayout) rootView, thumbOneClickAdd,
                    thumbOneClickCount, thumbOneClickReduce);
        }
        // Example: if only thumb_one_click_reduce is missing, id holds that id here and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
