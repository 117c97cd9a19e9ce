/*
 * Swaps an emoji panel with the soft keyboard beneath an input box. canHandleHeight receives
 * keyboard height changes, and setSoftInputHeight saves measured heights in AppSettings;
 * togglePanel and taps on the box drive the other direction. Two flags carry state between these
 * calls: swipedAway marks that a keyboard change hid the panel, and reopenKeyboard decides whether
 * the panel returns when the height drops. The panel is built lazily on first show and edits the
 * box at the cursor through an InputListener.
 */
package common.widget.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.emoji2.InputListener;
import app.emoji2.SoftInputHandler;
import app.ornament.ShopItem;
import app.settings.AppSettings;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.widget.inputbox.EmojiViewer;

public class EmojiViewFrame extends FrameLayout implements SoftInputHandler {
    private FaceStateListener stateListener;
    private boolean swipedAway = false;
    private boolean reopenKeyboard = false;
    private int softInputHeight;
    private EmojiContainerRoot emojiContainer;
    private EditText inputBox;

    public interface FaceStateListener {
        void faceStateChanged(boolean ifShow);


    }

    public EmojiViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setEditText replaces this box; only the replacement gets the tap listener, and the panel
        // edits whichever box is current.
        inputBox = new EditText(context);
    }

    @Override
    public boolean canHandleHeight(int height) {

        // Changes under half the saved keyboard height are ignored. For example, with 800 saved,
        // ±300 is ignored and +800 hides the panel and marks it swiped away. A change of -800 with
        // the panel hidden clears that mark and shows the panel if reopenKeyboard is set.
        if (Math.abs(height) < AppSettings.getKeyBoardHeight() / 2) {
            return false;
        } else if (height > 0) {
            hidePanel();
            swipedAway = true;
            return true;
        } else if (height < 0) {
            if (!isPanelShowing()) {
                swipedAway = false;
                if (reopenKeyboard) {
                    showPanel();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public void togglePanel() {
        // Trace: after a keyboard change hid the panel, the first branch forces reopenKeyboard to
        // true and hides the keyboard; the negative height that follows in canHandleHeight then
        // shows the panel.
        reopenKeyboard = !reopenKeyboard;
        if (swipedAway) {
            reopenKeyboard = true;
            hideSoftInput();
        } else if (isPanelShowing()) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    public void restoreSoftInput() {
        // Clearing the flag keeps the panel from coming back when the keyboard later closes.
        reopenKeyboard = false;
        showSoftInput();
    }

    public boolean hidePanelIfShown() {
        if (isPanelShowing()) {
            hidePanel();
            return true;
        }
        return false;
    }

    public void setEditText(EditText editText) {
        this.inputBox = editText;
        this.inputBox.setOnTouchListener((v, event) -> onEditTouch(v, event));
    }

    private boolean onEditTouch(View v, MotionEvent event) {
        // A quick tap (up within 500 ms of down) opens the keyboard and clears reopenKeyboard;
        // returning false lets the EditText handle the touch as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 500) {
            reopenKeyboard = false;
            showSoftInput();
        }
        return false;
    }

    private void showPanel() {
        setVisibility(View.VISIBLE);
        if (this.stateListener != null) {
            this.stateListener.faceStateChanged(true);
        }
        ensurePanel();
    }


    private void hidePanel() {
        if (this.stateListener != null) {
            this.stateListener.faceStateChanged(false);
        }
        setVisibility(View.GONE);
    }

    private void ensurePanel() {
        if (emojiContainer == null) {
            emojiContainer = new EmojiContainerRoot(getContext());
            emojiContainer.setEmojiVisible(false);
            // Height is the saved keyboard height with dp2px(198) as a floor: a saved 900 above
            // the floor stays 900, while a saved 0 falls back to the floor.
            int containrHeight = AppSettings.getKeyBoardHeight();
            int minimumHeight = ViewHelper.dp2px(getContext(), 198);
            if (containrHeight < minimumHeight) {
                containrHeight = minimumHeight;
            }
            emojiContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, containrHeight));
            EmojiViewer viewer = new EmojiViewer(getContext());
            emojiContainer.setIMessageInput(new InputListener() {
                @Override
                public void onCleared() {
                    // At cursor 0 nothing is deleted, otherwise one character or a three-character
                    // face name; the loop bound comes from getThumbIds but indexes getFacenameStr,
                    // so the two arrays must line up.
                    int cursor = inputBox.getSelectionStart();
                    if (cursor == 0)
                        return;
                    int start = cursor - 1;
                    // A face is stored as a three-character name; delete it as a whole
                    if (cursor >= 3) {
                        CharSequence text = inputBox.getText();
                        String lastThree = text.subSequence(cursor - 3, cursor).toString();
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(lastThree)) {
                                start = cursor - 3;
                                break;
                            }
                        }
                    }
                    inputBox.getText().delete(start, cursor);
                }

                @Override
                public void onTextChanged(int faceId, SpannableStringBuilder text) {
                    int cursor = inputBox.getSelectionStart();
                    // Inserts at the cursor without replacing any selection; faceId is not used.
                    inputBox.getText().insert(cursor, text);
                }

                @Override
                public void onItemAdded(ShopItem item) {
                }

                @Override
                public void onItemRemoved(ShopItem item) {
                    viewer.dismiss();
                }

                @Override
                public void onItemUpdated(ShopItem item) {
                    Point p = ViewHelper.getLocationOnScreen(EmojiViewFrame.this);
                    // Screen y minus the status bar height gives a y below the status bar, for
                    // example a frame at 1500 with a 75px bar gives 1425.
                    int realYCoordinate = p.y - ViewHelper.getStatusBarHeight(getContext());
                    viewer.show(item, realYCoordinate, EmojiViewFrame.this);
                }
            });
            addView(emojiContainer);
        }
        // Match the panel height to the last known soft keyboard height
        int height = emojiContainer.getLayoutParams().height;
        // A zero softInputHeight means no keyboard has been measured yet, so the initial size
        // stays.
        if (softInputHeight != height && softInputHeight != 0) {
            height = softInputHeight;
            emojiContainer.getLayoutParams().height = height;
        }
    }

    private boolean isPanelShowing() {
        return getVisibility() == View.VISIBLE;
    }

    private void hideSoftInput() {
        // Requires the frame's context to be an Activity, or the cast throws.
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    private void showSoftInput() {
        ActivityHelper.showSoftInputNow(getContext(), inputBox);
    }

    public void setOnStateListerner(FaceStateListener stateListerner) {
        this.stateListener = stateListerner;
    }

    @Override
    public void setSoftInputHeight(int height) {
        // Only positive new values are kept; saving them to AppSettings also moves the threshold
        // in canHandleHeight and sets the size of a panel built later.
        if (height > 0 && softInputHeight != height) {
            softInputHeight = height;
            AppSettings.setKeyBoardHeight(height);
        }
    }
}
