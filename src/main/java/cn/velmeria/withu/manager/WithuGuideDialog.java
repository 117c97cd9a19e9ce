/*
 * Shows the guide layout in a dialog that fills the screen and hides the navigation bar in sticky
 * immersive mode. It closes when the view with id withu_guide_layout_id is tapped.
 */
package cn.velmeria.withu.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class WithuGuideDialog extends YWBaseDialog {


    public WithuGuideDialog(Context context) {
        super(context, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withu_guide_layout);
        // In sticky immersive mode a swipe shows the navigation bar briefly before it hides again;
        // LAYOUT_STABLE keeps the content from resizing while it does.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Sets the window to MATCH_PARENT on both axes, so the layout covers the whole screen
        // instead of the dialog's default size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        findViewById(R.id.withu_guide_layout_id).setOnClickListener(v -> {
            WithuGuideDialog.this.dismiss();
        });
    }
}
