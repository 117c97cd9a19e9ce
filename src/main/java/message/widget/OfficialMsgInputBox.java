/*
 * Chat input bar that collects text and images and hands them to an InputBoxListener. Text goes
 * out through sendText2 from either the send button or the keyboard's done action, and the field
 * is cleared afterwards; the send button is enabled only while the field holds text. Images are
 * picked with PhotoPicker started on the hosting Activity, and the host must route its activity
 * results back through handleActivityResult, which forwards paths to sendImage. The view needs an
 * Activity context, since several calls cast getContext() to Activity.
 */
package message.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.AppContext;
import app.toast.ToastUtil;
import app.ui.TextWatcherBinder;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoPicker;

import home.widget.ByteLengthFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fileprovider.FileProviderUtil;

import message.PictureSelectorUI;

public class OfficialMsgInputBox extends RelativeLayout{
    public ImageView sendButton,cameraButton;
    public EditText editText;
    public LinearLayout chatLayout;
    private InputBoxListener listener;
    private String tempPhotoPath;
    public ImageView  backButton;
    /**
     * Maximum passed to the photo picker, so one image per pick.
     */
    private int pickCount = 1;

    public OfficialMsgInputBox(Context context) {
        this(context, null);
    }

    public OfficialMsgInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_official_input_box, this);
        initViews();
    }

    private void initViews() {

        editText = (EditText) findViewById(R.id.edit_text);
        // The same limit of 300 is also given to the TextWatcherBinder below.
        editText.setFilters(new InputFilter[]{new ByteLengthFilter(300)});

        sendButton = (ImageView) findViewById(R.id.send);
        cameraButton = (ImageView) findViewById(R.id.camera);
        chatLayout =  findViewById(R.id.layout_chat);
        backButton = (ImageView) findViewById(R.id.back);
        // Starts disabled because the field is empty; the watcher enables it once the text length
        // is above zero.
        sendButton.setEnabled(false);
        TextWatcherBinder textWatcherBinder = new TextWatcherBinder();
        textWatcherBinder.bindWatcher(editText, 300, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
                sendButton.setEnabled(s.length() > 0);
            }
        });

        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        backButton.setOnClickListener(v -> onBackClick(v));
        sendButton.setOnClickListener(v-> onSendClick(v));
        cameraButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openGallery();
            }
        });

    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is consumed and returns true; other actions return false so default
        // handling goes on. With empty text, done just hides the keyboard.
        boolean action = actionId == EditorInfo.IME_ACTION_DONE;
        if (action) {
            ActivityHelper.hideSoftInput((Activity) getContext());
            if (!TextUtils.isEmpty(editText.getText())) {
                sendText2();
            }
        }
        return action;
    }

    private void onBackClick(View view) {
        if (listener != null) {
            listener.onClickBack();
        }
    }

    private void onSendClick(View view) {
        sendText2();
    }

    private void openGallery() {
        // Camera and preview are turned off; the chosen paths come back through the first case of
        // handleActivityResult.
        PhotoPicker.newBuilder()
                .setPathList(new ArrayList<String>())
                .setMaxSelectionCount(pickCount)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start((Activity) getContext());
    }

    /**
     * Returns true for the three request codes it knows, even when the result was cancelled, and
     * false for any other code so the caller can handle it elsewhere.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> photoList = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                    // Each selected path is sent separately with status 0; nothing is sent when no
                    // listener is set.
                    if (photoList.size() > 0) {
                        if (listener != null) {
                            for (String path : photoList) {
                                listener.sendImage(path, 0);
                            }
                        }
                    }
                }
                return true;

            case 32765:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File file = new File(tempPhotoPath);
                        // A missing or zero-length file shows the device_broken toast instead of
                        // opening PictureSelectorUI; exceptions here are printed and the code
                        // still counts as handled.
                        if (file.exists() && file.length() > 0) {
                            Uri uri = FileProviderUtil.getUriForFile(getContext(), file);
                            PictureSelectorUI.startActivityForResult((Activity) getContext(),uri, false);
                        }else {
                            showToast(AppContext.getAppContext().getString(R.string.device_broken));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;

            case 32667:
                // The duration defaults to 0 when absent and is passed as the status argument.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (listener != null) {
                        listener.sendImage(tempPhotoPath, duration);
                    }
                }
                return true;
        }
        return  false;
    }


    private void sendText2() {
        // Without a listener the text is neither sent nor cleared.
        if (listener != null) {
            listener.sendText(editText.getText().toString());
            editText.setText("");
        }
    }

    private void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public void hide() {
        // INVISIBLE keeps the bar's space in the layout, unlike GONE.
        setVisibility(INVISIBLE);
    }

    public OfficialMsgInputBox setListener(InputBoxListener listener) {
        this.listener = listener;
        return this;
    }

    public interface InputBoxListener {
        void sendText(String input);

        void sendImage(String path, int status);

        void onClickBack();
    }
}
