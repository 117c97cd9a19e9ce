/*
 * Wraps a Country as a diffable list entry with a display string such as "China(86)". Two entries
 * count as the same item when their calling codes match ignoring case, while content is never
 * reported equal.
 */
package app.config4;

import androidx.annotation.NonNull;

import app.config.model.Country;

import app.data.DiffItem;

public class ContactItem implements DiffItem {

    /**
     * 国家名加国家码 用于展示.
     */
    private final String displayKey;

    /**
     * 联系人信息.
     *
     */
    private final Country  contact;

    public ContactItem(@NonNull Country friendSetInfo) {
        this.contact = friendSetInfo;
        displayKey = contact.getCountryName() + "("+contact.getCallingCode()  +")";
    }



    @Override
    public boolean isSameItem(DiffItem newItem ) {

        if (newItem instanceof ContactItem) {
            final ContactItem newItem1 = (ContactItem)newItem;
            return contact.getCallingCode().equalsIgnoreCase(newItem1.getContact().getCallingCode());
        }
        return false;
    }

    @NonNull
    public Country getContact() {
        return contact;
    }

    @Override
    public boolean hasSameContent(DiffItem newItem) {

        // Always false, so every pair already judged the same item is treated as changed.
        return  false;
    }
}
