/*
 * Renders one ornament cell in a shop list. initViews inflates item_ornament_view and caches its
 * child views, and bindOrnament then fits the whole cell to an Ornament and its list position. The
 * item's kind picks the image height, the header text, the detail button and the image loader. Its
 * get type picks the price area: a coin price with an optional VIP price, an unlock condition with
 * a lock icon, or an exchange card with a duration. The bound ornament is kept in a field that
 * loadPicture and the detail button's click listener read later.
 */
package ornament.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ornament.Ornament;
import app.ornament.OrnamentData;

import app.ornament2.OrnamentOption;
import app.ornament2.PetItem;
import app.ornament2.ServerOrnament;
import app.ornament2.StickerOrnament;

import app.api.ImageMode;
import app.api.PetApi;

import app.common.VersionUtils;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.text.VerticalImageSpan;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BrowserUI;

import image.view.WebImageProxyView;

import java.util.Locale;

import ornament.MyAVGUi;

/**
 * Describe: 单个项饰物视图
 */
public class OrnamentItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from the constructor for strings, sizes and starting activities; the detail listener
     * checks it for null before use.
     */
    private Context context;
    private WebImageProxyView picView, goldIconView;
    private TextView newTypeText;
    private ImageView newIcon;
    private RelativeLayout topLayout, conditionLayout;
    private TextView nameText, goldPriceText, vipPriceText, reviewAnimText, exchangeLabel;
    private ImageView stickerGifIcon;
    private ProgressBar durationBar;
    private TextView durationLabel;
    /**
     * The item currently bound; set by bindOrnament or setIOrnament and read again when the detail
     * button is clicked.
     */
    private Ornament ornament;
    /**
     * Assigned only for exchange cards (get type 8), true when the card's used time is 0; other
     * items leave the last value in place.
     */
    private boolean exchangeable;
    private View priceLayout;

    public OrnamentItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrnamentItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }


    /**
     * Treats option.getLevel() as the original price and option.getPrice() as the current one; any
     * difference counts as a VIP discount except for kind 5, which never gets one. Example: level
     * 100, price 80, kind 1 gives true; level 100, price 100 gives false; a null ornament or
     * option gives false.
     */
    private boolean hasVipDiscount(@Nullable Ornament ornament, @Nullable OrnamentOption option) {
        if (ornament != null && option != null) {
            int originalPrice = option.getLevel();
            int currentPrice = option.getPrice();
            boolean hasVip = ornament.getKind() != 5;
            return hasVip && currentPrice != originalPrice;
        } else {
            return false;
        }
    }

    /**
     * Loads a local drawable resource into goldIconView through the web image presenter, scaled to
     * fit inside the view.
     */
    private void showGoldIcon(int resId) {
        DisplayOptions options = new DisplayOptions();
        options.setScaleType(DisplayScaleType.CENTER_INSIDE);
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(resId, goldIconView, options);
    }

    /**
     * Chooses the loader by kind: 10000 bubble, 5 texture, 10001 pet, 7 enter-room effect preview,
     * and any other kind the general ornament loader. All except the pet are keyed by the item id.
     */
    private void loadPicture() {
        if (ornament.getKind() == 10000) {
            ImageLoader2.getBubbleLoader().displayBubble(ornament.getId(), picView);
        } else if (ornament.getKind() == 5) {
            ImageLoader2.getTextureLoader().displayTexture(ornament.getId(), picView, DisplayScaleType.CENTER_INSIDE);
        } else if (ornament.getKind() == 10001) {
            // Kind 10001 must be a PetItem or this cast throws. The pet image is keyed by its type
            // key, which is stored as a tag on picView; it is reloaded only when the key differs
            // from the tagged one, so rebinding the same pet into a reused view skips the load.
            String petImageUrl = ((PetItem) ornament).getTypeKey();
            String last = (String) picView.getTag(R.id.pet_tag_key);
            if (TextUtils.isEmpty(last) || !TextUtils.equals(petImageUrl, last)) {
                picView.setTag(R.id.pet_tag_key, petImageUrl);
                ImageLoader2.getPetLoader().displayPet(petImageUrl, picView);
            }
        } else if (ornament.getKind() == 7) {
            ImageLoader2.getEnterEffectLoader().displayEnterEffect(ornament.getId(), ImageMode.ImageSize.Preview, picView);
        } else {
            ImageLoader2.getOrnamentLoader().displayOrnament(ornament.getId(), picView);
        }
    }

    /**
     * Used for condition-based items: shows the lock icon and puts the item's image path text in
     * the price slot. An empty text hides that slot; a non-empty text leaves its visibility as it
     * was.
     */
    private void setGoldTextAndLockIcon(Ornament ornament) {
        showGoldIcon(R.drawable.press_lock);
        String imagePath = ornament.getImagePath();
        if (TextUtils.isEmpty(imagePath)) {
            goldPriceText.setVisibility(GONE);
        } else {
            goldPriceText.setText(imagePath);
        }
    }

    @SuppressLint("StringFormatInvalid")
    public void bindOrnament(Ornament ornament, int position) {
        // A null item returns at once and leaves every view showing the previous binding.
        if (ornament == null)
            return;
        this.ornament = ornament;

        int height;
        // Kinds 4 and 10001 get half the screen width less 8 dp. For example, a 1080 px screen at
        // 3x density gives (1080 - 24) / 2 = 528 px. Bubbles, enter effects and all other kinds
        // use fixed heights of 90, 80 and 120 dp.
        if (ornament.getKind() == 4 || ornament.getKind() == 10001) {
            height = (ViewHelper.getDefaultDisplayWidth(context) - ViewHelper.dp2px(context, 8)) / 2;
        } else if (ornament.getKind() == 10000) {
            height = ViewHelper.dp2px(context, 90);
        } else if (ornament.getKind() == 7) {
            height = ViewHelper.dp2px(context, 80);
        } else {
            height = ViewHelper.dp2px(context, 120);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int margin = ViewHelper.dp2px(context, 4);

        // The same 4 dp margin goes on all four sides of topLayout, whose layout params are
        // replaced on every bind.
        layoutParams.setMargins(margin, margin, margin, margin);
        topLayout.setLayoutParams(layoutParams);

        // Only position 0 touches the header. Kinds with no case here keep whatever text the view
        // had but are still shown. Other positions leave the header's visibility untouched, except
        // for stickers below.
        if (position == 0) {
            switch (ornament.getKind()) {
                case 1:
                    newTypeText.setText(context.getString(R.string.vst_string_headwear));
                    break;
                case 2:
                    newTypeText.setText(context.getString(R.string.pendant));
                    break;
                case 3:
                    newTypeText.setText(context.getString(R.string.homepage));
                    break;
                case 4:
                    newTypeText.setText(context.getString(R.string.vst_string_auto));
                    break;
                case 10000:
                    newTypeText.setText(context.getString(R.string.vst_string_bubble));
                    break;
                case 7:
                    newTypeText.setText(AppContext.getString(R.string.vst_string_ornament_enter_room_special_effect));
                    break;
                case 5:
                    newTypeText.setText(AppContext.getString(R.string.vst_string_ornamenet_texture));
                    break;
            }
            newTypeText.setVisibility(VISIBLE);
        }

        // Hidden first so that a reused view that last showed a sticker does not keep the gif
        // marker for a non-sticker.
        stickerGifIcon.setVisibility(GONE);
        if (this.ornament instanceof StickerOrnament) {
            StickerOrnament stickerOrnament = (StickerOrnament) this.ornament;
            // For stickers the header also needs isVisible2. The gif marker shows only for
            // sortOrder 1.
            newTypeText.setVisibility(position == 0 && stickerOrnament.isVisible2() ? VISIBLE : GONE);

            OrnamentData sticker = stickerOrnament.getSticker();
            stickerGifIcon.setVisibility(sticker.getSortOrder() == 1 ? VISIBLE : GONE);
        }

        // Only turns selection on; an unselected item leaves the view's selected state as it was.
        if (this.ornament.isSelected())
            setSelected(true);

        nameText.setText(this.ornament.getName());

        if (this.ornament.isLocked() && position != 0) {
            newIcon.setVisibility(GONE);
        } else {
            newIcon.setVisibility(GONE);
        }

        // Kinds 4 and 10001 get a detail button; for pets it is restyled with pet text, a pet
        // background, black text and a 20 dp minimum height.
        if (this.ornament.getKind() == 4 || this.ornament.getKind() == 10001) {
            reviewAnimText.setVisibility(VISIBLE);
            if (this.ornament.getKind() == 10001) {
                reviewAnimText.setText(R.string.vst_string_pet_detail);
                reviewAnimText.setBackgroundResource(R.drawable.bg_pet_check_detail);
                reviewAnimText.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
                reviewAnimText.setMinHeight(ViewHelper.dp2px(20));
            }
            reviewAnimText.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (context != null) {
                        // Reads the field at click time rather than the item of this bind, so a
                        // later bind or setIOrnament changes where the click leads. Kind 4 opens
                        // MyAVGUi, and kind 10001 opens the pet intro page in BrowserUI.
                        Ornament current = OrnamentItemView.this.ornament;
                        if (current.getKind() == 4) {
                            MyAVGUi.startActivity(context, current.getId(), current.getKind());
                        } else if (current.getKind() == 10001) {
                            BrowserUI.startActivity(context, PetApi.getPetIntroUrl(current.getId()), false, true
                                    , VersionUtils.getServerVersion(), MasterManager.getMasterId(), false);
                        }
                    }
                }
            });
        }

        conditionLayout.setVisibility(VISIBLE);

        // Exchange cards: a ServerOrnament with get type 8 is exchangeable only with a used time
        // of 0, which enables topLayout and hides the img_stop marker. The duration is cast to int
        // and used both as the plural quantity and as the format argument. The normal price layout
        // is hidden.
        if (ornament instanceof ServerOrnament && ornament.getGetType() == 8) {
            ServerOrnament card = (ServerOrnament) ornament;
            exchangeable = card.getUsedTime() == 0;
            int duration = (int) ornament.getDuration();
            exchangeLabel.setText(exchangeable ? R.string.vst_string_ornament_exchg_ena
                    : R.string.vst_string_ornament_exchg_disa);
            durationLabel.setText(getContext().getResources().getQuantityString(
                    R.plurals.vst_string_date_simple_day, duration, duration));
            priceLayout.setVisibility(GONE);
            exchangeLabel.setVisibility(VISIBLE);
            durationBar.setVisibility(VISIBLE);
            durationLabel.setVisibility(VISIBLE);
            topLayout.setEnabled(exchangeable);
            topLayout.setSelected(card.isSelected());
            findViewById(R.id.img_stop).setVisibility(exchangeable ? GONE : VISIBLE);
        }

        // Coin-priced items (get type 1). Each pass through the loop overwrites the price text, so
        // the text and option left afterwards are those of the last option. An empty option list
        // leaves option null, which makes hasVipDiscount false and hides the VIP price.
        if (this.ornament.getGetType() == 1) {
            OrnamentOption option = null;
            for (int i = 0; i < this.ornament.getOptions().size(); i++) {
                option = this.ornament.getOptions().get(i);
                // An unset option formats the permanent price with its level; otherwise the level
                // and the option id fill the price-with-days string. Locale.ENGLISH keeps number
                // formatting independent of the device locale.
                if (option.isUnset()) {
                    goldPriceText.setText(String.format(Locale.ENGLISH,
                            AppContext.getString(R.string.pay_value_permanent), option.getLevel()));
                } else {
                    goldPriceText.setText(String.format(Locale.ENGLISH,
                            AppContext.getString(R.string.pay_value_and_duration_with_day),
                            option.getLevel(),
                            option.getOptionId()));
                }
            }
            showGoldIcon(R.drawable.coin_shop_vip);
            goldIconView.setVisibility(VISIBLE);
            goldPriceText.setVisibility(VISIBLE);
            findViewById(R.id.text_get_type).setVisibility(GONE);
            if (hasVipDiscount(ornament, option) && ornament.getGetType() != 8) {
                vipPriceText.setVisibility(VISIBLE);
                int vipPrice = option.getPrice();
                // The text starts with "VIP ", so the span range 3 to 4 covers the space after
                // VIP, and the icon is drawn in place of that space.
                SpannableString priceSpan = new SpannableString("VIP "
                        + (option.isUnset() ? String.format(Locale.ENGLISH,
                        getContext().getString(R.string.pay_value_permanent),
                        vipPrice) : String.format(Locale.ENGLISH,
                        getContext().getString(R.string.pay_value_and_duration_with_day),
                        vipPrice,
                        option.getOptionId())));
                Drawable iconVip = getContext().getDrawable(R.drawable.coin_shop_vip_padding);
                if (iconVip != null) {
                    // Bounds are set to the intrinsic size because a drawable with empty bounds
                    // draws nothing; if the resource is missing, the span is skipped and plain
                    // text remains.
                    iconVip.setBounds(0, 0, iconVip.getIntrinsicWidth(), iconVip.getIntrinsicHeight());
                    VerticalImageSpan imageSpan = new VerticalImageSpan(iconVip);
                    priceSpan.setSpan(imageSpan, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                vipPriceText.setText(priceSpan);
            } else {
                vipPriceText.setVisibility(GONE);
            }
        } else {
            vipPriceText.setVisibility(GONE);
            // Non-coin items show a get-type label; a get type with no branch below keeps it
            // visible with whatever text it last had.
            TextView textGetType = (TextView) findViewById(R.id.text_get_type);
            textGetType.setVisibility(VISIBLE);
            // Get type 0 hides the label. Kind 5 shows its image path as text without a coin icon,
            // and other kinds show an empty text with the icon.
            if (this.ornament.getGetType() == 0) {
                textGetType.setVisibility(GONE);
                if (this.ornament.getKind() == 5) {
                    goldPriceText.setText(ornament.getImagePath());
                    goldIconView.setVisibility(GONE);
                } else {
                    goldPriceText.setText("");
                    goldIconView.setVisibility(VISIBLE);
                }
            } else if (this.ornament.getGetType() == 3) {
                // This get type and types 2, 4, 7 and 9 below each set their own condition label,
                // then the lock icon and the image path text.
                textGetType.setText(context.getString(R.string.vst_string_wealth_level));
                setGoldTextAndLockIcon(ornament);
            } else if (this.ornament.getGetType() == 2) {
                textGetType.setText(context.getString(R.string.vst_string_online_level));
                setGoldTextAndLockIcon(ornament);
            } else if (this.ornament.getGetType() == 4) {
                textGetType.setText(context.getString(R.string.vst_string_common_chat_room_tag_activity));
                setGoldTextAndLockIcon(ornament);
            } else if (this.ornament.getGetType() == 7) {
                textGetType.setText(context.getString(R.string.vst_string_noble_level));
                setGoldTextAndLockIcon(ornament);
            } else if (this.ornament.getGetType() == 9) {
                textGetType.setText(context.getString(R.string.vst_string_get_by_gift));
                setGoldTextAndLockIcon(ornament);
            } else if (this.ornament.getGetType() == 8) {
                // Exchange cards were already set up above, so only the label is hidden here.
                textGetType.setVisibility(GONE);
            }
        }
        // Runs last and reads the field just assigned, so the image matches this binding.
        loadPicture();
    }

    /**
     * Inflates item_ornament_view into this view and caches its children; both constructors call
     * it, and bindOrnament relies on these fields. img_stop and text_get_type are looked up on
     * each bind instead.
     */
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_ornament_view, this);

        picView = (WebImageProxyView) findViewById(R.id.img_ornament_pic);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        goldIconView = (WebImageProxyView) findViewById(R.id.img_gold_icon_item);
        nameText = (TextView) findViewById(R.id.tv_name);
        newTypeText = (TextView) findViewById(R.id.tv_new_type);
        priceLayout = findViewById(R.id.layout_price);
        goldPriceText = (TextView) findViewById(R.id.text_price_gold);
        vipPriceText = (TextView) findViewById(R.id.tv_vip_price);
        conditionLayout = (RelativeLayout) findViewById(R.id.layout_ornament_condition);
        newIcon = (ImageView) findViewById(R.id.iv_new);
        reviewAnimText = (TextView) findViewById(R.id.review_anim);
        stickerGifIcon = (ImageView) findViewById(R.id.iv_sticker_gif);
        durationBar = (ProgressBar) findViewById(R.id.duration);
        durationLabel = (TextView) findViewById(R.id.duration_label);
        exchangeLabel = (TextView) findViewById(R.id.label_exchg);
        setOnClickListener(this);
    }

    /**
     * Only swaps the field, so no view changes until bindOrnament; the detail button's listener
     * still uses the new item when clicked.
     */
    public void setIOrnament(Ornament ornament) {
        this.ornament = ornament;
    }

    @Override
    public void onClick(View v) {

    }
}
