/*
 * Activity that shows the list of gifts the user has sent, hosting a GiftDetailsFragment of type
 * TYPE_SEND in the container view. onInitView reuses a GiftDetailsFragment already in the
 * container, such as one restored after recreation, and otherwise adds a new one. handleMessage
 * handles no messages.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

/**
 * 送出礼物的详细列表
 */
public class GiftGiveDetailsUI extends BaseActivity {

    private GiftDetailsFragment mGiftRecordFragment;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GiftGiveDetailsUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_send_record_wrapper);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_gift_giving_records);
        // Reusing an existing fragment keeps a second copy from being added on top of the restored
        // one when the activity is recreated.
        if (getSupportFragmentManager().findFragmentById(cn.velmeria.lmkit.R.id.container) instanceof GiftDetailsFragment) {
            mGiftRecordFragment = (GiftDetailsFragment) getSupportFragmentManager().findFragmentById(cn.velmeria.lmkit.R.id.container);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mGiftRecordFragment = GiftDetailsFragment.newInstance(GiftDetailsFragment.TYPE_SEND);
        transaction.add(cn.velmeria.lmkit.R.id.container, mGiftRecordFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, and
        // accepts that this add may be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }
}
