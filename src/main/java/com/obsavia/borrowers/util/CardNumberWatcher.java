/*
 * Regroups the text of a card-number field into blocks of four separated by spaces.
 * beforeTextChanged counts the spaces already present, and onTextChanged copies the new text and
 * decides whether to reformat. afterTextChanged strips all spaces, reinserts them and sets the
 * text back, moving the cursor past any added spaces.
 */
package com.obsavia.borrowers.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/** TextWatcher类，用于给银行卡号加上空格 */
class CardNumberWatcher implements TextWatcher {
	private final EditText editText;
	int lastLength, currentLength;
	boolean isFormatting;
	int cursorPos;
	private char[] chars;
	private StringBuffer buffer;
	int spaceCount;

	CardNumberWatcher(EditText editText) {
		this.editText = editText;
		this.lastLength = 0;
		this.currentLength = 0;
		this.isFormatting = false;
		this.cursorPos = 0;
		this.buffer = new StringBuffer();
		this.spaceCount = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
		lastLength = s.length();

        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ')
                spaceCount++;
        }
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();
		buffer.append(s.toString());
		// Reformats only when the length changed and exceeds 3. The setText below re-enters this
		// watcher while the flag is true, so the nested call clears it and its afterTextChanged
		// does nothing.
		if (currentLength != lastLength && currentLength > 3 && !isFormatting) {
			isFormatting = true;
		} else {
			isFormatting = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (isFormatting) {
            cursorPos = editText.getSelectionEnd();
            // 先把空格去掉
            for (int i = 0; i < buffer.length();) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int spaceSum = 0;
            for (int i = 0; i < buffer.length(); i++) {
                // Indices count the spaces already inserted, so the blocks are 0-3, 5-8, 10-13 and
                // 15-18: typing "12345" gives "1234 5" and moves the cursor from 5 to 6.
                if ((i == 4 || i == 9 || i == 14 || i == 19)) {
                    buffer.insert(i, ' ');
                    spaceSum++;
                }
            }

            if (spaceSum > spaceCount) {
                cursorPos += (spaceSum - spaceCount);
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String str = buffer.toString();
            // Clamped so setSelection gets an index inside the new text.
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }
            editText.setText(str);
            // 定位光标
            Editable etable = editText.getText();
            Selection.setSelection(etable, cursorPos);
            isFormatting = false;

		}
	}
}
