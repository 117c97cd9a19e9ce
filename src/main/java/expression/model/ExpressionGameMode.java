/*
 * Describes an expression game: an id, an animation time, a name, a minimum, maximum and result
 * number, drawable and animation resource ids, and a game type. Only the full constructor sets
 * these fields, and getters read them. As a Displayable it uses the game name as its title and the
 * drawable resource as its icon.
 */
package expression.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.anim.Displayable;

public class ExpressionGameMode implements Displayable{
    private int mGameId;
    private int mAnimTime;
    private String mGameName;
    private int mMinNum;
    private int mMaxNum;
    private int mResultNum;
    private int mDrawableResId;
    private int mAnimResId;
    private int mGameType;

    /**
     * Leaves every field at its default, 0 for numbers and null for the name. getIcon then asks
     * Resources for id 0, which fails with NotFoundException.
     */
    public ExpressionGameMode() {
    }

    public ExpressionGameMode(int id, int animTime, String gameName, int minNum, int maxNum, int resultNum, int drawableResId, int animResId, int gameType) {
        mGameId = id;
        mAnimTime = animTime;
        mGameName = gameName;
        mMinNum = minNum;
        mMaxNum = maxNum;
        mResultNum = resultNum;
        mDrawableResId = drawableResId;
        mAnimResId = animResId;
        mGameType = gameType;
    }

    @Override
    public Drawable getIcon(Context context) {
        // Builds a new Drawable from mDrawableResId on each call.
        return context.getResources().getDrawable(mDrawableResId);
    }

    public int getAnimResId() {
        return mAnimResId;
    }

    public int getAnimTime() {
        return mAnimTime;
    }

    public int getDrawableResId() {
        return mDrawableResId;
    }

    public int getGameId() {
        return mGameId;
    }

    public String getGameName() {
        return mGameName;
    }

    public int getGameType() {
        return mGameType;
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    public int getMinNum() {
        return mMinNum;
    }

    public int getResultNum() {
        return mResultNum;
    }

    @Override
    public String getTitle() {
        return mGameName;
    }

    @Override
    public String toString() {
        return "ExpressionGameMode{" +
                "mGameId=" + mGameId +
                ", mAnimTime=" + mAnimTime +
                ", mGameName='" + mGameName + '\'' +
                ", mMinNum=" + mMinNum +
                ", mMaxNum=" + mMaxNum +
                ", mResultNum=" + mResultNum +
                ", mDrawableResId=" + mDrawableResId +
                ", mAnimResId=" + mAnimResId +
                ", mGameType=" + mGameType +
                '}';
    }
}
