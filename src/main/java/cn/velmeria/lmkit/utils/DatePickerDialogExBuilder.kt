/*
 * Fluent builder that collects the dialog settings; build() then creates a DatePickerDialogEx on a
 * Holo Light wrapper of the stored context. The builder and its listener use 1-based months, while
 * the dialog constructor gets a 0-based month. build() applies the minimum date (1920, 1, 1 when
 * unset), the today limit, an optional maximum date and the title. It also stops the dialog from
 * closing on an outside touch. context() must be called before build().
 */
package cn.velmeria.lmkit.utils

import android.content.Context
import android.view.ContextThemeWrapper
import cn.velmeria.lmkit.widget.DatePickerDialogEx

class DatePickerDialogExBuilder {
    private var context: Context? = null
    private var title: CharSequence = ""
    /**
     * Holds year, 1-based month and day, in that order.
     */
    private var currentDate = intArrayOf(0, 0, 0)
    private var minDate: IntArray? = null
    private var maxDate: IntArray? = null
    private var listener: DialogUtil.OnDatePickListener? = null
    private var allowOverToday = false

    fun context(context: Context): DatePickerDialogExBuilder {
        this.context = context
        return this
    }

    fun currentDate(currentDate: IntArray): DatePickerDialogExBuilder {
        setCurrentDate(currentDate)
        return this
    }

    fun listener(listener: DialogUtil.OnDatePickListener): DatePickerDialogExBuilder {
        this.listener = listener
        return this
    }

    /**
     * minDate为null时默认最小日期为1920年.
     */
    fun minDate(minDate: IntArray): DatePickerDialogExBuilder {
        this.minDate = minDate
        return this
    }

    fun maxDate(maxDate: IntArray): DatePickerDialogExBuilder {
        this.maxDate = maxDate
        return this
    }

    fun title(title: String): DatePickerDialogExBuilder {
        this.title = title
        return this
    }

    fun allowOverToday(allowOverToday: Boolean): DatePickerDialogExBuilder {
        this.allowOverToday = allowOverToday
        return this
    }

    private fun setCurrentDate(currentDate: IntArray) {
        // Arrays shorter than three entries are ignored, so the previous date is kept. Longer
        // arrays are stored whole, but build() reads only the first three values.
        if (currentDate.size >= 3) {
            this.currentDate = currentDate
        }
    }

    fun build(): DatePickerDialogEx {
        val wrapperContext: Context = ContextThemeWrapper(context, android.R.style.Theme_Holo_Light)
        // The builder drops its own reference after wrapping. The dialog keeps only the wrapper.
        context = null
        // Months are shifted in both directions. A currentDate with month 3 opens the dialog at
        // month index 2, and picking that month calls onPicked with 3.
        val datePickerDialog = DatePickerDialogEx(
                wrapperContext,
                { _, year, monthOfYear, dayOfMonth ->
                    listener?.onPicked(year, monthOfYear + 1, dayOfMonth)
                },
                currentDate[0],
                currentDate[1] - 1,
                currentDate[2]
        )
        // A local copy is needed so the mutable property can be smart-cast to non-null.
        val minDate = this.minDate
        if (minDate != null) {
            datePickerDialog.setMinDate(minDate)
        } else {
            datePickerDialog.setMinDate(1920, 1, 1)
        }
        //是否能选择今天之后的日期
        datePickerDialog.allowOverToday(allowOverToday)
        val maxDate = this.maxDate
        if (maxDate != null) {
            datePickerDialog.setMaxDate(maxDate)
        }
        datePickerDialog.setTitle(title)
        datePickerDialog.setCanceledOnTouchOutside(false)
        return datePickerDialog
    }

    /**
     * Each call builds and shows a new dialog.
     */
    fun show() {
        build().show()
    }
}
