/*
 * Holds a placeholder page with a header and a tip line while moment details load. newInstance
 * stores the tip text in the arguments, and onCreate reads it back. onCreateView inflates the
 * layout and shows the text. The host can change the text later through either update method. The
 * header's left button closes the host activity.
 */
package moment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.ui.HeaderButtonType;

/**
 * 功能描述：动态详情数据加载时空白页面
 */
public class MomentDetailsEmptyFragment extends BaseFragment {
    private TextView mEmptyTipsText;
    /**
     * Stays empty only until onCreate fills it from the arguments.
     */
    private String mTips = "";

    private void initView(View view) {
        setView(view);
        initHeader(view, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getTitleView().setText(R.string.vst_string_moment_details_title_other);
        mEmptyTipsText = view.findViewById(R.id.moment_details_loading_tips);
        mEmptyTipsText.setText(mTips);
    }

    /**
     * Use this factory and not the plain constructor, because onCreate reads the arguments without
     * a null check.
     */
    public static MomentDetailsEmptyFragment newInstance(String tips) {
        MomentDetailsEmptyFragment fragment = new MomentDetailsEmptyFragment();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString with a default falls back to the loading string when "tips" is missing
        // or was stored as null.
        mTips = getArguments().getString("tips", getString(cn.velmeria.lmkit.R.string.ptr_loading));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_fragment_moment_details_empty, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        super.onHeaderLeftButtonClick(v);
        Activity activity = getActivity();
        if (activity != null) {
            // Null-checked because the fragment may already be detached from its activity.
            activity.finish();
        }
    }

    /**
     * 功能描述：更新空白提示文字
     */
    public void updateEmptyTipsText(String text) {
        // Does nothing until onCreateView has run. It also leaves mTips alone, so a view built
        // again later shows the original tip.
        if (mEmptyTipsText != null) {
            mEmptyTipsText.setText(text);
        }
    }

    /**
     * 功能描述：更新空白提示文字
     */
    public void updateEmptyTipsText(@StringRes int resId) {
        if (mEmptyTipsText != null) {
            mEmptyTipsText.setText(resId);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
