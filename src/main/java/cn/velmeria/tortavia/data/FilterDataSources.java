/*
 * Singleton source of the filter options: a None entry followed by ten named filters. Each filter
 * carries the Filter tag, a string key, a false flag, a level and default level of 0.5, its own
 * name string and its own icon. Callers reach it through INSTANCE, because the constructor is
 * private. It also supplies the string resource used as the title of the filter group, which has
 * the same shape as the sticker source.
 */
package cn.velmeria.tortavia.data;

import cn.velmeria.tortavia.R;
import cn.velmeria.tortavia.model.BeautyOption;
import cn.velmeria.tortavia.model.BeautyType;
import cn.velmeria.tortavia.model.NoneOption;
import cn.velmeria.tortavia.model.OptionIcon;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class FilterDataSources implements IDataSources {

    /**
     * The single instance, created once when the class is initialised.
     */
    @NotNull
    public static final FilterDataSources INSTANCE = new FilterDataSources();

    /**
     * Shared starting value for both the level and the default level of every filter entry.
     * Changing it moves all ten filters at once, but it does not affect the NoneOption.
     */
    private static final float DEF_BEAUTY_LEVEL = 0.5f;

    @Override
    @NotNull
    public List<BeautyOption> getBeautyOptions() {
        // Every returned entry, including the NoneOption, is given the tag of this one BeautyType,
        // so the whole list shares the Filter tag. Each BeautyOption call passes, in order, the
        // tag, a string key, a false flag, the level, the default level, the name resource and the
        // icon. For example, the first filter gets level 0.5 and default 0.5, and its icon is
        // nature with a null second argument. The keys are passed exactly as written, and nothing
        // here checks them.
        BeautyType beautyType = BeautyType.Filter;
        // Every call builds a new list and new option objects, so changes a caller makes to one
        // option do not carry into the next call. The NoneOption comes first, and callers get the
        // entries in this order. Each OptionIcon has no selected icon.
        return CollectionsKt.listOf(
                new NoneOption(beautyType.getTag()),
                new BeautyOption(beautyType.getTag()
                        , "Filter_38_F1",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_nature,
                        new OptionIcon(R.drawable.tortavia_ic_nature, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_37_L5",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_clear,
                        new OptionIcon(R.drawable.tortavia_ic_clear, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_30_Po8",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_coldoxygen,
                        new OptionIcon(R.drawable.tortavia_ic_coldoxygen, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_28_Po6",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_soft,
                        new OptionIcon(R.drawable.tortavia_ic_soft, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_51_4004",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_walnut,
                        new OptionIcon(R.drawable.tortavia_ic_walnut, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_11_09",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_monogatari,
                        new OptionIcon(R.drawable.tortavia_ic_monogatari, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_55_4008",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_coconutgrove,
                        new OptionIcon(R.drawable.tortavia_ic_coconutgrove, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_06_03",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_peach,
                        new OptionIcon(R.drawable.tortavia_ic_peach, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_12_08",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_hokkaido,
                        new OptionIcon(R.drawable.tortavia_ic_hokkaido, null)),
                new BeautyOption(beautyType.getTag()
                        , "Filter_60_4013",
                        false,
                        DEF_BEAUTY_LEVEL,
                        DEF_BEAUTY_LEVEL,
                        R.string.tortavia_filter_kyoto,
                        new OptionIcon(R.drawable.tortavia_ic_kyoto, null)));
    }

    /**
     * Title string resource for the filter group. It is fixed and does not depend on the option
     * list.
     */
    @Override
    public int getBeautyTitleRes() {
        return R.string.tortavia_filter;
    }

    /**
     * Private, so INSTANCE stays the only object and other code cannot create a second filter
     * source.
     */
    private FilterDataSources() {
    }
}
