/*
 * Sends share text through an ACTION_SEND text/plain intent aimed at the default SMS app.
 * setContent builds the text as the group share does: a hash-wrapped title, then the summary and
 * the link.
 */
package share;

import android.content.Intent;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

public class SmsShare extends ShareHelper {
    private String smsText = "";

    public SmsShare(FragmentActivity activitycontext) {
        super(activitycontext);
    }

    @Override
    public void doShare(Object data) {
        String packageName = Telephony.Sms.getDefaultSmsPackage(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, smsText);
        // When no default SMS app is reported, the package is left unset and any app that handles
        // the intent may receive it.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        activity.startActivity(intent);
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
        StringBuilder shareTextBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            shareTextBuilder.append("#").append(title).append("#");
        }

        smsText = shareTextBuilder.append(summary).append(link).toString();
    }
}
