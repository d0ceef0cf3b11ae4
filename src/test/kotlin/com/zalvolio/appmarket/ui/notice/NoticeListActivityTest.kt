package com.zalvolio.appmarket.ui.notice

import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(StoreRunner::class)
class NoticeListActivityTest {

    @Test
    fun noticesFromTheServerOpenTheirDetail() {
        val activity = Robolectric.buildActivity(NoticeListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        // The server lists exactly two notices.
        assertEquals(2, list.adapter!!.itemCount)

        // A RecyclerView binds no view holders until it is measured and laid out. A 1080x2000
        // frame gives position 1 a holder to click.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(NoticeDetailActivity::class.java.name, detail.component!!.className)
    }
}
