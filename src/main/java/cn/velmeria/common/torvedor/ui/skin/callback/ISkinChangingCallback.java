package cn.velmeria.common.torvedor.ui.skin.callback;

/**
 * Follows one skin change: started, failed or done.
 */
public interface ISkinChangingCallback {

    void onStart();

    void onError(Exception e);

    void onComplete();

    /** Used when the caller gives no callback: it does nothing. */
    ISkinChangingCallback DEFAULT_SKIN_CHANGING_CALLBACK = new ISkinChangingCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onComplete() {
        }
    };
}
