/*
 * Fragment base that inflates its layout through data binding and then gives the main presenter,
 * the sub-presenters and their observable maps to the binding as variables. onCreateView creates
 * and stores the binding. onViewCreated lets super build the presenters, then sets the variables.
 */
package common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableMap;

public abstract class UIBindingFragment<Presenter extends PresenterPage<? extends PresenterContainer>, ViewDataBinding extends androidx.databinding.ViewDataBinding>
        extends UIFragment<Presenter> {

    private ViewDataBinding viewDataBinding;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // super must run first, because it creates presenter and subPresenters, which are read
        // below.
        super.onViewCreated(view, savedInstanceState);

        int layoutId = presenter.getLayoutResId();
        // An id of -1 means "no variable"; for example, a presenter that reports -1 as its layout
        // id is not bound.
        if (layoutId != -1) {
            viewDataBinding.setVariable(layoutId, presenter);
        }
        int menuResourceId = presenter.getMenuResId();
        ObservableMap dataMap = presenter.getDataBindingMap();
        if (menuResourceId != -1 && dataMap != null) {
            viewDataBinding.setVariable(menuResourceId, dataMap);
        }
        // Each sub-presenter can add itself under its title id and its observable state under its
        // layout id. A -1 id or a null map skips that variable. HashMap order is not defined, so
        // if two entries share an id, which one is bound last is not fixed.
        for (BasePresenter basePresenter : subPresenters.values()) {
            int titleResId = basePresenter.getTitleResId();
            if (titleResId != -1) {
                viewDataBinding.setVariable(titleResId, basePresenter);
            }
            int mapResId = basePresenter.getLayoutResId();
            ObservableMap map = basePresenter.getObservableState();
            if (mapResId != -1 && map != null) {
                viewDataBinding.setVariable(mapResId, map);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup contentView, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, provideLayout(), contentView, false);
        return viewDataBinding.getRoot();
    }
}
