package common.ui;

/**
 * An {@code ObjectCallback} is a callback that operates on any kind of {@link Object}.
 */
public interface ObjectCallback extends ResultCallback
{
    /**
     * Redeclared so implementors of the raw ResultCallback receive a plain Object.
     */
    @Override
    void deliver(Object object);
}
