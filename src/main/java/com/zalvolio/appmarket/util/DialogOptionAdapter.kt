/*
 * Array adapter for dialog option lists that recolors each row's text and background using the
 * app's dialog color resources.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalvolio.appmarket.R

/**
 * 弹窗选项适配器，确保文字与背景颜色随主题适配。
 */
internal class DialogOptionAdapter(
    context: Context,
    items: Array<String>
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // Colors are set on every call because convertView may be a recycled row. text1 is the
        // TextView inside simple_list_item_1.
        view.findViewById<TextView>(android.R.id.text1).setTextColor(
            ContextCompat.getColor(context, R.color.dialog_text)
        )
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_background))
        return view
    }
}
