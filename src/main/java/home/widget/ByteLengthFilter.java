/*
 * Measures and cuts text against a limit given in Chinese characters, each counted as two bytes.
 * The three static methods walk text the same way: two consecutive characters that isPrintable
 * accepts cost two bytes together, and any other character costs its GBK byte length. limitText
 * rewrites an EditText in place and notifies the listener, while truncate returns a cut copy.
 */
package home.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

@Deprecated
public class ByteLengthFilter implements InputFilter {

	// 最多字节数（一个中文按两个字节计）
	private int maxBytes = 0;
	private OnBeyondListener listener;
	
	@Deprecated
	public ByteLengthFilter(int chineseCount) {
		maxBytes = chineseCount * 2;
	}

	@Deprecated
	public ByteLengthFilter(int chineseCount, OnBeyondListener listener) {
		maxBytes = chineseCount * 2;
		this.listener = listener;
	}

	/**
	 * Rounds the byte sum up to whole Chinese-character units: "a中" gives 1 + 2 = 3 GBK bytes and
	 * (3 + 1) / 2 = 2. If GBK is unavailable it falls back to the plain char count.
	 */
	public static int byteLength(String text) {
		int length = 0;
		boolean printable = false;
		try {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (isPrintable(c)) {
					// 连续两个此类字符（如代理对）合计按 2 字节计
					if (printable) {
						printable = false;
						continue;
					}
					length += 2;
					printable = true;
				} else {
					length += String.valueOf(c).getBytes("GBK").length;
				}
			}
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return text.length();
		}
		return (length + 1) / 2;
	}
	
	public static void limitText(EditText editText, int chineseCount, OnBeyondListener listener) {
		String srcText = editText.getText().toString();
		if (byteLength(srcText) <= chineseCount)
			return;
		if (listener != null)
			listener.onBeyond();

		int maxCount = chineseCount * 2;
		boolean printable = false;
		int i = 0;
		int j = 0;
		try {
			// The early return guarantees the byte total passes maxCount, so this walk stops
			// inside the text. With chineseCount 1 and "abc", j goes 1, 2, 3 and stops at i = 3,
			// and the char that crossed the limit is dropped, leaving "ab".
			for (i = 0; j <= maxCount; i++) {
				char c = srcText.charAt(i);
				if (isPrintable(c)) {
					if (printable) {
						printable = false;
						continue;
					}
					j += 2;
					printable = true;
				} else {
					j += String.valueOf(c).getBytes("GBK").length;
				}
			}
			String dest = srcText.substring(0, j > maxCount ? i-1 : i);
			editText.setText(dest);
			editText.setSelection(dest.length());
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
	}
	
	public static String truncate(String srcText, int chineseCount) {
		int maxCount = chineseCount * 2;
		boolean printable = false;
		int i = 0;
		int j = 0;
		try {
			// The second char of a pair costs nothing, so it is still taken when j sits exactly on
			// the limit.
			for (i = 0; (j < maxCount || (printable && j == maxCount)) && i < srcText.length(); i++) {
				char c = srcText.charAt(i);
				if (isPrintable(c)) {
					if (printable) {
						printable = false;
						continue;
					}
					j += 2;
					printable = true;
				} else {
					j += String.valueOf(c).getBytes("GBK").length;
				}
			}
			// A char that pushed j past the limit is dropped: with chineseCount 1, "a中" reaches j
			// = 3 and keeps only "a".
			if (j > maxCount)
				i--;
			if (i > srcText.length())
				return srcText;
			return srcText.substring(0, i);
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return srcText.substring(0, chineseCount);
		}
	}
	
	/**
	 * 字符不在合法 XML 字符范围内（如代理项、控制字符）时返回 true
	 */
	public static boolean isPrintable(char ch) {
	    return ch != '\0' && ch != '\t' && ch != '\n' && ch != '\r'
				&& (ch < ' ' || ch > '\uD7FF')
				&& (ch < '\uE000' || ch > '\uFFFD')
				&& (ch < 0x10000 || ch > 1114111);
    }
	
	public static interface OnBeyondListener {
		public abstract void onBeyond();
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning null makes InputFilter keep the edit as typed, so maxBytes and listener limit
		// nothing here.
		return null;
	}
}
