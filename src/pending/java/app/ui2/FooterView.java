/*
 * Adapts a root View into a BaseViewItem that implements FooterItemView, adding no behaviour of
 * its own.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.View;

import app.loading.BaseViewItem;
import refresh.FooterItemView;

@SuppressLint("ViewConstructor")
public class FooterView extends BaseViewItem implements FooterItemView {

    public FooterView(View root) {
        super(root);
    }
}
