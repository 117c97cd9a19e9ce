/*
 * Binds the dialog_tortavia_setting layout to typed fields. Both inflate overloads inflate the
 * layout and pass the root to bind, which looks up eleven child views by id and builds the binding
 * only when it finds all of them. The fields are final and set once in the private constructor, so
 * each binding stays tied to one inflated view tree. Callers use bind directly when the tree was
 * inflated elsewhere, and they reach the top view through getRoot.
 */
package cn.velmeria.tortavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.tortavia.R;
import cn.velmeria.tortavia.widget.IndicatorSeekBar;
import cn.velmeria.tortavia.widget.NoScrollViewPager;

/**
 * Holds the views of dialog_tortavia_setting. All of them are found once in bind, so every public
 * field is non-null for the binding's lifetime.
 */
public final class DialogTortaviaSettingBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. Its type comes from the cast in bind, so the
     * layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divideView;

    @NonNull
    public final ProgressBar downProgress;

    @NonNull
    public final TextView downText;

    @NonNull
    public final ImageView resetIv;

    @NonNull
    public final LinearLayout seekBarRl;

    @NonNull
    public final IndicatorSeekBar seekbar;

    @NonNull
    public final AppCompatImageView smallIv;

    @NonNull
    public final RecyclerView tabRecyclerView;

    @NonNull
    public final LinearLayoutCompat topLayout;

    @NonNull
    public final TextView tvIndicator;

    @NonNull
    public final NoScrollViewPager viewPager;

    private DialogTortaviaSettingBinding(@NonNull LinearLayout rootView, @NonNull View divideView,
                                        @NonNull ProgressBar downProgress, @NonNull TextView downText,
                                        @NonNull ImageView resetIv, @NonNull LinearLayout seekBarRl,
                                        @NonNull IndicatorSeekBar seekbar, @NonNull AppCompatImageView smallIv,
                                        @NonNull RecyclerView tabRecyclerView, @NonNull LinearLayoutCompat topLayout,
                                        @NonNull TextView tvIndicator, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.divideView = divideView;
        this.downProgress = downProgress;
        this.downText = downText;
        this.resetIv = resetIv;
        this.seekBarRl = seekBarRl;
        this.seekbar = seekbar;
        this.smallIv = smallIv;
        this.tabRecyclerView = tabRecyclerView;
        this.topLayout = topLayout;
        this.tvIndicator = tvIndicator;
        this.viewPager = viewPager;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
     * layout methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a container and
     * comes back detached, so the caller attaches it.
     */
    @NonNull
    public static DialogTortaviaSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, so parent is used only to build the
     * root's layout params. When attachToParent is true, the root is then added with addView, so
     * parent must be non-null in that case.
     */
    @NonNull
    public static DialogTortaviaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tortavia_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, and the first absent id ends the search. For example, if
     * divide_view and down_progress are found but down_text is not, id holds R.id.down_text and
     * the message ends with a name such as cn.velmeria.tortavia:id/down_text.
     */
    @NonNull
    public static DialogTortaviaSettingBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id, used for the error message.
        int id;
        // A break skips the return at the end of this block, so control reaches the exception only
        // when some lookup failed.
        missingId: {
            // Each step stores the id before its lookup, so after a break id still names the view
            // that was missing.
            id = R.id.divide_view;
            View divideView = ViewBindings.findChildViewById(rootView, id);
            if (divideView == null) {
                break missingId;
            }

            id = R.id.down_progress;
            ProgressBar downProgress = ViewBindings.findChildViewById(rootView, id);
            if (downProgress == null) {
                break missingId;
            }

            id = R.id.down_text;
            TextView downText = ViewBindings.findChildViewById(rootView, id);
            if (downText == null) {
                break missingId;
            }

            id = R.id.reset_iv;
            ImageView resetIv = ViewBindings.findChildViewById(rootView, id);
            if (resetIv == null) {
                break missingId;
            }

            id = R.id.seekBar_rl;
            LinearLayout seekBarRl = ViewBindings.findChildViewById(rootView, id);
            if (seekBarRl == null) {
                break missingId;
            }

            id = R.id.seekbar;
            IndicatorSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.small_iv;
            AppCompatImageView smallIv = ViewBindings.findChildViewById(rootView, id);
            if (smallIv == null) {
                break missingId;
            }

            id = R.id.tab_recyclerView;
            RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tabRecyclerView == null) {
                break missingId;
            }

            id = R.id.top_layout;
            LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_indicator;
            TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tvIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new DialogTortaviaSettingBinding((LinearLayout) rootView, divideView, downProgress,
                    downText, resetIv, seekBarRl, seekbar, smallIv, tabRecyclerView, topLayout,
                    tvIndicator, viewPager);
        }
        // getResourceName gives the full package:type/entry form, which is what the message shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
