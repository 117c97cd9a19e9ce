/*
 * Fills one top-three row of a pair ranking: two avatars side by side, the pair's formatted value
 * and both users' names. bind looks up the views in an inflated row and hands them to the
 * constructor. bindData then styles the row for its rank, loads both avatars, sets the count and
 * starts two user-info queries whose replies arrive at onGetUserInfo. The two id fields are the
 * state shared between bindData and onGetUserInfo, which uses them to send each reply to the right
 * name view. Tapping the header background opens the pair's detail screen.
 */
package ranking.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;
import app.galvador.CpStats;
import app.context.AppContext;
import app.log.Log2;
import app.room.CountFormatter;
import app.ui.LanraDexHeaderBinder;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.ui.UserDisplayHelper;

import couple.galvador.GalvaDorUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

public class LanraDexViewHolder implements UserInfoListener {
    /**
     * Ids of the pair's two users as of the latest bindData; onGetUserInfo compares each reply's
     * card id against them.
     */
    private int firstUserId;
    private int secondUserId;

    private TextView noDataView;
    private LinearLayout contentLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private View headerBorder;
    private WebImageProxyView headerImage2;
    private View headerBorder2;
    private TextView countView;
    private TextView nameView;
    private TextView nameView2;

    public LanraDexViewHolder(TextView noDataView, LinearLayout contentLayout, ImageView headerBgView, WebImageProxyView headerImage, View headerBorder, WebImageProxyView headerImage2, View headerBorder2, TextView countView, TextView nameView, TextView nameView2) {
        this.noDataView = noDataView;
        this.contentLayout = contentLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.headerBorder = headerBorder;
        this.headerImage2 = headerImage2;
        this.headerBorder2 = headerBorder2;
        this.countView = countView;
        this.nameView = nameView;
        this.nameView2 = nameView2;
    }

    /**
     * Looks up each view by id in the inflated row, and the holder keeps these references
     * afterwards, so one holder belongs to one row view.
     */
    public static LanraDexViewHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout contentLayout = view.findViewById(R.id.llHaveData);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        View headerBorder = view.findViewById(R.id.headerBorder);
        WebImageProxyView headerImage2 = view.findViewById(R.id.header2);
        View headerBorder2 = view.findViewById(R.id.headerBorder2);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        TextView nameView2 = view.findViewById(R.id.tvName2);
        return new LanraDexViewHolder(noDataView, contentLayout, headerBgView, headerImage, headerBorder,
                headerImage2, headerBorder2, countView, nameView, nameView2);
    }

    /**
     * Chooses the background drawable and the avatar and ring sizes for rank positions 0 to 2.
     * First place gets 45 dp avatars inside 46 dp rings, and second and third get 35 dp inside 36
     * dp. Any other position falls through to sizes of 0 dp and resource id 0.
     */
    private void applyRankStyle(ImageView bgView, WebImageProxyView headerImage, WebImageProxyView headerImage2, View headerBorder, View headerBorder2, int rankPosition) {
        int headerSizeDp;
        int borderSizeDp;
        int bgRes;

        switch (rankPosition) {
            case 0:
                bgRes = R.drawable.rank_header_first;
                headerSizeDp = 45;
                borderSizeDp = 46;
                break;
            case 1:
                bgRes = R.drawable.rank_header_second;
                headerSizeDp = 35;
                borderSizeDp = 36;
                break;
            case 2:
                bgRes = R.drawable.rank_header_third;
                headerSizeDp = 35;
                borderSizeDp = 36;
                break;
            default:
                headerSizeDp = 0;
                borderSizeDp = 0;
                bgRes = 0;
                break;
        }

        // A failed drawable lookup is caught and reported to the stack trace output, the app log
        // and Crashlytics, so the size changes below still run.
        try {
            bgView.setImageDrawable(AppContext.getDrawable(bgRes));
        } catch (Exception exception) {
            exception.printStackTrace();
            Log2.logException(exception, "RankCoupleModel.setHeaderData ", true);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        // Both avatars get the same size and both rings the same border size, which keeps the pair
        // symmetric; each ring is 1 dp larger than its avatar.
        setViewSize(headerImage, headerSizeDp);
        setViewSize(headerImage2, headerSizeDp);
        setViewSize(headerBorder, borderSizeDp);
        setViewSize(headerBorder2, borderSizeDp);
    }

    /**
     * The cast to FrameLayout.LayoutParams requires the view to sit directly in a FrameLayout.
     * Width and height both come from the first avatar's context, whichever view is being resized.
     */
    private void setViewSize(View view, int viewSizeDp) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewHelper.dp2px(headerImage.getContext(), viewSizeDp);
        layoutParams.height = ViewHelper.dp2px(headerImage.getContext(), viewSizeDp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Switches the row from the empty state to the content state before styling it, so any call to
     * this method means there is a pair to show.
     */
    public void bindData(CpStats cpStats, int rankPosition) {
        noDataView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        applyRankStyle(headerBgView, headerImage, headerImage2, headerBorder, headerBorder2,rankPosition);
        // The strokes are applied after applyRankStyle has resized the rings, and they give each
        // ring a 1 dp outline in the white50 color.
        LanraDexHeaderBinder.setDrawableStroke(headerBorder, ViewHelper.dp2px(headerBorder.getContext(), 1), R.color.white50);
        LanraDexHeaderBinder.setDrawableStroke(headerBorder2, ViewHelper.dp2px(headerBorder2.getContext(), 1), R.color.white50);

        ImageLoader2.getInstance().loadAvatar(cpStats.getUserId(), headerImage);
        ImageLoader2.getInstance().loadAvatar(cpStats.getPeerId(), headerImage2);
        // The listener captures this call's cpStats, so a later bindData replaces it with a
        // listener for the new pair.
        headerBgView.setOnClickListener(v -> openGalvaDor(cpStats, v));

        countView.setText(CountFormatter.formatWithDecimals(cpStats.getCpValue()));

        // The ids are stored before the queries start, so a reply is matched against the current
        // pair whenever it arrives.
        firstUserId = cpStats.getUserId();
        secondUserId = cpStats.getPeerId();
        // Each query gets its own dispatcher wrapping this holder, and both replies come back
        // through onGetUserInfo.
        UserDisplayHelper.queryUserInfoDefault(firstUserId, new UserInfoDispatcher(this));
        UserDisplayHelper.queryUserInfoDefault(secondUserId, new UserInfoDispatcher(this));
    }

    /**
     * Always returns 0 here, because replies are sorted by the user id on the card instead.
     */
    @Override
    public int getUserID() {
        return 0;
    }

    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        if (userCard == null) {
            return;
        }
        if (userCard.getUserId() == firstUserId) {
            ViewHelper.setEllipsize(nameView, userCard.getUserName(), 42);
        } else if (userCard.getUserId() == secondUserId) {
            ViewHelper.setEllipsize(nameView2, userCard.getUserName(), 42);
        }
    }

    /**
     * Opens the pair screen with the user first and the peer second, using the first avatar's
     * context.
     */
    private void openGalvaDor(CpStats cpStats, View v) {
        GalvaDorUI.start(headerImage.getContext(), cpStats.getUserId(),
                cpStats.getPeerId());
    }
}
