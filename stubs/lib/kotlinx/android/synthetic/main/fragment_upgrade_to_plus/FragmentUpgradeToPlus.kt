// Stand-in for the kotlinx.android.synthetic properties of layout fragment_upgrade_to_plus (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_upgrade_to_plus

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.mibenia.R
import com.rd.PageIndicatorView2

val Fragment.btn_cancel: Button get() = requireView().findViewById(R.id.btn_cancel)
val Fragment.btn_try: Button get() = requireView().findViewById(R.id.btn_try)
val Fragment.pageIndicatorView: PageIndicatorView2 get() = requireView().findViewById(R.id.pageIndicatorView)
val Fragment.view_pager: ViewPager2 get() = requireView().findViewById(R.id.view_pager)
