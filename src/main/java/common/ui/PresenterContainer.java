/*
 * Lifecycle owner exposing a Context, views found by id, a header holder, a Handler, a fragment
 * manager and sub-presenters looked up by their class.
 */
package common.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

public interface PresenterContainer extends LifecycleOwner {

    Context getContext();

    <T extends View> T $(int id);

    CommonHeaderHolder getHeader();

    Handler getHandler();

    FragmentManager getSupportFragmentManager();

    <S extends BasePresenter> S getSubPresenter(Class<S> clazz);
}
