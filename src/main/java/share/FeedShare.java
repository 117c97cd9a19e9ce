/*
 * Share action that takes a MomentInfo from the message's extra data and passes it to
 * MomentActions.confirmDeleteMoment. setContent ignores its inputs.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import app.moment.MomentInfo;
import app.session.MomentActions;
import app.share2.ShareMessage;

public class FeedShare extends ShareHelper {



    @Override
    protected void doShare(Object data) {
        MomentInfo momentInfo = null;
        // prepare returns the extra data. Anything other than a MomentInfo, including null, leads
        // to no action.
        if (data instanceof MomentInfo) {
            momentInfo = (MomentInfo) data;
        }
        if (momentInfo != null) {
            MomentActions.confirmDeleteMoment(getActivity(), momentInfo);
        }
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {

    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        return shareContent.getExtraData();
    }

    public FeedShare(FragmentActivity activity, ShareListener listener) {
        super(activity, listener);
    }
}
