package app.model;

/**
 * 主屏容器宿主接口
 */
public interface MainScreenHost {
    
    /**
     * 设置ViewPager是否可以滚动
     * @param canScrollable 是否可以滚动
     */
    void setViewPagerCanScrollable(boolean canScrollable);
    
    /**
     * 判断是否为主屏容器
     * @return 如果是主屏容器返回true，否则返回false
     */
    boolean isMainScreen();
}
