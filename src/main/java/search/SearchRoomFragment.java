/*
 * Fragment that only inflates its room layout through view binding and handles no messages.
 */
package search;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.databinding.FragmentSearchRoomBinding;

import common.ui.BaseFragment;

/**
 * 搜索页未输入时显示的房间页
 */
public class SearchRoomFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the root view to the fragment framework.
        return FragmentSearchRoomBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false reports every message as not handled here.
        return false;
    }
}
