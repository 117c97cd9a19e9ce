package cn.velmeria.lmkit.function.actionseq;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions run one after another, each getting the output of the one before. The first error
 * ends the sequence; the last output goes to the start callback.
 */
public class ASSequence<O> {

    private final List<ASAction<Object, Object>> actions = new ArrayList<>();

    @SuppressWarnings("unchecked")
    ASSequence(List<? extends ASAction<?, ?>> first) {
        for (ASAction<?, ?> action : first) {
            actions.add((ASAction<Object, Object>) action);
        }
    }

    @SuppressWarnings("unchecked")
    public <N> ASSequence<N> then(ASAction<? super O, N> next) {
        actions.add((ASAction<Object, Object>) (ASAction<?, ?>) next);
        return (ASSequence<N>) this;
    }

    public void start(ASCallback<O> callback) {
        runFrom(0, null, callback);
    }

    @SuppressWarnings("unchecked")
    private void runFrom(int index, Object input, ASCallback<O> callback) {
        if (index >= actions.size()) {
            if (callback != null) {
                callback.onComplete((O) input);
            }
            return;
        }
        actions.get(index).run(new ASCallback<Object>() {
            @Override
            public void onComplete(Object value) {
                runFrom(index + 1, value, callback);
            }

            @Override
            public void onError(Object error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, input);
    }
}
