/*
 * Maps a couple role (RoleType) to the assets the accompany room shows for it: animation frames,
 * add icons, heart and progress drawables, an accent color, SVGA names and paths, and a background
 * video. Every method is a stateless lookup keyed on the role. Most of them group WuXia1 with
 * WuXia2 and ZhaoMu1 with ZhaoMu2, and send any other role to a default set. The heart-name, icon
 * and entrance lookups treat roles one by one instead. Drawable lookups load through the caller's
 * Resources or Context, and the SVGA heart name reads screen size from the app-wide context.
 */
package app.accompany.couple

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.context.AppContext
import app.log.Log2
import app.model.RoleType
import app.model3.AccompanyApproachModel
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R

object AccompanyCpResources {

    /**
     * CP 动画帧列表
     * WuXia / ZhaoMu / 默认 三类共用逻辑，仅 drawable 资源不同
     */
    @JvmStatic
    fun getCpAnimFrames(resource: Resources, cpState: RoleType): List<Drawable> {
        // Each branch yields eight entries: frames 1 to 4 and then 1 to 4 again, so walking the
        // list once shows the four-frame cycle twice. The ZhaoMu and default branches keep that
        // same length and order.
        return when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> listOf(
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_4, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_cp_h_anim_4, null),
            )

            RoleType.ZhaoMu1, RoleType.ZhaoMu2 -> listOf(
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_4, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_zhaomu_h_anim_4, null),
            )

            else -> listOf(
                resource.getDrawable(R.drawable.icon_accompany_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_4, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_1, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_2, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_3, null),
                resource.getDrawable(R.drawable.icon_accompany_h_anim_4, null),
            )
        }
    }

    /**
     * CP 加号 Drawable 列表
     * WuXia / ZhaoMu / 默认 三类共用逻辑，仅 drawable 资源不同
     */
    @JvmStatic
    fun getAddCpDrawables(ctx: Context, cpState: RoleType): List<Drawable> {
        val resource = ctx.resources
        // Every branch returns five copies of a single icon. The else branch builds the same list
        // as getDefaultAddDrawables.
        return when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> {
                listOf(
                    resource.getDrawable(R.drawable.icon_add_cp_wuxia, null),
                    resource.getDrawable(R.drawable.icon_add_cp_wuxia, null),
                    resource.getDrawable(R.drawable.icon_add_cp_wuxia, null),
                    resource.getDrawable(R.drawable.icon_add_cp_wuxia, null),
                    resource.getDrawable(R.drawable.icon_add_cp_wuxia, null),
                )
            }

            RoleType.ZhaoMu1, RoleType.ZhaoMu2 -> {
                listOf(
                    resource.getDrawable(R.drawable.icon_add_cp_zhaomu, null),
                    resource.getDrawable(R.drawable.icon_add_cp_zhaomu, null),
                    resource.getDrawable(R.drawable.icon_add_cp_zhaomu, null),
                    resource.getDrawable(R.drawable.icon_add_cp_zhaomu, null),
                    resource.getDrawable(R.drawable.icon_add_cp_zhaomu, null),
                )
            }

            else -> {
                listOf(
                    resource.getDrawable(R.drawable.icon_add_accompany, null),
                    resource.getDrawable(R.drawable.icon_add_accompany, null),
                    resource.getDrawable(R.drawable.icon_add_accompany, null),
                    resource.getDrawable(R.drawable.icon_add_accompany, null),
                    resource.getDrawable(R.drawable.icon_add_accompany, null),
                )
            }
        }
    }

    /**
     * 默认加号 Drawable 列表
     */
    @JvmStatic
    fun getDefaultAddDrawables(ctx: Context): List<Drawable> {
        val resource = ctx.resources
        // Builds the same five-entry list as the default branch of getAddCpDrawables, without
        // needing a role.
        return listOf(
            resource.getDrawable(R.drawable.icon_add_accompany, null),
            resource.getDrawable(R.drawable.icon_add_accompany, null),
            resource.getDrawable(R.drawable.icon_add_accompany, null),
            resource.getDrawable(R.drawable.icon_add_accompany, null),
            resource.getDrawable(R.drawable.icon_add_accompany, null),
        )
    }

    /**
     * 爱心动画 SVGA 资源文件名
     *
     * 格式：accompany_room_cp_{role}_{screen}_step_{step}.svga
     * 其中 step 为当前步骤 + 1；approach 为空或步骤不在 0..3 时返回
     * accompany_room_cp_all_{screen}_step_0.svga
     *
     * @param cpState 当前 CP 角色
     * @param approach 当前进度数据，可为 null
     */
    @JvmStatic
    fun getHeartResName(cpState: RoleType, approach: AccompanyApproachModel?): String {
        // Screen size comes from the app-wide context rather than a parameter. It picks the small
        // or big variant for both the fallback name and the role-specific name.
        val type = if (ScreenHelper.isSmallScreen(AppContext.getAppContext())) "small" else "big"
        // This fallback is shared by every role. It is returned when approach is null or when its
        // step lies outside 0..3.
        var fileName = "accompany_room_cp_all_${type}_step_0.svga"
        if (approach == null) {
            return fileName
        }
        // This when has no else, so it must name every RoleType case; adding a role means adding
        // its name here or the file no longer compiles. Normal gets its own name here, while the
        // other lookups send it to their default branch.
        val role = when (cpState) {
            RoleType.WuXia2 -> "wuxia2"
            RoleType.ZhaoMu1 -> "zhaomu1"
            RoleType.ZhaoMu2 -> "zhaomu2"
            RoleType.WuXia1 -> "wuxia1"
            RoleType.Normal ->"normal"
        }

        val curTimes = approach.getCurStep()
        // Steps 0..3 map to files step_1 to step_4. For example, a big screen with ZhaoMu1 at step
        // 2 gives accompany_room_cp_zhaomu1_big_step_3.svga, while step 4 or -1 keeps the step_0
        // fallback.
        if (curTimes > -1 && curTimes < 4) {
            fileName = "accompany_room_cp_${role}_${type}_step_${curTimes + 1}.svga"
        }

        Log2.error("CouplePrivilegeResManager", "getAccompanyRoomHeartResName = $fileName")
        return fileName
    }

    /**
     * CP 图标资源 (背景, 图标, 尾巴), Triple 三元组，包含 背景资源id, 图标资源id, 尾巴资源id
     */
    @JvmStatic
    fun getCpIconRes(cpState: RoleType): Triple<Int, Int, Int> {
        // Only WuXia2 has a tail drawable. Every other role, WuXia1 included, gets the red
        // background and plain icon with -1 as the tail, which callers must check before using it
        // as a resource id.
        return when (cpState) {
            RoleType.WuXia2 -> {
                Triple(
                    R.drawable.room_grid_list_wuxia2_gradient_bg_accompany,
                    R.drawable.icon_chat_room_grid_list_accompany_wuxia2,
                    R.drawable.icon_chat_room_grid_list_accompany_wuxia2_tail
                )
            }

            else -> {
                Triple(
                    R.drawable.room_grid_list_red_gradient_bg_accompany,
                    R.drawable.icon_chat_room_grid_list_accompany,
                    -1
                )
            }
        }
    }

    @JvmStatic
    fun getProgressBackground(ctx: Context, cpState: RoleType): Drawable? {
        // The WuXia and ZhaoMu pairs each get their own heart image, and every other role gets the
        // plain red heart. The id is resolved through ContextCompat, so the result is nullable.
        val backgroundId = when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> {
                R.drawable.icon_red_heart_cp
            }

            RoleType.ZhaoMu1, RoleType.ZhaoMu2 -> {
                R.drawable.icon_red_heart_zhaomu
            }

            else -> {
                R.drawable.icon_red_heart
            }
        }
        Log2.debug("CouplePrivilegeResManager", "getAccompanyRoomProgressBackground:$cpState")
        return ContextCompat.getDrawable(ctx, backgroundId)
    }

    @JvmStatic
    @DrawableRes
    fun getHeartResId(cpState: RoleType): Int {
        // Uses the same grouping as getProgressBackground but returns a raw resource id, so no
        // Context is needed.
        return when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> R.drawable.accompany_red_heart_cp
            RoleType.ZhaoMu1, RoleType.ZhaoMu2 -> R.drawable.accompany_red_heart_zhaomu
            else -> R.drawable.accompany_red_heart
        }
    }

    @JvmStatic
    fun getCpColor(cpState: RoleType): String {
        // Returns a hex string rather than a color int, so a caller that needs an int has to parse
        // it.
        return when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> "#F6798A"
            RoleType.ZhaoMu1, RoleType.ZhaoMu2 -> "#9565FC"
            else -> "#ef8788"
        }
    }

    /**
     * CP 房间背景视频资源名
     * 仅 WuXia CP 有视频背景
     */
    @JvmStatic
    fun getCpBackgroundVideo(cpState: RoleType): String? {
        // A null result means the role has no background video; only the two WuXia roles have one.
        return when (cpState) {
            RoleType.WuXia2, RoleType.WuXia1 -> "accompany_room_cp_wuxia_background.mp4"
            else -> null
        }
    }

    /**
     * 根据 CP 状态和 RTL/LTR 返回对应的入场 SVGA 路径
     */
    @JvmStatic
    fun getEntranceSvgPath(cpState: RoleType): String? {
        // Layout direction picks both the folder and the file naming. LTR paths sit under
        // svga/profile_cp_entrance, while RTL ones sit under svga_rtl with an _rtl suffix. Normal
        // and any other role get null in both directions.
        return if (RtlUtils.isLTR()) {
            when (cpState) {
                RoleType.WuXia2 -> "svga/profile_cp_entrance/wuxia2.svga"
                RoleType.ZhaoMu1 -> "svga/profile_cp_entrance/zhaomu1.svga"
                RoleType.ZhaoMu2 -> "svga/profile_cp_entrance/zhaomu2.svga"
                RoleType.WuXia1 -> "svga/profile_cp_entrance/wuxia1.svga"
                else -> null
            }
        } else {
            when (cpState) {
                RoleType.WuXia2 -> "svga_rtl/wuxia2_rtl.svga"
                RoleType.ZhaoMu1 -> "svga_rtl/zhaomu1_rtl.svga"
                RoleType.ZhaoMu2 -> "svga_rtl/zhaomu2_rtl.svga"
                RoleType.WuXia1 -> "svga_rtl/wuxia1_rtl.svga"
                else -> null
            }
        }
    }
}
