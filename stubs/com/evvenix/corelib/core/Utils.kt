// Stand-in for the maker's corelib helpers (compiled as UtilsKt).
package com.evvenix.corelib.core

import android.content.Context
import android.widget.TextView
import android.widget.Toast

fun rightDrawableRes(textView: TextView, res: Int) {
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
}

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
