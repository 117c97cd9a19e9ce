/*
 * Dialog that shows the moment-add layout with a close button and two action buttons. It can be
 * dismissed with back or by touching outside it.
 */
package moment.widget;

import android.content.Context;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class MomentAddDialog extends YWBaseDialog implements View.OnClickListener {


    public MomentAddDialog(Context context) {
        super(context, R.style.DimDialogStyle);
        setContentView(R.layout.ui_moment_add);
        findViewById(R.id.moment_add_close).setOnClickListener(this);
        findViewById(R.id.moment_text_picture).setOnClickListener(this);
        findViewById(R.id.moment_add_record).setOnClickListener(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);




    }

    @Override
    public void onClick(View v) {
        // Tells the three buttons apart by view id; only the close button dismisses.
        int id = v.getId();
        if (id == R.id.moment_add_close) {
            dismiss();
        } else if (id == R.id.moment_text_picture) {
            throw null;
        } else if (id == R.id.moment_add_record) {
            throw null;
        }
    }


}
