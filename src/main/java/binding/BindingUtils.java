package binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import app.context.AppContext;
import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import family.ui.FamilyViewUtils;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

/**
 * Static helpers the data-binding classes and a few screens use to turn model values into what
 * the views show: names with emoji, counts, ranks, level badges, images by url, user or product.
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    // ---- text ----

    /**
     * Names and other user-written text, with emoji codes shown as small faces. Null gives "".
     */
    public static CharSequence formatText(@Nullable String text) {
        return ParseIOSEmoji.getSmallFaceString(text);
    }

    public static CharSequence formatName(@Nullable String name) {
        return formatText(name);
    }

    public static CharSequence formatFamilyName(@Nullable String familyName) {
        return formatText(familyName);
    }

    public static CharSequence parseFamilyName(@Nullable String familyName) {
        return formatText(familyName);
    }

    public static CharSequence toDisplayName(@Nullable String name) {
        return formatText(name);
    }

    public static CharSequence toCharSequence(@Nullable String text) {
        return formatText(text);
    }

    /**
     * Html markup (the callers escape the values they insert) with emoji codes as small faces.
     */
    public static CharSequence toStyledText(@Nullable String html) {
        return ParseIOSEmoji.getSmallFaceString(
                HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    public static void setFormattedText(TextView view, @Nullable String html) {
        view.setText(toStyledText(html));
    }

    /**
     * Combat points as a short count: under 1000 as is, then K, M and B with one decimal.
     */
    public static String formatCombatPoints(long combatPoints) {
        return FamilyViewUtils.formatCount(combatPoints);
    }

    public static String formatPoints(long points) {
        return FamilyViewUtils.formatCount(points);
    }

    public static String formatValue(long value) {
        return FamilyViewUtils.formatCount(value);
    }

    /**
     * A place on a ranking; a family without a place (0 or less) shows "--".
     */
    public static String formatRank(int rank) {
        return rank > 0 ? String.valueOf(rank) : "--";
    }

    /**
     * Shows the text cut with "…" so that it fits the screen width less the width (px) kept for
     * the views beside it.
     */
    public static void setTextWithOffset(TextView view, @Nullable CharSequence text, float reservedWidth) {
        if (text == null) {
            view.setText(null);
            return;
        }
        float avail = ViewHelper.getDefaultDisplayWidth(view.getContext()) - reservedWidth;
        if (avail <= 0) {
            view.setText(text);
            return;
        }
        view.setText(TextUtils.ellipsize(text, view.getPaint(), avail, TextUtils.TruncateAt.END));
    }

    /**
     * The time a sale has left: the seconds left when the list was fetched (expiryDate) less the
     * seconds counted since (duration). A row without a product shows nothing.
     */
    public static void bindLeftTime(TextView view, int productId, int expiryDate, int duration) {
        if (productId == 0) {
            view.setText("");
            return;
        }
        view.setText(DateUtil.formatElapsedTime(expiryDate - duration));
    }

    /**
     * An input without a selected product is emptied.
     */
    public static void setEmptyState(TextView view, boolean empty) {
        if (empty) {
            view.setText("");
        }
    }

    /**
     * The name of the user, from the cached card when there is one, else once it is fetched.
     */
    public static void setUserNickname(TextView view, int userId) {
        final WeakReference<TextView> viewRef = new WeakReference<>(view);
        UserDisplayHelper.queryUserInfo(userId, new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
                TextView textView = viewRef.get();
                if (textView != null) {
                    UserDisplayHelper.setDisplayName(textView, userId, userCard, textView.getContext());
                }
            }
        }, 2);
    }

    // ---- state and sizes ----

    /**
     * The view is drawn in its selected state while the VIP is active.
     */
    public static void applyVipState(View view, boolean vipActive) {
        view.setSelected(vipActive);
    }

    public static int dpToPx(float dp) {
        return ViewHelper.dp2px(dp);
    }

    // ---- badges ----

    /**
     * The badge of the first three places; other places show none.
     */
    public static void setFamilyRank(ImageView view, int rank) {
        int resId;
        switch (rank) {
            case 1:
                resId = R.drawable.rank_header_first;
                break;
            case 2:
                resId = R.drawable.rank_header_second;
                break;
            case 3:
                resId = R.drawable.rank_header_third;
                break;
            default:
                resId = 0;
                break;
        }
        showResource(view, resId);
    }

    public static void setFamilyLevel(ImageView view, int level) {
        showResource(view, FamilyViewUtils.getBadgeDrawableId(level));
    }

    public static void bindFamilyLevel(ImageView view, int level) {
        showResource(view, FamilyViewUtils.getBadgeDrawableId(level));
    }

    public static void setFamilyLevelIcon(ImageView view, int level) {
        showResource(view, FamilyViewUtils.getBadgeDrawableId(level));
    }

    /**
     * Web image views take their content only through the loader; plain image views directly.
     */
    private static void showResource(ImageView view, int resId) {
        if (view instanceof FrescoImageView) {
            DisplayOptions options = new DisplayOptions();
            options.setScaleType(DisplayScaleType.CENTER_INSIDE);
            ImageLoader2.getResourceLoader().displayResource(resId, (FrescoImageView) view, options);
        } else if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    // ---- images ----

    /**
     * Shows the picture at url, rounded with cornerRadius (dp) or as a circle, with the
     * placeholder while it loads and when there is no url.
     */
    public static void loadImage(WebImageProxyView view, @Nullable String url, int cornerRadius, boolean circle,
                                 @Nullable Drawable placeholder) {
        if (!(view instanceof CircleWebImageProxyView)) {
            // The circle view is always round and takes no other rounding.
            if (circle) {
                view.setRoundParams(new RoundParams(true));
            } else if (cornerRadius > 0) {
                view.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                        ViewHelper.dp2pxf(view.getContext(), cornerRadius)));
            } else {
                view.setRoundParams(null);
            }
        }
        DisplayOptions options = new DisplayOptions();
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setPlaceholderDrawable(placeholder);
        ImageLoader2.getInstance().displayImage(url, view, options);
    }

    public static void loadImage(WebImageProxyView view, @Nullable String url, @Nullable Drawable placeholder) {
        loadImage(view, url, 0, false, placeholder);
    }

    public static void loadImageWithOptions(WebImageProxyView view, @Nullable String url, int cornerRadius,
                                            boolean circle, @Nullable Drawable placeholder) {
        loadImage(view, url, cornerRadius, circle, placeholder);
    }

    public static void loadAvatar(WebImageProxyView view, @Nullable String url, int cornerRadius, boolean circle,
                                  @Nullable Drawable placeholder) {
        loadImage(view, url, cornerRadius, circle, placeholder);
    }

    public static void displayImage(WebImageProxyView view, @Nullable String url, int cornerRadius, boolean circle,
                                    @Nullable Drawable placeholder) {
        loadImage(view, url, cornerRadius, circle, placeholder);
    }

    public static void displayImage(WebImageProxyView view, @Nullable String url, @Nullable Drawable placeholder,
                                    boolean circle) {
        loadImage(view, url, 0, circle, placeholder);
    }

    /**
     * The avatar of the user.
     */
    public static void loadUserAvatar(WebImageProxyView view, int userId) {
        ImageLoader2.getInstance().displayAvatar(userId, view);
    }

    /**
     * The picture of the gift or item with that product id (the gift placeholder for 0).
     */
    public static void loadProductImage(WebImageProxyView view, int productId) {
        ImageLoader2.getGiftLoader().displayGift(productId, "m", view);
    }

    public static void loadProductAvatar(WebImageProxyView view, int productId) {
        loadProductImage(view, productId);
    }
}
