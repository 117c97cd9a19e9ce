/*
 * One callback method receives a BeautyFrom and a BeautyOption, both marked non-null.
 */
package cn.velmeria.tortavia.action;

import cn.velmeria.tortavia.model.BeautyFrom;
import cn.velmeria.tortavia.model.BeautyOption;

import org.jetbrains.annotations.NotNull;

public interface IAction{
    void call(@NotNull BeautyFrom from, @NotNull BeautyOption beautyOption);
}
