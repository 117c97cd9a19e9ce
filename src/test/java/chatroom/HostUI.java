package chatroom;

import android.os.Message;

import common.ui.BaseActivity;

/** A plain app screen to start room flows from in tests. */
public class HostUI extends BaseActivity {
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
