/*
 * Activity base that binds the inflated content to a data-binding object and passes the main
 * presenter and its data map to it as binding variables. setContentView installs the inflate
 * listener that captures the binding. onInflateContentView lets super create the presenter, then
 * sets the variables.
 */
package common.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewStubProxy;

public abstract class UIBindingActivity<Presenter extends PresenterPage<PresenterContainer>, ViewDataBinding extends androidx.databinding.ViewDataBinding>
        extends UIActivity<Presenter> {
    private ViewDataBinding viewDataBinding;

    @Override
    public void setContentView(int layoutResID) {
        // The listener is registered before super.setContentView so the binding is captured when
        // the stub inflates.
        ViewStubProxy viewStubProxy = new ViewStubProxy(mContentView);
        viewStubProxy.setOnInflateListener((stub, inflated) -> {
            viewDataBinding = DataBindingUtil.bind(inflated);
        });
        super.setContentView(layoutResID);
    }

    @Override
    protected void onInflateContentView(@NonNull View root) {
        super.onInflateContentView(root);

        // The presenter's layout id and menu id serve as the binding variable ids for the
        // presenter and its data map.
        int layoutId = presenter.getLayoutResId();
        viewDataBinding.setVariable(layoutId, presenter);

        int menuResId = presenter.getMenuResId();
        viewDataBinding.setVariable(menuResId, presenter.getDataBindingMap());
    }
}
