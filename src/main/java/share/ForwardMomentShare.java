/*
 * Opens the moment editor with the link, title and summary captured in prepare. setContent ignores
 * its arguments, so prepare must run before doShare.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import app.share2.ShareMessage;

import moment.MomentEditUI;

public class ForwardMomentShare extends ShareHelper {

    private String title;
    private String description;
    private String link;


    public ForwardMomentShare(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void doShare(Object data) {
        MomentEditUI.startActivity(getActivity(), link, title, description);
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {

    }

    @Override
    public Object prepare(ShareMessage shareContent) {
        title = shareContent.getTitle();
        link = shareContent.getTargetUrl();
        description = shareContent.getSummary();
        // The fields are captured first; the return value comes from the base prepare.
        return super.prepare(shareContent);
    }
}
