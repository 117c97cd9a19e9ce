package app.tortavia;

import org.jetbrains.annotations.NotNull;

/**
 * Transaction keys under which the chat-room nameplate query and modify replies end the caller's
 * wait.
 */
public final class NameplateKeys {
    @NotNull
    private static final String KEY_PREFIX = "transaction_key_";

    private NameplateKeys() {
    }

    @NotNull
    public static String queryKey() {
        return KEY_PREFIX + "query_chatroom_nameplate";
    }

    @NotNull
    public static String modifyKey() {
        return KEY_PREFIX + "modify_chatroom_nameplate";
    }
}
