/*
 * Three-argument predicate over a TextView, an Integer and a KeyEvent, adding no members.
 */
package common.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public interface TextEditorActionListener extends TriPredicate<TextView, Integer, KeyEvent>
{
}
