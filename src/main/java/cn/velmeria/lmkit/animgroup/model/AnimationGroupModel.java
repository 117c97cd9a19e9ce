package cn.velmeria.lmkit.animgroup.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one animation group and how the whole group repeats. repeatCount is the number
 * of extra runs; repeatTempCount counts down the runs still to go.
 */
public class AnimationGroupModel {
    private int mRepeatCount;
    private int mRepeatTempCount;
    /** 1 = restart, 2 = reverse */
    private int mRepeatModel;
    private List<BaseAnimModel> mAnimModelList = new ArrayList<>();

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public int getRepeatTempCount() {
        return mRepeatTempCount;
    }

    public void setRepeatTempCount(int repeatTempCount) {
        mRepeatTempCount = repeatTempCount;
    }

    public int getRepeatModel() {
        return mRepeatModel;
    }

    public void setRepeatModel(int repeatModel) {
        mRepeatModel = repeatModel;
    }

    public List<BaseAnimModel> getAnimModelList() {
        return mAnimModelList;
    }

    public void setAnimModelList(List<BaseAnimModel> animModelList) {
        mAnimModelList = animModelList == null ? new ArrayList<>() : animModelList;
    }
}
