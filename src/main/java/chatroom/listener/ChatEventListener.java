/*
 * Declares one callback for room updates that carries a command code and a backpack product. It
 * also provides a Companion singleton whose create method returns a new EntityCacheWriter on every
 * call.
 */
package chatroom.listener;

import app.model.product.BackpackProduct;

import org.jetbrains.annotations.NotNull;

public interface ChatEventListener {
    void onRoomUpdate(int command, @NotNull BackpackProduct info);

    @NotNull
    Companion Companion = ChatEventListener.Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * 创建监听器
         *
         * @return 监听器
         */
        public final @NotNull ChatEventListener create() {
            return new EntityCacheWriter();
        }
    }
}
