package app.listener3;

import app.message.data.Message2;

import org.jetbrains.annotations.NotNull;

/**
 * Notified when a Message2 entity is created or deleted.
 */
public interface ModelListener<T extends Message2> {

    /**
     * 创建
     *
     * @param entry entity 实体
     */
    void onCreated(@NotNull T entry);

    /**
     * 删除
     */
    void onDeleted(@NotNull T entry);
}
