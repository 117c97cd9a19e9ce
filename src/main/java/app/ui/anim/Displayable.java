/*
 * Serializable item that supplies an icon drawable, resolved with a Context, and a title.
 */
package app.ui.anim;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

@SuppressWarnings("ALL")
public interface Displayable extends Serializable {
    Drawable getIcon(Context context);

    String getTitle();
}
