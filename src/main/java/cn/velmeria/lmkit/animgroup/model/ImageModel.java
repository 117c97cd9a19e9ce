package cn.velmeria.lmkit.animgroup.model;

/**
 * One frame of a group's frame animation: the image (name or path) and how long it shows (ms).
 */
public class ImageModel {
    private int mDuration;
    private String mImgName;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getImgName() {
        return mImgName;
    }

    public void setImgName(String imgName) {
        mImgName = imgName;
    }

    @Override
    public String toString() {
        return "ImageModel{mDuration=" + mDuration + ", mImgName=" + mImgName + '}';
    }
}
