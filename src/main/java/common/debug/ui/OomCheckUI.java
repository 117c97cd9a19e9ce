package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.pengpeng.databinding.UiOomCheckBinding;

import common.ui.BaseActivity;

/**
 * Out-of-memory check: button k holds k more blocks of the typed number of MB (1 when empty) on
 * the Java heap, and the dashboard shows the heap use after each step. Leaving the screen lets
 * the blocks go.
 */
public class OomCheckUI extends BaseActivity {

    private final List<byte[]> mHeld = new ArrayList<>();

    private UiOomCheckBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = UiOomCheckBinding.inflate(getLayoutInflater());
        // The binding's root is set directly, so BaseActivity's ViewStub-only guard is lifted first.
        enableInterceptSetContentView = false;
        setContentView(mBinding.getRoot());
        Button[] buttons = {mBinding.bt1, mBinding.bt2, mBinding.bt3, mBinding.bt4,
                mBinding.bt5, mBinding.bt6, mBinding.bt7, mBinding.bt8};
        for (int i = 0; i < buttons.length; i++) {
            int blocks = i + 1;
            buttons[i].setOnClickListener(v -> hold(blocks));
        }
        showDashboard();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    private void hold(int blocks) {
        String text = mBinding.etDigtal.getText().toString().trim();
        int megabytes = TextUtils.isDigitsOnly(text) && !text.isEmpty() ? Integer.parseInt(text) : 1;
        try {
            for (int i = 0; i < blocks; i++) {
                mHeld.add(new byte[megabytes * 1024 * 1024]);
            }
        } catch (OutOfMemoryError e) {
            mHeld.clear();
            mBinding.tvDashboard.setText("OutOfMemoryError: " + e.getMessage());
            return;
        }
        showDashboard();
    }

    private void showDashboard() {
        Runtime runtime = Runtime.getRuntime();
        long used = (runtime.totalMemory() - runtime.freeMemory()) >> 20;
        mBinding.tvDashboard.setText("held " + mHeld.size() + " blocks, heap " + used + " / "
                + (runtime.maxMemory() >> 20) + " MB");
    }
}
