/*
 * Checks what the text editor screen returns in single-line and multi-line modes. open starts the
 * app, launches the editor through its helper with a title, a hint, a limit of 10 and starting
 * text, then builds the screen from the captured intent. Both tests leave the screen and read the
 * text returned with RESULT_OK.
 */
package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class TextEditUITest {

    /**
     * The 10 passed to the helper is the length limit that the multi-line test relies on.
     */
    private TextEditUI open(int mode, String text) {
        AppTest.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TextEditUI.startActivityForResult(caller, mode, "Title", "hint", 10, text);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(TextEditUI.class, intent).setup().get();
    }

    @Test
    public void headerBackReturnsTrimmedTextWithOk() {
        TextEditUI ui = open(TextEditUI.EXTRA_MODE_SINGLE_LINE, "abc");
        EditText edit = ui.findViewById(R.id.editor_single_line_edit_text);
        assertEquals("abc", edit.getText().toString());
        // Leading and trailing spaces are dropped from the result, so "  new one " comes back as
        // "new one".
        edit.setText("  new one ");
        ui.onHeaderLeftButtonClick(null);

        assertTrue(ui.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals("new one", shadowOf(ui).getResultIntent().getStringExtra(TextEditUI.RETURN_TEXT));
    }

    @Test
    public void multiLineModeReturnsOneLineAndCapsLength() {
        TextEditUI ui = open(TextEditUI.EXTRA_MODE_MULTI_LINE, "");
        EditText edit = ui.findViewById(R.id.editor_multi_line_edit_text);
        edit.setText("a\nb\tc-0123456789");
        // The editor keeps only 10 characters: the 16-character input is cut to "a\nb\tc-0123".
        assertEquals(10, edit.getText().length());
        ui.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));

        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        // The back key saves rather than cancels, and the newline and tab are removed, so
        // "a\nb\tc-0123" returns as "abc-0123".
        assertEquals("abc-0123", shadowOf(ui).getResultIntent().getStringExtra(TextEditUI.RETURN_TEXT));
    }
}
