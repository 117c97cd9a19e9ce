/*
 * Base fragment for room pages that applies room skins and prepares shared avatar display options.
 * Skin updates reach applySkin through bindSkinLiveData. It is called when the view lifecycle
 * owner becomes available and again when RoomSkinViewModel publishes a new skin manager. Each
 * binding observes with the view lifecycle owner, so it ends with the view. Subclasses supply the
 * skinnable views and their own skin step.
 */
package chatroom.core;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;

import skin.SkinHost;
import skin.SkinApplier;
import skin.Skinnable;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model.RoomInfo;

import backpack.lock.SkinConfig;

import chatroom.core.viewmodels.RoomSkinViewModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import common.ui.PresenterContainer;
import common.ui.UIBindingFragment;
import common.ui.PresenterPage;

import java.util.List;

import app.image2.ImageLoader2;

import app.skin.RoomSkinManager;

public abstract class BaseRoomUI<P extends PresenterPage<? extends PresenterContainer>, VDB extends ViewDataBinding> extends UIBindingFragment<P, VDB> implements SkinHost {

    /**
     * Computed once in onCreate from whether the master id owns the current room.
     */
    protected boolean mIsOwner;
    @Nullable
    public DisplayOptions mNoBlurAvatarOpts;
    public DisplayOptions mNoShareBlurAvatarDisplayOpts;
    @Nullable
    protected RoomInfo mRoom;
    private LiveData<LifecycleOwner> viewLifecycleOwnerLiveData;


    /**
     * Does nothing when the manager or its skin LiveData is null; otherwise each new config goes
     * to applySkin.
     */
    private void bindSkinLiveData(
            LifecycleOwner owner,
            @Nullable RoomSkinManager skinManager
    ) {

        LiveData<SkinConfig> skinConfigLiveData = (skinManager != null)
                ? skinManager.getSkinConfigLiveData()
                : null;
        if (skinConfigLiveData != null) {
            skinConfigLiveData.observe(owner, this::applySkin);
        }
    }

    /**
     * Returns at once while the room is locked. Otherwise it sets the background and recording
     * flags, clears seat expressions, and finishes the activity with a slide-down exit and no
     * enter animation. overridePendingTransition follows finish so that the exit uses these
     * animations.
     */
    protected void minimize() { // 最小化
        if (ChatRoomManager.isLocked()) {
            return;
        }
        RoomUIManager.setBackground(true);
        AppServices.getRoomService().clearAllSeatExpressions();
        RoomUIManager.setRecording(true);
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 视图生命周期就绪时绑定皮肤的 LiveData 监听。
        viewLifecycleOwnerLiveData = getViewLifecycleOwnerLiveData();
        // On this path, the value RoomUIManager.getRoomInfo returns is passed as the skin manager.
        viewLifecycleOwnerLiveData.observe(
                this,
                lifecycleOwner -> bindSkinLiveData(lifecycleOwner, RoomUIManager.getRoomInfo())
        );
        // 监听皮肤管理器更新，维护最新的观察关系。
        getViewModel(RoomSkinViewModel.class).getSkinManagerLiveData().observe(
                this,
                skinManager -> {
                    // A manager that arrives while no view lifecycle owner exists is skipped here.
                    LifecycleOwner lifecycleOwner = viewLifecycleOwnerLiveData.getValue();
                    if (lifecycleOwner != null) {
                        bindSkinLiveData(lifecycleOwner, skinManager);
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNoBlurAvatarOpts = ImageLoader2.getInstance().getDefaultOptions();
        mNoShareBlurAvatarDisplayOpts = new DisplayOptions();
        // Center-cropped options with one image for both placeholder and failure, built fresh for
        // each fragment.
        mNoShareBlurAvatarDisplayOpts.setScaleType(DisplayScaleType.CENTER_CROP);
        mNoShareBlurAvatarDisplayOpts.setPlaceholderImageResID(R.drawable.music_room_empty_img);
        mNoShareBlurAvatarDisplayOpts.setFailureImageResID(R.drawable.music_room_empty_img);
        mIsOwner = ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
    }

    @Override
    public void applySkin(@NonNull SkinConfig config) {
        SkinApplier.apply(this, config);
    }

    @Override
    public abstract void applySkinSelf(SkinConfig config);

    @Nullable
    public RoomInfo getRoom() {
        return mRoom;
    }

    @NonNull
    @Override
    public abstract List<Skinnable> getSkinnables();
}
