// Stand-in for the kotlinx.android.synthetic properties of layout fragment_payment (the Kotlin Android
// Extensions compiler plugin, which can't run with this Kotlin): each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_payment

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mibenia.R

val Fragment.btn_one_month: LinearLayout get() = requireView().findViewById(R.id.btn_one_month)
val Fragment.btn_purchase: Button get() = requireView().findViewById(R.id.btn_purchase)
val Fragment.btn_six_month: LinearLayout get() = requireView().findViewById(R.id.btn_six_month)
val Fragment.btn_twelve_month: LinearLayout get() = requireView().findViewById(R.id.btn_twelve_month)
val Fragment.ib_close: ImageButton get() = requireView().findViewById(R.id.ib_close)
val Fragment.tv_tariff_price_crossed: TextView get() = requireView().findViewById(R.id.tv_tariff_price_crossed)
val Fragment.v_border_one: View get() = requireView().findViewById(R.id.v_border_one)
val Fragment.v_border_six: View get() = requireView().findViewById(R.id.v_border_six)
val Fragment.v_border_twelve: View get() = requireView().findViewById(R.id.v_border_twelve)
