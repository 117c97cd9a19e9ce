package kotlin.text;

import java.util.regex.Matcher;

import kotlin.ranges.IntRange;

import ranges.RangeUtils;

public final class f_2 {
	// Public entry points for the private helpers below.
	public static final MatchResult a(Matcher matcher, int from, CharSequence input) {
		return e(matcher, from, input);
	}

	public static final MatchResult b(Matcher matcher, CharSequence input) {
		return f(matcher, input);
	}

	public static final IntRange c(java.util.regex.MatchResult result) {
		return g(result);
	}

	public static final IntRange d(java.util.regex.MatchResult result, int groupIndex) {
		return h(result, groupIndex);
	}

	// Next match starting at the given index, or null when there is none.
	private static final MatchResult e(Matcher matcher, int from, CharSequence input) {
		// find(from) resets the matcher before searching and throws IndexOutOfBoundsException when
		// from is negative or past the input length.
		return !matcher.find(from) ? null : new e_2(matcher, input);
	}

	// Match of the whole input, or null when it does not match.
	private static final MatchResult f(Matcher matcher, CharSequence input) {
		return !matcher.matches() ? null : new e_2(matcher, input);
	}

	private static final IntRange g(java.util.regex.MatchResult result) {
		// Java's end() is one past the last matched character, so it is the exclusive bound: start
		// 2, end 5 gives 2..4.
		return RangeUtils.until(result.start(), result.end());
	}

	private static final IntRange h(java.util.regex.MatchResult result, int groupIndex) {
		// A group that took no part reports -1 for both bounds.
		return RangeUtils.until(result.start(groupIndex), result.end(groupIndex));
	}
}
