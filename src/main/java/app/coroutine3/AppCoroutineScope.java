package app.coroutine3;

import kotlinx.coroutines.Job;

/**
 * 继承 Job 的接口，不额外声明方法。
 */
public interface AppCoroutineScope extends Job {

}
