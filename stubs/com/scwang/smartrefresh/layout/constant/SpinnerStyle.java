// Stands in for SmartRefreshLayout 1.x's SpinnerStyle (com.scwang.smartrefresh.layout), which Maven
// doesn't serve: how a header or footer moves while pulled. Only Translate (it moves with the content)
// is asked for.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
