/*
 * Treats five option views as a single-choice group for beauty levels 0 to 4 and records the
 * chosen level in settings. The views are looked up once, in the constructor, and selectBeauty
 * unchecks all five before checking at most one.
 */
package chatroom.stickers;

import chatroom.stickers.widget.BeautyView;

import cn.velmeria.pengpeng.R;

import common.ui.PresenterPage;

import app.settings.SettingsStore;

public class BeautyPresenter extends PresenterPage<BeautyFragment> {

    private int extraFrom;

    public BeautyPresenter(BeautyFragment page, int from) {
        super(page);
        extraFrom = from;
        beautyNoneView = (BeautyView) findView(R.id.beauty_none);
        beauty1View = (BeautyView) findView(R.id.beauty_1);
        beauty2View = (BeautyView) findView(R.id.beauty_2);
        beauty3View = (BeautyView) findView(R.id.beauty_3);
        beauty4View = (BeautyView) findView(R.id.beauty_4);
    }

    private final BeautyView beautyNoneView;
    private final BeautyView beauty1View;
    private final BeautyView beauty2View;
    private final BeautyView beauty3View;
    private final BeautyView beauty4View;

    public void clearChecked() {
        beautyNoneView.setChecked(false);
        beauty1View.setChecked(false);
        beauty2View.setChecked(false);
        beauty3View.setChecked(false);
        beauty4View.setChecked(false);
    }

    /**
     * Levels outside 0–4 leave every option unchecked, yet the value is still saved; for example
     * selectBeauty(7) clears all five views and stores 7.
     */
    public void selectBeauty(int level) {
        clearChecked();
        switch (level) {
            case 1: beauty1View.setChecked(true); break;
            case 2: beauty2View.setChecked(true); break;
            case 3: beauty3View.setChecked(true); break;
            case 4: beauty4View.setChecked(true); break;
            case 0: beautyNoneView.setChecked(true); break;
            default: break;
        }
        SettingsStore.setVideoBeautyLevel(level);
    }
}
