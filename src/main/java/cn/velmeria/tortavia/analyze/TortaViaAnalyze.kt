/*
 * Turns a chosen beauty option into a small event map for statistics and hands it to one
 * registered callback. action looks up the option's tag in a fixed table, which gives a type code,
 * an id within that type and a display name. It forwards the map only when all three are present.
 * Tags are matched either against keys from the beauty effect enum or against literal filter and
 * sticker tags. Nothing is sent until setCacheCallback has registered a receiver.
 */
package cn.velmeria.tortavia.analyze

import cn.velmeria.tortavia.model.BeautyOption
import app.beauty.BeautyEffect as BeautyEffectModel

/**
 * A process-wide singleton, so the registered callback and the lookup table are shared by every
 * caller.
 */
object TortaViaAnalyze {

    /**
     * Holds at most one receiver. A later setCacheCallback replaces it, and null turns reporting
     * off.
     */
    private var callback: OnTortaViaAnalyzeCallback? = null

    /**
     * Map keys written by getAnalyzeParams and checked by checkAnalyzeParams. Receivers read the
     * values under these names.
     */
    const val PARAM_BEAUTY_TYPE = "beauty_type"
    const val PARAM_BEAUTY_ID = "beauty_id"
    const val PARAM_BEAUTY_NAME = "beauty_name"

    /**
     * Receives the map built by action. The map holds an Int under the type and id keys and a
     * String under the name key.
     */
    interface OnTortaViaAnalyzeCallback {
        fun onBeautyAction(params: Map<String, Any>)
    }

    /**
     * Any option may be passed, because an unknown tag gives an empty map and no event. Example:
     * an option whose optionTag equals BEAUTY_SMOOTH's key yields type 0 and id 1, and the map is
     * delivered if a callback is set.
     */
    fun action(option: BeautyOption) {
        val params = getAnalyzeParams(option)
        if (checkAnalyzeParams(params)) {
            callback?.onBeautyAction(params)
        }
    }

    /**
     * Every branch of getAnalyzeParams sets all three keys together. So in practice this check
     * only rejects the empty map left by an unmatched tag, and a new branch that skips a key would
     * be silently dropped.
     */
    private fun checkAnalyzeParams(params: Map<String, Any>): Boolean {
        return params[PARAM_BEAUTY_TYPE] != null && params[PARAM_BEAUTY_ID] != null && params[PARAM_BEAUTY_NAME] != null
    }

    /**
     * 获取美颜统计参数
     */
    private fun getAnalyzeParams(appModel: BeautyOption): Map<String, Any> {
        // A new map is created on each call, so a receiver that keeps it is not affected by later
        // calls.
        val params = mutableMapOf<String, Any>()

        // The when has no else and takes the first branch whose tag matches. The type code names
        // the group, running 0 through 4 in the order of the blocks below, and the id is the
        // item's place within that group.
        when {
            appModel.optionTag == BeautyEffectModel.BEAUTY_WHITEN.getKey() -> {
                //美颜-美白
                params[PARAM_BEAUTY_TYPE] = 0
                params[PARAM_BEAUTY_ID] = 0
                params[PARAM_BEAUTY_NAME] = "美白"
            }

            appModel.optionTag == BeautyEffectModel.BEAUTY_SMOOTH.getKey() -> {
                //美颜-磨皮
                params[PARAM_BEAUTY_TYPE] = 0
                params[PARAM_BEAUTY_ID] = 1
                params[PARAM_BEAUTY_NAME] = "磨皮"
            }

            appModel.optionTag == BeautyEffectModel.BEAUTY_SHARP.getKey() -> {
                //美颜-锐化
                params[PARAM_BEAUTY_TYPE] = 0
                params[PARAM_BEAUTY_ID] = 2
                params[PARAM_BEAUTY_NAME] = "锐化"
            }

            appModel.optionTag == BeautyEffectModel.RESHAPE_EYE.getKey() -> {
                //美型-大眼
                params[PARAM_BEAUTY_TYPE] = 1
                params[PARAM_BEAUTY_ID] = 0
                params[PARAM_BEAUTY_NAME] = "大眼"
            }

            appModel.optionTag == BeautyEffectModel.RESHAPE_OVERALL.getKey() -> {
                //美型-瘦脸
                params[PARAM_BEAUTY_TYPE] = 1
                params[PARAM_BEAUTY_ID] = 1
                params[PARAM_BEAUTY_NAME] = "瘦脸"
            }

            // Filter ids start at 1, not 0, and run to 10 in listing order. These literal tags
            // must equal the filter options' optionTag strings exactly, including case.
            appModel.optionTag == "Filter_38_F1" -> {
                //滤镜-自然1
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 1
                params[PARAM_BEAUTY_NAME] = "自然"
            }

            appModel.optionTag == "Filter_37_L5" -> {
                //滤镜-清透
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 2
                params[PARAM_BEAUTY_NAME] = "清透"
            }

            appModel.optionTag == "Filter_30_Po8" -> {
                //滤镜-冷氧
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 3
                params[PARAM_BEAUTY_NAME] = "冷氧"
            }

            appModel.optionTag == "Filter_28_Po6" -> {
                //滤镜-soft
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 4
                params[PARAM_BEAUTY_NAME] = "soft"
            }

            appModel.optionTag == "Filter_51_4004" -> {
                //滤镜-胡桃木
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 5
                params[PARAM_BEAUTY_NAME] = "胡桃木"
            }

            appModel.optionTag == "Filter_11_09" -> {
                //滤镜-物语6
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 6
                params[PARAM_BEAUTY_NAME] = "物语"
            }

            appModel.optionTag == "Filter_55_4008" -> {
                //滤镜-耶林7
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 7
                params[PARAM_BEAUTY_NAME] = "耶林"
            }

            appModel.optionTag == "Filter_06_03" -> {
                //滤镜-蜜桃
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 8
                params[PARAM_BEAUTY_NAME] = "蜜桃"
            }

            appModel.optionTag == "Filter_12_08" -> {
                //滤镜-北海道
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 9
                params[PARAM_BEAUTY_NAME] = "北海道"
            }

            appModel.optionTag == "Filter_60_4013" -> {
                //滤镜-京都
                params[PARAM_BEAUTY_TYPE] = 2
                params[PARAM_BEAUTY_ID] = 10
                params[PARAM_BEAUTY_NAME] = "京都"
            }

            // Sticker ids 1 to 11 are not listed in numeric order. Because these literal tags are
            // all distinct, the order of the branches does not change the result.
            appModel.optionTag == "keainvsheng_7126691237603672100" -> {
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 4
                params[PARAM_BEAUTY_NAME] = "3d女"
            }

            appModel.optionTag == "manhuanan_6917477041642635278" -> {
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 6
                params[PARAM_BEAUTY_NAME] = "3d男"
            }

            appModel.optionTag == "dazuizousifang_6917477010675793928" -> {
                //3D- 大嘴走四方
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 1
                params[PARAM_BEAUTY_NAME] = "大脸"
            }

            appModel.optionTag == "doudingxiaoemo_7143576966166413319" -> {
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 2
                params[PARAM_BEAUTY_NAME] = "小恶魔"
            }

            appModel.optionTag == "heisemaoerduo_6917477047825793032" -> {
                //3D- 黑色毛耳朵
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 3
                params[PARAM_BEAUTY_NAME] = "猫耳"
            }

            appModel.optionTag == "langmanfenguang_6917477016904695815" -> {
                //3D- 浪漫粉光
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 5
                params[PARAM_BEAUTY_NAME] = "浪漫粉光"
            }
            appModel.optionTag == "mengtutu_6917477009204379656" -> {
                //3D- 萌兔兔
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 7
                params[PARAM_BEAUTY_NAME] = "兔耳"
            }
            appModel.optionTag == "shanliangdengchang_7143576962538192933" -> {
                //3D- 闪亮登场
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 8
                params[PARAM_BEAUTY_NAME] = "闪亮登场"
            }

            appModel.optionTag == "tianshiBling_6917476961153646605" -> {
                //3D- 天使Bling
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 9
                params[PARAM_BEAUTY_NAME] = "Bling"
            }
            appModel.optionTag == "tuzitiantianquan_6917476984429182984" -> {
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 10
                params[PARAM_BEAUTY_NAME] = "兔耳2"
            }
            appModel.optionTag == "xiaoxiongmao_6917476967441793032" -> {
                //3D- 小熊猫
                params[PARAM_BEAUTY_TYPE] = 3
                params[PARAM_BEAUTY_ID] = 11
                params[PARAM_BEAUTY_NAME] = "熊耳"
            }

            // Palette ids restart at 0 under type 4, so an id identifies an item only together
            // with its type.
            appModel.optionTag == BeautyEffectModel.PALETTE_TEMPERATURE.getKey() -> {
                //色彩-色温
                params[PARAM_BEAUTY_TYPE] = 4
                params[PARAM_BEAUTY_ID] = 0
                params[PARAM_BEAUTY_NAME] = "色温"
            }

            appModel.optionTag == BeautyEffectModel.PALETTE_HUE.getKey() -> {
                //色彩-色调
                params[PARAM_BEAUTY_TYPE] = 4
                params[PARAM_BEAUTY_ID] = 1
                params[PARAM_BEAUTY_NAME] = "色调"
            }

            appModel.optionTag == BeautyEffectModel.PALETTE_SATURATION.getKey() -> {
                //色彩-饱和度
                params[PARAM_BEAUTY_TYPE] = 4
                params[PARAM_BEAUTY_ID] = 2
                params[PARAM_BEAUTY_NAME] = "饱和度"
            }

            appModel.optionTag == BeautyEffectModel.PALETTE_LIGHT.getKey() -> {
                //色彩-亮度
                params[PARAM_BEAUTY_TYPE] = 4
                params[PARAM_BEAUTY_ID] = 3
                params[PARAM_BEAUTY_NAME] = "亮度"
            }

            appModel.optionTag == BeautyEffectModel.PALETTE_CONTRAST.getKey() -> {
                //色彩-对比度
                params[PARAM_BEAUTY_TYPE] = 4
                params[PARAM_BEAUTY_ID] = 4
                params[PARAM_BEAUTY_NAME] = "对比度"
            }
        }

        // Returned even when empty; action decides whether it is sent.
        return params
    }

    /**
     * Registers or clears the single receiver. Events from action before this call are dropped,
     * not queued.
     */
    fun setCacheCallback(callback: OnTortaViaAnalyzeCallback?) {
        this.callback = callback
    }
}
