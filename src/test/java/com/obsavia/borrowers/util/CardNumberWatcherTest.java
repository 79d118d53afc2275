/*
 * Checks that CardNumberWatcher groups card digits in fours with spaces while typing and deleting,
 * and where it leaves the cursor. Characters go in one at a time at the cursor, so the watcher
 * runs after each edit as it would with a keyboard.
 */
package com.obsavia.borrowers.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watcher AppUtils.addCardSpacing attaches to a card-number field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberWatcherTest {

    private EditText field;

    @Before
    public void setUp() {
        field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new CardNumberWatcher(field));
    }

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    private void deleteBefore(int pos) {
        field.setSelection(pos);
        // Removes the character just before pos, as backspace does there.
        field.getText().delete(pos - 1, pos);
    }

    @Test
    public void typingGroupsDigitsByFourWithCursorAtEnd() {
        type("6222020200112233445");
        // 19 digits become groups of 4, 4, 4, 4 and 3: 23 characters in all.
        assertEquals("6222 0202 0011 2233 445", field.getText().toString());
        assertEquals(field.length(), field.getSelectionEnd());
    }

    @Test
    public void deletingRegroupsTheDigits() {
        type("622202020");
        // "6222 0202 0" loses its last digit and the trailing separator with it.
        deleteBefore(field.length());
        assertEquals("6222 0202", field.getText().toString());
        // Removing the '2' at index 1 leaves digits 6220202, regrouped as "6220 202", and the
        // cursor stays where the deletion happened.
        deleteBefore(2);
        assertEquals("6220 202", field.getText().toString());
        assertEquals(1, field.getSelectionEnd());
    }
}
