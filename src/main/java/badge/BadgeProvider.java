package badge;

import android.graphics.drawable.Drawable;

import couple.CoupleStateManager;

/**
 * 徽章提供接口
 */
public interface BadgeProvider {

    /**
     * 业务是否由该实例提供
     *
     * @param property 请求徽章参数
     * @return true支持提供，false不提供
     */
    boolean supports(CoupleStateManager property);

    /**
     * 获取对应的徽章
     *
     * @param property 请求徽章参数
     * @return 对应的Drawable
     */
    Drawable getDrawable(CoupleStateManager property);
}
