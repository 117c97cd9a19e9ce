/*
 * Single-method callback that hands one result value of type T to its receiver.
 */
package common.ui;

interface ResultCallback<T> {

    void deliver(T value);
}
