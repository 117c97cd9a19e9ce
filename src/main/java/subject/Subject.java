/*
 * Joins RxJava's Observable and Observer into one abstract type, which PublishSubject extends.
 */
package subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
