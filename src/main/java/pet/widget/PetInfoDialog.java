/*
 * Shows a pet's profile in a dialog built from a PetActionRequest. The constructor copies the
 * request's context, owner id, view mode and pet profile into fields, and onCreate inflates the
 * layout and runs initView. initView looks up the views, picks which sections are visible from the
 * view mode and owner type, then calls bindPetInfo to fill texts and images. updateActionButtons
 * decides whether the hit and leave-word buttons appear by checking the owner against
 * MasterManager. The hit flow either asks for confirmation through an AlertDialogEx or goes
 * straight to tryBuyPet, which checks coins before calling PetActions.hitPet.
 */
package pet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppContext;
import app.coin2.CoinPurchaseHelper;
import app.image2.ImageLoader2;
import app.pet.PetActions;
import app.pet.PetManager;
import app.pet.PetResManager;
import app.model2.PetActionRequest;
import app.model2.PetProfile;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import couple.galvador.GalvaDorUI;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.Locale;

/**
 * 宠物信息
 */
public class PetInfoDialog extends YWBaseDialog {

    private Context context;
    private long timestamp;
    /**
     * Owner id from the request. A value of -1 means it is not yet known, and bindPetInfo then
     * fills it from the profile's getStar value.
     */
    private long ownerId;
    /**
     * Selects which sections initView shows. Values other than 1001, 1002 and 1003 leave both
     * sections at the layout's own visibility.
     */
    private int viewMode;
    private PetProfile petInfo;
    private PetActionRequest dialogArgs;

    private TextView nameView;
    private ImageView levelIcon;
    private ImageView helpButton;
    private TextView buyButton;
    private TextView showIdView;
    private FrameLayout ownerAvatarFrame;
    private WebImageProxyView petAvatar;
    private WebImageProxyView ownerAvatar;
    private TextView likeCountView;
    private TextView giftCountView;
    private TextView signatureView;
    private LinearLayout actionButtons;
    private TextView hitButton;
    private TextView leaveWordButton;
    private TextView sendGiftButton;
    private RelativeLayout cpContainer;
    private WebImageProxyView avatarSecond;
    private WebImageProxyView avatarFirst;

    /**
     * Reads all state from dialogArgs up front. The context passed to the base dialog is the same
     * request context that openOwnerProfile later uses.
     */
    public PetInfoDialog(PetActionRequest dialogArgs) {
        super(dialogArgs.getContext(), R.style.BaseDialogStyle);
        this.context = dialogArgs.getContext();
        this.timestamp = dialogArgs.getTimestamp();
        this.ownerId = dialogArgs.getOwnerId();
        this.viewMode = dialogArgs.getViewMode();
        this.dialogArgs = dialogArgs;
        this.petInfo = dialogArgs.getPetInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_pet_info);
        initView();
    }

    private void initView() {
        // With no request, no views are looked up or bound.
        if (dialogArgs == null) return;

        nameView = findViewById(R.id.pet_name);
        levelIcon = findViewById(R.id.pet_level_icon);
        helpButton = findViewById(R.id.pet_help);
        buyButton = findViewById(R.id.pet_buy);
        showIdView = findViewById(R.id.pet_show_id);
        ownerAvatarFrame = findViewById(R.id.frameLayout_owner_avatar);
        petAvatar = findViewById(R.id.pet_avatar);
        ownerAvatar = findViewById(R.id.owner_avatar);
        likeCountView = findViewById(R.id.pet_give_like_count);
        giftCountView = findViewById(R.id.pet_receive_gift_count);
        signatureView = findViewById(R.id.pet_signature);
        actionButtons = findViewById(R.id.pet_action_btn_root);
        hitButton = findViewById(R.id.pet_hit);
        leaveWordButton = findViewById(R.id.pet_leave_word);
        sendGiftButton = findViewById(R.id.pet_send_gift);
        cpContainer = findViewById(R.id.rl_cp_container);
        avatarSecond = findViewById(R.id.avatar_second);
        avatarFirst = findViewById(R.id.avatar_first);

        // 1001 shows both the owner avatar frame and the action buttons, 1002 hides both, and 1003
        // shows only the owner avatar frame.
        switch (viewMode) {
            case 1001:
                actionButtons.setVisibility(View.VISIBLE);
                ownerAvatarFrame.setVisibility(View.VISIBLE);
                break;
            case 1002:
                ownerAvatarFrame.setVisibility(View.GONE);
                actionButtons.setVisibility(View.GONE);
                break;
            case 1003:
                ownerAvatarFrame.setVisibility(View.VISIBLE);
                actionButtons.setVisibility(View.GONE);
                break;
        }

        // With a known owner the buttons are set up now. With -1, bindPetInfo sets them up after
        // it has taken the id from the profile, so they are never set up from an unknown id.
        if (ownerId != -1) {
            updateActionButtons();
        }
        // Help opens the pet help for the current profile and closes this dialog, while the
        // ornament shop button below leaves the dialog open.
        helpButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PetActions.openPetHelp(petInfo);
                dismiss();
            }
        });
        buyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PetActions.openOrnamentShop(v.getContext());
            }
        });
        // Binding runs after the owner id check above, so it can supply the id when the request
        // carried -1.
        bindPetInfo();
        ownerAvatar.setOnClickListener(this::openOwnerProfile);

        // Owner type 1 replaces the single owner avatar with the two-avatar container for the
        // request's first and second user ids, and tapping it opens GalvaDorUI. Any other type
        // hides that container.
        if (dialogArgs.getOwnerType() == 1) {
            ownerAvatarFrame.setVisibility(View.GONE);
            cpContainer.setVisibility(View.VISIBLE);
            ownerAvatar.setVisibility(View.GONE);
            ImageLoader2.getAvatarLoader().displayAvatar(dialogArgs.getFirstUserId(), avatarFirst, "xxs");
            ImageLoader2.getAvatarLoader().displayAvatar(dialogArgs.getSecondUserId(), avatarSecond, "xxs");
            cpContainer.setOnClickListener(this::openGalvaDor);
        } else {
            cpContainer.setVisibility(View.GONE);
        }
        // 不支持购买要隐藏入口
        if (!PetManager.isRegionSupported()) {
            buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the dialog's texts and images from petInfo. A null profile leaves every view at its
     * layout default. Counts are shown as plain decimal strings, so a getBonus of 12 shows "12".
     */
    private void bindPetInfo() {
        if (petInfo == null) {
            return;
        }
        if (ownerId == -1) {
            ownerId = petInfo.getStar();
            updateActionButtons();
        }
        PetResManager.displayPetAvatarDefault(petInfo, petAvatar);
        ImageLoader2.getAvatarLoader().displayAvatar(petInfo.getStar(), ownerAvatar, "xxs");
        // The id line passes getRank through PetActions.formatPetId and puts the result into the
        // profile id string resource.
        showIdView.setText(AppContext.getAppContext().getString(R.string.vst_string_pet_show_id_profile_an, PetActions.formatPetId(petInfo.getRank())));
        nameView.setText(petInfo.getAlias());
        updateLevelIcon();
        giftCountView.setText(String.valueOf(petInfo.getBonus()));
        likeCountView.setText(String.valueOf(petInfo.getCost()));
        // The signature row is made visible only when getAvatar returns text. With null or empty
        // text it keeps its layout visibility.
        if (!TextUtils.isEmpty(petInfo.getAvatar())) {
            signatureView.setText(petInfo.getAvatar());
            signatureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the dialog first, then opens the profile of the getStar user, passing the calling
     * context's simple class name. With no profile nothing happens and the dialog stays open.
     */
    private void openOwnerProfile(View view) {
        if (petInfo != null) {
            dismiss();
            FriendHomeUI.startActivity(context, petInfo.getStar(),
                    0, 4, context.getClass().getSimpleName());
        }
    }

    /**
     * Closes this dialog, then opens GalvaDorUI for the request's two user ids.
     */
    private void openGalvaDor(View view) {
        dismiss();
        GalvaDorUI.start(getContext(), dialogArgs.getFirstUserId(), dialogArgs.getSecondUserId(), 1);
    }

    /**
     * Maps getCapacity to a level badge. Values 1 to 6 pick the matching lv drawable, while 0 and
     * any other value fall back to lv0, so 7 or -1 both show lv0. petInfo must be non-null here,
     * which holds because bindPetInfo calls this only after its null check.
     */
    private void updateLevelIcon() {
        int petGrade = petInfo.getCapacity();
        int iconRes;
        switch (petGrade) {
            case 1:
                iconRes = R.drawable.pet_level_lv1;
                break;
            case 2:
                iconRes = R.drawable.pet_level_lv2;
                break;
            case 3:
                iconRes = R.drawable.pet_level_lv3;
                break;
            case 4:
                iconRes = R.drawable.pet_level_lv4;
                break;
            case 5:
                iconRes = R.drawable.pet_level_lv5;
                break;
            case 6:
                iconRes = R.drawable.pet_level_lv6;
                break;
            case 0:
            default:
                iconRes = R.drawable.pet_level_lv0;
                break;
        }
        levelIcon.setImageResource(iconRes);
    }

    /**
     * Hides hit and leave-word when the current user owns the pet. For owner type 0 the owner id,
     * cast to int, must be the master. For type 1 either of the two users may be. Otherwise both
     * buttons are shown and wired. The send-gift button is wired in every case.
     */
    private void updateActionButtons() {
        boolean isMine = dialogArgs.getOwnerType() == 0 && MasterManager.isMaster((int) ownerId);
        boolean isCpMine = dialogArgs.getOwnerType() == 1 && (MasterManager.isMaster(dialogArgs.getFirstUserId()) || MasterManager.isMaster(dialogArgs.getSecondUserId()));
        if (isMine || isCpMine) {
            hitButton.setVisibility(View.GONE);
            leaveWordButton.setVisibility(View.GONE);
        } else {
            hitButton.setVisibility(View.VISIBLE);
            leaveWordButton.setVisibility(View.VISIBLE);
            hitButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Context context = getContext();
                    // While SettingsStore reports a first hit, the user is asked to confirm the
                    // coin cost. Otherwise the hit goes straight to tryBuyPet.
                    if (SettingsStore.isPetFirstHit()) {
                        showHitConfirm(context);
                    } else {
                        tryBuyPet(petInfo);
                    }
                }
            });
            leaveWordButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Leave-word and send-gift both close the dialog before checking petInfo, so a
                    // missing profile still closes it.
                    dismiss();
                    if (petInfo != null) {
                        PetActions.showPetWidget(getContext(), petInfo.getKind());
                    }
                }
            });
        }
        sendGiftButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (petInfo != null) {
                    PetActions.sendGiftToPet(getContext(), petInfo.getKind());
                }
            }
        });
    }

    /**
     * Formats the profile's getCoins value into the title string under Locale.ENGLISH, so the
     * digits don't change with the device locale. The profile is held in a local, so the confirm
     * callback uses the profile that was present when the prompt was shown.
     */
    private void showHitConfirm(@NonNull Context context) {
        PetProfile profile = petInfo;
        if (profile == null) {
            return;
        }
        new AlertDialogEx.Builder(context)
                .setMessage(String.format(
                        Locale.ENGLISH,
                        context.getString(R.string.vst_string_pet_pay_hit_pet_alert_title),
                        profile.getCoins()))
                .setPositiveButton(R.string.vst_string_new_common_confirmation,
                        (dialogInterface, i1) -> onConfirmBuy(profile, dialogInterface, i1))
                .setNegativeButton(R.string.common_cancel, PetInfoDialog::cancelDialog)
                .show();
    }

    /**
     * Hits only when CoinPurchaseHelper reports enough coins for getCoins. It then calls
     * PetActions.hitPet with getKind and closes this dialog. Otherwise a toast is shown and the
     * dialog stays open. A null profile does nothing.
     */
    private void tryBuyPet(@Nullable PetProfile data) {
        if (data == null) {
            return;
        }
        int petKind = data.getKind();

        if (CoinPurchaseHelper.hasEnoughCoin(data.getCoins())) {
            PetActions.hitPet(petKind);
            dismiss();
        } else {
            ToastUtil.showToastRes(R.string.vst_string_pet_pay_hit_pet_not_enough_tips);
        }
    }

    /**
     * Cancel closes only the prompt, and this dialog stays open.
     */
    private static void cancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Runs tryBuyPet, then closes the prompt whether or not the hit happened.
     */
    private void onConfirmBuy(PetProfile data, DialogInterface dialogInterface, int which) {
        tryBuyPet(data);
        dialogInterface.dismiss();
    }
}
