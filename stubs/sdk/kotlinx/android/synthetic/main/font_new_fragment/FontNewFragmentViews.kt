// Stands in for the view accessors the kotlin-android-extensions plugin would generate for
// layout font_new_fragment; that plugin is not available here. Views are looked up in the fragment's view.
package kotlinx.android.synthetic.main.font_new_fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valrobex.fonts.R

private fun <T : View> Fragment.viewById(id: Int): T =
    requireView().findViewById<T>(id)
        ?: throw IllegalStateException("View " + resources.getResourceEntryName(id) + " not found in " + this)

val Fragment.vip_data: TextView
    get() = viewById(R.id.vip_data)

val Fragment.font_viewpager: ViewPager
    get() = viewById(R.id.font_viewpager)

val Fragment.font_tab: TabLayout
    get() = viewById(R.id.font_tab)

val Fragment.font_manager_search: EditText
    get() = viewById(R.id.font_manager_search)
