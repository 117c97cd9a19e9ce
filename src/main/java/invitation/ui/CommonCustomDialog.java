package invitation.ui;

import android.app.Dialog;
import android.content.Context;

import cn.velmeria.pengpeng.R;

/**
 * A borderless dialog over a dimmed screen; the caller sets its content view and buttons.
 */
public class CommonCustomDialog extends Dialog {

    public CommonCustomDialog(Context context) {
        super(context, R.style.DimDialogStyle);
    }
}
