/*
 * Builds a fixed list of eight shop loaders when the class loads and gives one place to start them
 * and read their items. The static block refreshes each loader before assigning the list, so every
 * loader is refreshed before any method here can reach it. Only the first call to init starts the
 * loaders, and getModuleItems reaches a loader's ornament values through findModule.
 */
package app.model8;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.shop.loader.BaseShopLoader;
import app.shop.loader.BubbleShopLoader;
import app.shop.loader.ExclusiveExchangeLoader;
import app.shop.loader.FlyListLoader;
import app.shop.loader.HeadwearListLoader;
import app.shop.loader.MountListLoader;
import app.shop.loader.OrnamentEnterRoomLoader;
import app.shop.loader.PropListLoader;
import app.shop.loader.StickerListLoader;

import app.ornament.Ornament;
import app.ornament.OrnamentSet;
import sparse.SortedSparseArray;

/**
 * 管理所有商店加载模块的启动与统一数据读取。
 */
public final class ModuleRegistry {

    @NotNull
    private static final List<BaseShopLoader> modules;

    /**
     * A static flag read by init. Once it is set, later init calls do nothing until
     * setInitialized(false) clears it.
     */
    private static boolean initialized = false;

    @NotNull
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    private ModuleRegistry() {
    }

    static {
        List<BaseShopLoader> list = CollectionsKt.listOf(new BaseShopLoader[]{
                new BubbleShopLoader(),
                new StickerListLoader(),
                new HeadwearListLoader(),
                new FlyListLoader(),
                new MountListLoader(),
                new PropListLoader(),
                new ExclusiveExchangeLoader(),
                OrnamentEnterRoomLoader.getInstance()
        });

        for (BaseShopLoader loader : list) {
            loader.refresh();
        }
        modules = list;
    }

    /**
     * 初始化所有子模块（只执行一次）
     */
    public void init() {
        if (!initialized) {
            initialized = true;
            startModules();
        }
    }

    /**
     * 启动所有加载器
     */
    public void startModules() {
        for (BaseShopLoader module : modules) {
            // Both flags are passed as true to every loader. startModules has no guard of its own,
            // so calling it directly loads every loader again even after init.
            module.loadData(true, true);
        }
    }

    /**
     * 获取指定模块的所有覆盖物品列表。
     */
    public List<Ornament> getModuleItems(int moduleId) {
        // Returns null, not an empty list, if the id matches no loader or if the item group,
        // ornament map or value list is null. Otherwise it returns the new list that toList
        // builds, so a caller that changes the result does not change the map.
        BaseShopLoader module = findModule(moduleId);
        if (module != null) {
            OrnamentSet set = module.getItemGroup();
            if (set != null) {
                SortedSparseArray<Ornament> expMap = set.getOrnaments();
                if (expMap != null) {
                    List<Ornament> list = expMap.values();
                    if (list != null)
                        return CollectionsKt.toList(list);
                }
            }
        }
        return null;
    }

    /**
     * 根据模块ID查找模块
     */
    public BaseShopLoader findModule(int moduleId) {
        // Scans in construction order. If two loaders share an id the first one wins, and an
        // unknown id gives null.
        Iterator<BaseShopLoader> iterator = modules.iterator();
        while (iterator.hasNext()) {
            BaseShopLoader module = iterator.next();
            if (module.getLoaderId() == moduleId) {
                return module;
            }
        }
        return null;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
