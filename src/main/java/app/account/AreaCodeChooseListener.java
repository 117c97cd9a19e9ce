/*
 * Callback that receives the ContactItem the user picked as an area code.
 */
package app.account;

import androidx.annotation.NonNull;

import app.config4.ContactItem;

public interface AreaCodeChooseListener {
    void onAreaCodeChoose(@NonNull ContactItem contactItem);
}
