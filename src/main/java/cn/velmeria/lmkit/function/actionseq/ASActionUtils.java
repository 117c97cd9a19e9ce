package cn.velmeria.lmkit.function.actionseq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds action sequences (one step after another) and spawns (steps side by side).
 */
public class ASActionUtils {

    public static <I, O> ASSequence<O> asSeq(ASAction<I, O> first) {
        return new ASSequence<>(Collections.singletonList(first));
    }

    /**
     * The list is copied, so the caller may reuse it.
     */
    public static ASSequence<Object> asSeq(List<ASAction<Object, Object>> actions) {
        return new ASSequence<>(new ArrayList<>(actions));
    }

    /**
     * One action that starts every given action at once with the same input and completes when
     * all have completed (with that input); the first error is reported and later ones are not.
     * The list is copied, so the caller may clear it.
     */
    public static ASAction<Object, Object> asSpawn(List<ASAction<Object, Object>> actions) {
        final List<ASAction<Object, Object>> copy = new ArrayList<>(actions);
        return new ASAction<Object, Object>() {
            @Override
            public void run(ASCallback<Object> callback, Object input) {
                if (copy.isEmpty()) {
                    callback.onComplete(input);
                    return;
                }
                final int[] remaining = {copy.size()};
                final boolean[] failed = {false};
                for (ASAction<Object, Object> action : copy) {
                    action.run(new ASCallback<Object>() {
                        @Override
                        public void onComplete(Object value) {
                            synchronized (remaining) {
                                if (failed[0]) {
                                    return;
                                }
                                remaining[0]--;
                                if (remaining[0] > 0) {
                                    return;
                                }
                            }
                            callback.onComplete(input);
                        }

                        @Override
                        public void onError(Object error) {
                            synchronized (remaining) {
                                if (failed[0]) {
                                    return;
                                }
                                failed[0] = true;
                            }
                            callback.onError(error);
                        }
                    }, input);
                }
            }
        };
    }
}
