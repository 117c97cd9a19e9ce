/*
 * Receives an async result as a code, an int value and a payload, or a timeout by id.
 */
package cn.velmeria.common.torvedor.base.model;

public interface Callback<T> {
    int RESULT_SUCCESS = 0;
    int RESULT_FAILED = -1;
    int RESULT_SUCCESS_FROM_LOCAL = -2;

    void onCallback(int result, int data, T t);
    void onTimeout(int id);
}
