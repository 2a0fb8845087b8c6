// Stand-in for SimpleSearchView: a search field (an EditText child) that reports typing, IME submit and clearing to its listener.
package com.ferfalk.simplesearchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

class SimpleSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val editText = EditText(context)
    private var listener: OnQueryTextListener? = null

    init {
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                listener?.onQueryTextChange(text)
                if (text.isEmpty()) listener?.onQueryTextCleared()
            }
        })
        editText.setOnEditorActionListener { _, _, _ -> listener?.onQueryTextSubmit(editText.text.toString()) ?: false }
    }

    fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        this.listener = listener
    }

    /** Shows the field, focuses it and asks for the keyboard. */
    fun showSearch() {
        // This stub shows the field at once, unlike SimpleSearchView, whose showSearch animates it
        // open by default.
        visibility = VISIBLE
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(editText, 0)
    }

    interface OnQueryTextListener {
        fun onQueryTextSubmit(query: String?): Boolean
        fun onQueryTextChange(newText: String?): Boolean
        fun onQueryTextCleared(): Boolean
    }
}
