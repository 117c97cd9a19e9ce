/*
 * Singleton source of the sticker options: a None entry followed by sixteen stickers. Each sticker
 * carries the Sticker tag, its own string key, a false flag and its own icon. Unlike the filter
 * source, no sticker has a name string, and no level is set beyond zero. The title resource labels
 * the sticker group, and the private constructor leaves INSTANCE as the only way to reach this
 * source.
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

public final class StickerDataSources implements IDataSources {

    /**
     * Created once when the class is initialised and shared by every caller.
     */
    @NotNull
    public static final StickerDataSources INSTANCE = new StickerDataSources();

    /**
     * Private, so no second sticker source can be constructed and all access goes through
     * INSTANCE.
     */
    private StickerDataSources() {
    }

    @Override
    public int getBeautyTitleRes() {
        // Title string resource for the sticker group. It is constant and independent of the
        // option list.
        return R.string.tortavia_sticker;
    }

    // Level, default level and name resource are the BeautyOption defaults (0, 0, no name).
    @Override
    @NotNull
    public List<BeautyOption> getBeautyOptions() {
        // All seventeen returned entries, the NoneOption included, receive the tag of this single
        // BeautyType. The arguments follow the same order as in the filter list: tag, key, false
        // flag, level, default level, name resource, icon. Apart from the icon, the
        // second-argument key is the only value that differs between stickers. The keys are passed
        // exactly as written and are not checked here, so the order of the list is the order
        // callers see.
        BeautyType beautyType = BeautyType.Sticker;
        // A new list and new option objects are built on every call, and the NoneOption always
        // comes first. Each OptionIcon has no selected icon.
        return CollectionsKt.listOf(
                new NoneOption(beautyType.getTag()),
                new BeautyOption(beautyType.getTag(), "keainvsheng_7126691237603672100", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_kans, null)),
                new BeautyOption(beautyType.getTag(), "manhuanan_6917477041642635278", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_mhn, null)),
                new BeautyOption(beautyType.getTag(), "dazuizousifang_6917477010675793928", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_dzzsf, null)),
                new BeautyOption(beautyType.getTag(), "doudingxiaoemo_7143576966166413319", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_ddxem, null)),
                new BeautyOption(beautyType.getTag(), "heisemaoerduo_6917477047825793032", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_hsmed, null)),
                new BeautyOption(beautyType.getTag(), "langmanfenguang_6917477016904695815", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_lmfg, null)),
                new BeautyOption(beautyType.getTag(), "mengtutu_6917477009204379656", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_mtt, null)),
                new BeautyOption(beautyType.getTag(), "shanliangdengchang_7143576962538192933", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_sldc, null)),
                new BeautyOption(beautyType.getTag(), "tianshiBling_6917476961153646605", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_tsbling, null)),
                new BeautyOption(beautyType.getTag(), "tuzitiantianquan_6917476984429182984", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_tzttq, null)),
                new BeautyOption(beautyType.getTag(), "xiaoxiongmao_6917476967441793032", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_xxm, null)),
                new BeautyOption(beautyType.getTag(), "henjiujie_6917476958084202510", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_jiujie, null)),
                new BeautyOption(beautyType.getTag(), "shaonvxin_6917477021552410631", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_shaonvxin, null)),
                new BeautyOption(beautyType.getTag(), "aixinhuanrao_7031859298943909918", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_aixinhuanrao, null)),
                new BeautyOption(beautyType.getTag(), "hudiegongzhu_7031857083764080653", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_hudiegongzhu, null)),
                new BeautyOption(beautyType.getTag(), "mengmaotoutao_7040971145734914061", false, 0.0F, 0.0F, null,
                        new OptionIcon(R.drawable.tortavia_ic_mengmaotoutao, null)));
    }
}
