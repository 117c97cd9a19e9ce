/*
 * Fragment whose handleMessage returns false for every message, so none are handled here.
 */
package discovery.ui;

import android.os.Message;

import common.ui.BaseFragment;

public final class AbtestDiscoveryUI extends BaseFragment{

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
