/*
 * Shows a praise list whose adapter receives the title flag from the fragment arguments. The view
 * is inflated, and messages are registered, only when no root view exists yet; later calls return
 * the same root. When message 40030056 reports success, the adapter is notified and an empty-state
 * text chosen by the flag is shown if no items remain.
 */
package profile;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import profile.adapter.ProfilePraiseRecyclerViewAdapter;

public class ProfilePraiseFragment extends BaseFragment {

    /**
     * newInstance writes this key and onCreateView reads it back into mTitle.
     */
    public static final String TITLE_STATE = "title_state";

    private View mRoot;
    private RelativeLayout mNullDataLayout;
    private TextView mNullPraiseText;

    private int mTitle; //0表示对自己的赞，1表示对他人的赞

    private RecyclerView mRecyclerView;
    private ProfilePraiseRecyclerViewAdapter mAdapter;
    //注册消息
    private int[] mMessages = new int[]{
            40030056,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030056:
                if (msg.arg1 == 0) {
                    refreshData();
                }
                break;
        }
        return false;
    }

    public static ProfilePraiseFragment newInstance(int title) {
        Bundle args = new Bundle();
        args.putInt(TITLE_STATE, title);
        ProfilePraiseFragment fragment = new ProfilePraiseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the views only the first time; later calls return the same root view.
        if (mRoot == null) {
            // Expects arguments set by newInstance.
            mTitle = getArguments().getInt(TITLE_STATE);
            registerMessages(mMessages);

            mRoot = inflater.inflate(R.layout.fragment_profile_praise, container, false);
            mNullDataLayout = mRoot.findViewById(R.id.profile_praise_null_layout);
            mNullPraiseText = mRoot.findViewById(R.id.profile_praise_null_text);

            mRecyclerView = mRoot.findViewById(R.id.profile_praise_recyclerview);
            mAdapter = new ProfilePraiseRecyclerViewAdapter(getContext(), mTitle);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters on every view teardown.
        unregisterMessages(mMessages);
    }

    /**
     * Notifies the adapter first, then uses its item count to switch between the list and the
     * empty layout. A title of 1 shows the text for praise given to others; any other value shows
     * the text for the user's own praise.
     */
    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() == 0) {
                mNullDataLayout.setVisibility(View.VISIBLE);
                if (mTitle == 1) {
                    mNullPraiseText.setText(R.string.vst_string_profile_praise_other_null);
                } else {
                    mNullPraiseText.setText(R.string.vst_string_profile_praise_null);
                }
            } else {
                mNullDataLayout.setVisibility(View.GONE);
            }
        } else {
            mNullDataLayout.setVisibility(View.VISIBLE);
            if (mTitle == 1) {
                mNullPraiseText.setText(R.string.vst_string_profile_praise_other_null);
            } else {
                mNullPraiseText.setText(R.string.vst_string_profile_praise_null);
            }
        }
    }
}
