package disposable;

/*
 * 可销毁接口
 */
public interface Disposable {

  /**
   * 检查是否被销毁
   *
   * @return boolean:  销毁true; 没有销毁false
   */
  boolean isDisposed();

  /**
   * 销毁
   */
  void dispose();
}
