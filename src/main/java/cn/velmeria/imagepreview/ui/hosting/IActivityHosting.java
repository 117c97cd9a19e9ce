/*
 * Declares what an activity hands off to its hosting object: setup that must run around
 * super.onCreate, validating and loading the passed data, and forwarding permission results, back
 * presses and finishing. It also reads and writes an alpha value and saves a preview image to the
 * gallery. The activity is reachable from the hosting through getAty.
 */
package cn.velmeria.imagepreview.ui.hosting;

import android.app.Activity;
import android.os.Bundle;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;

import org.jetbrains.annotations.NotNull;

/**
 * Activity管理的接口类
 */
public interface IActivityHosting {

    /**
     * 获取原生Activity对象
     *
     * @return 返回原生Activity对象
     */
    @NotNull
    Activity getAty();

    /**
     * 退出Activity，不使用退出过渡
     */
    void finishNoneTransition();

    /**
     * Activity调用super.onCreate()之前需要使用该接口
     */
    void onSuperCreateBefore();

    /**
     * Activity调用super.onCreate()之后需要使用该接口
     */
    void onSuperCreateAfter(Bundle savedInstanceState);

    /**
     * 初始化数据的数据方法
     */
    void initData();

    /**
     * 检查传递进 Activity 的参数是否有效
     *
     * @return true，参数有效，false，参数无效
     */
    boolean checkData();

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult, so the activity can pass
     * its results straight through.
     */
    void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults);

    void onBackPressed();

    void onFinish();

    /**
     * Both save methods take the image view to save and an OnPreviewSavePicturesListener.
     */
    void saveImageIntoGallery(@NotNull BigImageView view, @NotNull OnPreviewSavePicturesListener photoSavedListener);

    float getAlpha();

    void setAlpha(float alpha);

    void onSaveImageIntoGallery(@NotNull BigImageView bigImageView, @NotNull OnPreviewSavePicturesListener photoSavedListener);
}
