/*
 * Layout that shows the user's pet on a page, with an animation and a tip line. loadPet fetches
 * the profile by pet id through PetInfoCache, and the callback moves to the UI thread before it
 * touches any view. The animation type is chosen from the elapsed seconds computed for the notify.
 * Tapping the pet or the tip clears the message dot and opens the pet diary. The animation is
 * cancelled when the layout is detached or set to anything other than VISIBLE.
 */
package pet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppContext;
import app.pet.PetActions;
import app.pet.PetInfoCache;
import app.model2.PetBackNotify;
import app.model2.PetProfile;
import app.common.RedDotRefresher;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

/**
 * 我的宠物页面
 */
public class PetPageMeLayout extends RelativeLayout {
    private PetView petView;
    private TextView tipsView;

    public PetPageMeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public PetPageMeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pet_page_me, this);
        tipsView = findViewById(R.id.pet_tips);
        petView = findViewById(R.id.pet_view);
    }

    /**
     * 加载宠物
     */
    public void loadPet(PetBackNotify notify) {
        if (notify == null) return;
        // The notify is captured in the callback, so the elapsed time is computed from this same
        // notify once the profile arrives.
        PetInfoCache.fetchPetInfo(notify.getPetId(), profile -> applyPetOnUi(notify, profile));
    }

    /**
     * 切换到主线程应用宠物信息
     */
    private void applyPetOnUi(PetBackNotify notify, PetProfile profile) {
        if (profile == null) return;
        // Nothing here assumes which thread the fetch callback runs on, so the view changes are
        // posted to the UI thread.
        Dispatcher.runOnUiThread(() -> applyPet(notify, profile));
    }

    private void applyPet(PetBackNotify notify, PetProfile profile) {
        applyPetInfo(notify, profile);
    }

    private void applyPetInfo(@NonNull PetBackNotify notify, @NonNull PetProfile profile) {
        long elapsedSeconds = PetActions.calcElapsedSeconds(notify);
        int actionType;
        // Up to six hours (21,600 s) picks 9, up to a day (86,400 s) picks 10, and anything longer
        // picks 11; for example 30,000 s gives 10. PetView loops all three types.
        if (elapsedSeconds <= 6 * 60 * 60L) {
            actionType = 9;
        } else if (elapsedSeconds <= 24 * 60 * 60L) {
            actionType = 10;
        } else {
            actionType = 11;
        }
        String tips = AppContext.getAppContext().getString(R.string.vst_string_pet_have_new_tips);
        // setPetInfo has to come before playAnimation, because PetView skips playback while it has
        // no profile.
        petView.setPetInfo(profile);
        petView.playAnimation(actionType);
        petView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openPetDetail(profile);
            }
        });
        // An empty tip is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
            tipsView.setVisibility(VISIBLE);
            tipsView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openPetDetail(profile);
                }
            });
        } else {
            tipsView.setVisibility(INVISIBLE);
        }
    }

    private void openPetDetail(PetProfile profile) {
        if (profile != null) {
            // Clears the message dot before opening the diary with the pet's kind and its
            // getStar() value.
            RedDotRefresher.clearMessageDot();
            PetActions.openPetDiary(profile.getKind(), profile.getStar());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        petView.cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both cancel the running animation before the visibility change.
        if (visibility != VISIBLE) {
            petView.cancelAnimation();
        }
        super.setVisibility(visibility);
    }
}
