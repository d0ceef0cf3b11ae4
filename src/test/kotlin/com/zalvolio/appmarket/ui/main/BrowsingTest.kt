package com.zalvolio.appmarket.ui.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.stubs.HomeScreen
import com.zalvolio.appmarket.stubs.StoreRunner
import com.zalvolio.appmarket.ui.find
import com.zalvolio.appmarket.ui.texts
import com.zalvolio.appmarket.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(StoreRunner::class)
class BrowsingTest {

    private lateinit var main: MainActivity

    @Before
    fun openStore() {
        // This skips the guide so MainActivity opens the store directly.
        HomeScreen.acceptFirstRun()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun push(fragment: Fragment): View {
        main.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // The view exists only after idle has run the commit.
        return fragment.requireView()
    }

    /**
     * Inside this class, listOf means this helper, not Kotlin's collection builder. It waits until
     * the list has items.
     */
    private fun listOf(view: View): RecyclerView =
        waitFor { view.find<RecyclerView> { (it.adapter?.itemCount ?: 0) > 0 } }

    private fun current() = main.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun categoryListShowsTheAppsOfItsCategoryAndAnEmptyCategoryAsEmpty() {
        val list = listOf(push(CategoryListFragment.newInstance("工具效率", null, null)))
        assertEquals(2, list.adapter!!.itemCount)

        val empty = push(CategoryListFragment.newInstance("无此分类", null, null))
        // An empty category shows the empty layout and text rather than an error toast.
        waitFor { empty.findViewById<View>(R.id.category_list_first_layout).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("该分类下暂无应用", empty.findViewById<TextView>(R.id.category_list_third_text).text.toString())
        assertEquals(null, ShadowToast.getLatestToast())
    }

    @Test
    fun collectionListAndUserPageShowTheServersData() {
        assertEquals(2, listOf(push(CollectionListFragment())).adapter!!.itemCount)
        val user = push(UserDetailFragment.newInstance(1))
        waitFor { user.texts().takeIf { "林琦" in it } }
    }

    @Test
    fun searchOpensCommandsAndCollectionTokensAndFallsBackForUnknownTokens() {
        main.switchToSearchPage()
        shadowOf(Looper.getMainLooper()).idle()
        fun search(text: String) {
            main.findViewById<EditText>(R.id.search_input).setText(text)
            main.findViewById<View>(R.id.search_image).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A search for "#debug" opens the developer tools instead of searching.
        search("#debug")
        val dev = shadowOf(main).nextStartedActivity
        assertEquals(DevToolsActivity::class.java.name, dev.component!!.className)
        assertEquals(DevToolsActivity.Mode.DEBUG.value, dev.getIntExtra("extra_mode", 0))

        // An unknown token falls back to the search page's result text.
        search("9zzzQ")
        waitFor { main.findViewById<View>(R.id.search_text).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(current() is SearchFragment)

        // A collection token opens its collection page once the server answers.
        search("1AbcD")
        waitFor { current() as? CollectionDetailFragment }
    }

    @Test
    fun tipsDismissedForGoodStayHidden() {
        val prefs = App.instance.preferenceManager
        TipsDialogFragment.newInstance("更新说明").show(main.supportFragmentManager, "tips_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("tips_dialog") as TipsDialogFragment
        // The second button dismisses the tip for good, but only for that title.
        dialog.requireView().findViewById<View>(R.id.tips_second_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("tips_dialog") == null)
        // Only the dismissed title stays hidden. Other titles still show.
        assertTrue(!prefs.shouldShowTips("更新说明"))
        assertTrue(prefs.shouldShowTips("新的提示"))
    }

    @Test
    fun exploreTilesOpenTheirPagesAndTheSystemFilterReachesTheCategoryList() {
        main.switchToCategoryPage()
        shadowOf(Looper.getMainLooper()).idle()
        fun tap(id: Int) {
            main.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun tapItem(index: Int) {
            val list = main.findViewById<RecyclerView>(R.id.category_recycler_view)
            // This lays the list out by hand so the view holder for the index exists.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(R.id.section_three)
        assertTrue(current() is CollectionListFragment)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.id.section_two)
        assertTrue(current() is CategoryFragment)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        tap(R.id.section_five)
        assertTrue(current() is SystemCategoryFragment)
        // Item 1 of the system filter leads to a category page. Its item 0 carries "2" as sys into
        // the category list.
        tapItem(1)
        assertTrue(current() is CategoryFragment)
        tapItem(0)
        val list = current() as CategoryListFragment
        assertEquals("2", list.requireArguments().getString("sys"))
    }

    @Test
    fun onATvLeavingTheExplorePageBeforeItsFocusSetupRunsDoesNotCrash() {
        // On a TV the explore page sets up focus handling after it opens.
        App.instance.preferenceManager.deviceType = "TV"
        // Both commits run at once, so the explore page is gone before its posted focus setup
        // runs.
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ExploreFragment()).commitNow()
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, Fragment()).commitNow()
        // Idle runs that setup late. The test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
