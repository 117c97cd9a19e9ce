/*
 * Contract for an option group, which supplies a title string resource and a non-null option list.
 */
package cn.velmeria.tortavia.data;

import cn.velmeria.tortavia.model.BeautyOption;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IDataSources {

    int getBeautyTitleRes();

    @NotNull
    List<BeautyOption> getBeautyOptions();

}
