/*
 * Holds typed references to a rank header layout built by data binding: a RelativeLayout
 * background and three nested bindings of the same item layout. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with R.layout.header_rank_room. The
 * overloads differ only in which component is used and whether a parent is given. A concrete
 * subclass supplies the views through the protected constructor. The three nested fields are
 * bindings, not views, so callers reach their children through each nested binding's own fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.R;

import cn.velmeria.pengpeng.databinding.HeaderItemRoomBinding;

/**
 * Base type for R.layout.header_rank_room: the rank background with the first, second and third place
 * items.
 */
public abstract class HeaderRankRoomBinding extends ViewDataBinding {
    @NonNull
    public final HeaderItemRoomBinding includeFirst;

    @NonNull
    public final HeaderItemRoomBinding includeSecond;

    @NonNull
    public final HeaderItemRoomBinding includeThird;

    @NonNull
    public final RelativeLayout rlRankBg;

    /**
     * Receives the views already looked up by the subclass. _localFieldCount is the number of
     * observable fields the subclass watches, and it is passed to ViewDataBinding unchanged.
     */
    protected HeaderRankRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderItemRoomBinding includeFirst, HeaderItemRoomBinding includeSecond, HeaderItemRoomBinding includeThird, RelativeLayout rlRankBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
        this.includeThird = includeThird;
        this.rlRankBg = rlRankBg;
    }

    @NonNull
    public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Overloads without a component argument use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no parent LayoutParams and stays detached.
     */
    @NonNull
    public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works on a view already inflated from header_rank_room. The component overload casts the
     * result of ViewDataBinding.bind to this type.
     */
    public static HeaderRankRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot, @Nullable Object component) {
        // The layout id tells inflateInternal both which layout to inflate and which binding class
        // to create for it.
        return ViewDataBinding.<HeaderRankRoomBinding>inflateInternal(inflater, R.layout.header_rank_room, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<HeaderRankRoomBinding>inflateInternal(inflater, R.layout.header_rank_room, null,
                false, component);
    }

    @Deprecated
    public static HeaderRankRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind takes the component first, then the view and the layout id, which
        // is the reverse of this method's order.
        return (HeaderRankRoomBinding) bind(component, view, R.layout.header_rank_room);
    }
}
