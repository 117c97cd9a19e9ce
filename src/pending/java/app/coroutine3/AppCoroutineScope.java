package app.coroutine3;

/**
 * 继承 MessageReceipt 的接口，不额外声明方法。
 */
public interface AppCoroutineScope extends MessageReceipt {

}
