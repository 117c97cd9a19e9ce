/*
 * Holds one parsed animation group: a group model of property steps and a list of image frames.
 * Both fields start as empty objects, so a fresh instance never returns null from either getter.
 */
package cn.velmeria.lmkit.animgroup.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed animation group file: the frames to play and the group of property steps.
 */
public class XmlAnimModel {
    private AnimationGroupModel mAnimationGroupModel = new AnimationGroupModel();
    private List<ImageModel> mImageModelList = new ArrayList<>();

    public AnimationGroupModel getAnimationGroupModel() {
        return mAnimationGroupModel;
    }

    public void setAnimationGroupModel(AnimationGroupModel animationGroupModel) {
        mAnimationGroupModel = animationGroupModel;
    }

    public List<ImageModel> getImageModelList() {
        return mImageModelList;
    }

    public void setImageModelList(List<ImageModel> imageModelList) {
        // A null list becomes a new empty list, so callers can iterate the frames without a null
        // check.
        mImageModelList = imageModelList == null ? new ArrayList<>() : imageModelList;
    }
}
