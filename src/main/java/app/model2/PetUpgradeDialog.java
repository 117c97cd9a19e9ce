/*
 * Floating popup that shows a pet's new level name and avatar and links to the pet level screen.
 * The constructor registers a main-thread handler for the message id in messageIds, and that
 * message reloads the avatar. bindViewData fills the views from the PetLevelInfo. onDismiss
 * unregisters the handler, so the registration lasts from construction until dismissal.
 */
package app.model2;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image2.ImageLoader2;
import app.pet.PetActions;
import app.wealth.popup.TaskPopBaseModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.lang.ref.SoftReference;

public class PetUpgradeDialog extends TaskPopBaseModel {

    /**
     * The same array is passed to register and unregister, so the two calls stay matched.
     */
    private final int[] messageIds = new int[]{
            40320010
    };
    private final PetLevelInfo petInfo;
    private WebImageProxyView avatarView;
    /**
     * Final, so the handler unregistered in onDismiss is the one registered in the constructor.
     */
    private final UpgradeHandler handler;

    public PetUpgradeDialog(PetLevelInfo petInfo) {
        this.petInfo = petInfo;
        this.handler = new UpgradeHandler(this);
        MessageProxy.register(messageIds, handler);
    }

    private void onUpgradeMessage(Message message) {
        switch (message.what) {
            case 40320010:
                refreshAvatar();
                break;
        }
    }

    private void refreshAvatar() {
        // Does nothing before bindViewData has found the avatar view, or when no level info was
        // given.
        if (avatarView == null || petInfo == null) {
            return;
        }
        // The avatar is looked up by the exp value of the level info.
        ImageLoader2.getInstance().displayAvatar(petInfo.getExp(), avatarView);
    }

    private static class UpgradeHandler extends Handler {
        /**
         * A soft reference lets the dialog be collected while the handler is still registered;
         * after that, messages are dropped.
         */
        SoftReference<PetUpgradeDialog> dialogRef;

        private UpgradeHandler(PetUpgradeDialog dialog) {
            // Bound to the main looper, so onUpgradeMessage runs on the UI thread, where views may
            // be changed.
            super(Looper.getMainLooper());
            this.dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            PetUpgradeDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.onUpgradeMessage(msg);
            }
        }
    }

    @Override
    protected boolean bindViewData(ViewGroup layout) {
        avatarView = layout.findViewById(R.id.pet_upgrade_avatar);
        TextView grade = layout.findViewById(R.id.pet_upgrade_grade_value);
        TextView privilege = layout.findViewById(R.id.pet_level_privilege);
        privilege.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        privilege.getPaint().setAntiAlias(true);  //抗锯齿
        if (petInfo != null) {
            grade.setText(petInfo.getLevelName());
            privilege.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View view) {
                    // Builds a PetProfile only to carry the master id, exp and maxExp to the level
                    // screen.
                    PetProfile levelInfo = new PetProfile();
                    levelInfo.setStar(MasterManager.getMasterId());
                    levelInfo.setKind(petInfo.getExp());
                    levelInfo.setAge(petInfo.getMaxExp());
                    PetActions.openPetLevel(levelInfo);
                }
            });
            // First avatar load; later loads come from the registered message.
            refreshAvatar();
        }
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Stops further messages from reaching the dismissed dialog.
        MessageProxy.unregister(messageIds, handler);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pet_upgrade_dialog;
    }

    @Override
    protected int getPriority() {
        return 1;
    }

    @Override
    protected boolean isFloating() {
        return true;
    }
}
