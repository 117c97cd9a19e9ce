/*
 * Hosts the login guide screen and passes activity results on to a LoginGuidePresenter built with
 * the hasReturn flag. hasReturn comes from the launching intent's extra and defaults to false.
 * When it is true, the screen shows a back button and title, and on M and later moves the button
 * below the status bar.
 */
package login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import app.compat2.OsSdkVersionChecker;
import app.compat2.StatusBarUtils;
import app.login.LoginGuidePresenter;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;
import java.util.Objects;

/**
 * 登录默认进入页面
 */
public class GuideUI extends UIActivity<LoginGuidePresenter> {
    public static final String EXTRA_HAS_RETURN = "extra_has_return";

    private boolean hasReturn;

    /**
     * Starts the guide in a new, cleared task, so it becomes the only activity. No hasReturn extra
     * is set, so the back button stays hidden.
     */
    public static void startActivity(Context context) {
        Objects.requireNonNull(context);
        Intent intent = new Intent(context, GuideUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
        // providePresenter reads hasReturn, so this must run before the presenter is built for the
        // flag to reach it.
        hasReturn = getIntent().getBooleanExtra(EXTRA_HAS_RETURN, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_guide);
        OsSdkVersionChecker.INSTANCE.getSdkInfo(this);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        return groupHandles();
    }

    @Override
    protected LoginGuidePresenter providePresenter() {
        return new LoginGuidePresenter(this, hasReturn);
    }

    @Override
    protected void onInitView() {
        // A failure to load the background drawable is ignored, and the layout's own background
        // stays.
        try {
            $(R.id.iv_guide_bg).setBackground(getDrawable(R.drawable.splash_bg_mango));
        } catch (Exception ignored) {

        }
        if (hasReturn) {
            View btnBack = $(R.id.btn_back);
            btnBack.setVisibility(View.VISIBLE);
            $(cn.velmeria.pengpeng.R.id.title).setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // finish simply closes the guide, returning to whatever activity launched it.
                    finish();
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnBack.getLayoutParams();
                // Pushes the back button down by the status bar offset so it is not drawn under
                // the status bar.
                layoutParams.topMargin = StatusBarUtils.statusBarOffset;
                btnBack.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Unlike the other starter, this one adds no task flags and keeps the current back stack, so
     * finishing returns to the caller.
     */
    public static void startActivity(Context context, boolean hasReturn) {
        Intent intent = new Intent(context, GuideUI.class);
        intent.putExtra(EXTRA_HAS_RETURN, hasReturn);
        context.startActivity(intent);
    }
}
