/*
 * Lets a base view item built around a given root view act as a refresh header.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.View;

import app.loading.BaseViewItem;
import refresh.RefreshHeader;

@SuppressLint("ViewConstructor")
public class HeaderView extends BaseViewItem implements RefreshHeader {

    /**
     * The root view goes unchanged to the base item's constructor.
     */
    public HeaderView(View root) {
        super(root);
    }
}
