package app.text.filter

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

// Input filter that strips the given characters from the entered text.
class ExcludedCharsFilter(private val filterChars: CharArray) : InputFilter {

    /**
     * Checks the whole source, not just start until end; an empty filterChars array never matches,
     * so source is returned as is.
     */
    private fun containsFilterChar(sequence: CharSequence): Boolean {
        val string = sequence.toString()
        for (filterChar: Char in filterChars) {
            val index = string.indexOf(filterChar)
            if (index >= 0) {
                return true
            }
        }
        return false
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) {
            return source
        }

        if (containsFilterChar(source)) {
            val filteredStringBuilder = SpannableStringBuilder()

            var previousStartPosition = start
            for (currentCheckPosition in start until end) {
                if (isFilterChar(source[currentCheckPosition])) {
                    // Only append the sequence if it's non-empty.
                    // Disregard the filter char here. Don't save it.
                    if (currentCheckPosition != previousStartPosition) {
                        val subSequence =
                            source.subSequence(previousStartPosition, currentCheckPosition)
                        filteredStringBuilder.append(subSequence)
                    }
                    // The next kept run begins after the dropped char, so adjacent filter chars
                    // append nothing.
                    previousStartPosition = currentCheckPosition + 1
                }
            }
            // If just the end of the string didn't have a filter char,
            // make sure we save everything from the last broken off sequence to the end.
            if (previousStartPosition < end) {
                val subSequence = source.subSequence(previousStartPosition, end)
                filteredStringBuilder.append(subSequence)
            }

            // Holds only the kept chars of start until end; for source "a\nb" with the default
            // filter this is "ab".
            return filteredStringBuilder
        } else {
            return source
        }

    }

    private fun isFilterChar(charToCheckIfFilter: Char): Boolean {
        for (filterChar: Char in filterChars) {
            if (filterChar == charToCheckIfFilter) {
                return true
            }
        }
        return false
    }

    companion object Factory {
        fun create(): ExcludedCharsFilter {
            // The default filter drops only newlines, so entered text stays on one line.
            return ExcludedCharsFilter(charArrayOf('\n'))
        }
    }
}
