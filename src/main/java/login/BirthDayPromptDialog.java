/*
 * A frameless dialog fragment that builds its layout through view binding and only closes itself.
 * It has no result or callback, so whoever shows it only learns that it was dismissed.
 */
package login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogBirthDayPromptBinding;

import common.widget.dialog.YWDialogFragment;

/**
 * Tells a user whose birthday makes them a minor that registration cannot go on; the button
 * closes the prompt.
 */
public class BirthDayPromptDialog extends YWDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs in onCreate because a dialog fragment only applies its style before its
        // dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the root unattached. The fragment returns it, and the dialog
        // attaches it.
        DialogBirthDayPromptBinding binding = DialogBirthDayPromptBinding.inflate(inflater, container, false);
        binding.ok.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
