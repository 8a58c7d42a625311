/*
 * Shows a plan picker with three plan buttons, tracks the chosen plan and starts a Play Billing
 * subscription flow for it. Dependencies are injected and the view model is built in onAttach, so
 * both are ready before onViewCreated subscribes to the view model's payment state. A state that
 * reports a subscription opens a single success dialog, and closing that dialog leaves the screen.
 * A state with an error leaves the screen at once. A purchase first looks up the chosen product's
 * details and then launches the billing flow, and both streams end with the view.
 */
package com.mibenia.ui.fragments.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetailsParams
import com.gen.rxbilling.client.RxBillingImpl
import com.mibenia.R
import com.mibenia.data.model.SubscriptionType
import com.mibenia.navController
import com.mibenia.setBoldAllText
import com.mibenia.ui.AppDialogBuilder
import com.mibenia.ui.viewmodel.PaymentViewModel
import com.mibenia.ui.viewmodel.UserViewModelFactory
import com.mibenia.zoomIn
import com.mibenia.zoomOut
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_payment.*

import timber.log.Timber

class PaymentFragment : Fragment(R.layout.fragment_payment) {
    /**
     * Used to query product details and to launch the purchase flow.
     */
    @Inject lateinit var rxBilling: RxBillingImpl
    @Inject lateinit var viewModelFactory: UserViewModelFactory
    /**
     * Built in onAttach from the injected factory, so it exists before onViewCreated reads
     * paymentState.
     */
    private lateinit var viewModel: PaymentViewModel
    private var logTag = "PaymentFragment"
    /**
     * The plan sent on purchase starts as Month12, and only selectItem changes it.
     */
    private var selectedItem = SubscriptionType.Month12

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before the next line reads viewModelFactory, or the lateinit field
        // throws.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindToLifecycle(view) stops this subscription once the view goes away, so a destroyed
        // view gets no updates.
        viewModel.paymentState
                .bindToLifecycle(view)
                .subscribe({
                    // Repeated success emissions are harmless, because showPaymentSuccessDialog
                    // does nothing while a dialog is open.
                    if (it.success?.isSubscribed == true) {
                        showPaymentSuccessDialog()
                    }
                    // Any non-null error closes the screen without showing it, and the error value
                    // itself is never read.
                    it.error?.let {
                        navController()?.popBackStack()
                    }
                    Timber.d("payment state update $it")
                }, { it.printStackTrace() })
        // With no argument, this reapplies the stored selectedItem, so the highlight matches it
        // when the view is first shown.
        selectItem()
        // The bitwise OR adds strike-through and keeps the paint flags already set.
        tv_tariff_price_crossed.paintFlags = tv_tariff_price_crossed.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        ib_close.setOnClickListener { navController()?.popBackStack() }
        btn_one_month.setOnClickListener { selectItem(SubscriptionType.Month1) }
        btn_six_month.setOnClickListener { selectItem(SubscriptionType.Month6) }
        btn_twelve_month.setOnClickListener { selectItem(SubscriptionType.Month12) }
        // selectedItem is read at click time, so the latest chosen plan is bought.
        btn_purchase.setOnClickListener { consumeItem(selectedItem, view) }
    }

    /**
     * Non-null while a success dialog is showing, and cleared on dismiss so a later success can
     * show another one.
     */
    private var confirmDialog: AlertDialog? = null
    /**
     * The matching button gets bold text, a visible border and zoomIn, and the other two lose all
     * three. For Month6, only btn_six_month is bold, bordered and zoomed in.
     */
    private fun selectItem(type: SubscriptionType = selectedItem) {
        selectedItem = type
        btn_one_month.setBoldAllText(type == SubscriptionType.Month1)
        btn_six_month.setBoldAllText(type == SubscriptionType.Month6)
        btn_twelve_month.setBoldAllText(type == SubscriptionType.Month12)
        v_border_one.visibility = if (type == SubscriptionType.Month1) View.VISIBLE else View.GONE
        v_border_six.visibility = if (type == SubscriptionType.Month6) View.VISIBLE else View.GONE
        v_border_twelve.visibility = if (type == SubscriptionType.Month12) View.VISIBLE else View.GONE
        when (type) {
            SubscriptionType.Month1 -> {
                btn_one_month.zoomIn()
                btn_six_month.zoomOut()
                btn_twelve_month.zoomOut()
            }
            SubscriptionType.Month6 -> {
                btn_one_month.zoomOut()
                btn_six_month.zoomIn()
                btn_twelve_month.zoomOut()
            }
            SubscriptionType.Month12 -> {
                btn_one_month.zoomOut()
                btn_six_month.zoomOut()
                btn_twelve_month.zoomIn()
            }
        }
    }

    private fun showPaymentSuccessDialog() {
        // This guard stops a second dialog from stacking when success is emitted more than once.
        if (confirmDialog == null) {
            // A null context means the fragment is detached, so no dialog is shown.
            context?.let {ctx ->
                confirmDialog = AppDialogBuilder(ctx)
                        .setIcon(R.drawable.ic_success_result)
                        .setTitle(R.string.title_payment_success)
                        .setMessage(ctx.getString(R.string.msg_payment_success))
                        .setPositiveButton(R.string.title_ok) {
                        }
                        .setOnDismissListener {
                            // The OK button has an empty handler and only dismisses the dialog, so
                            // every way of closing it ends here and leaves the screen.
                            confirmDialog = null
                            navController()?.popBackStack()
                        }
                        .show()
            }
        }
    }

    /**
     * The returned Disposable is not kept, because bindToLifecycle ends the chain with the view.
     */
    @SuppressLint("CheckResult")
    private fun consumeItem(type: SubscriptionType, view: View) {
        // The billing flow needs the host activity, so nothing happens while the fragment is
        // detached.
        activity?.let { fragmentActivity ->
            val chooseCurrentItem = SkuDetailsParams
                    .newBuilder()
                    .setSkusList(listOf(type.productId))
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
            // The query asks for one subscription product. first() throws on an empty result, and
            // that failure reaches the error callback.
            rxBilling.getSkuDetails(chooseCurrentItem)
                    .map { it.first() }
                    .flatMapCompletable { skuDetails ->
                        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                        // The chain completes once the flow is launched, and success only logs the
                        // plan.
                        rxBilling.launchFlow(fragmentActivity, billingFlowParams)
                    }
                    .bindToLifecycle(view)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Timber.d("consumeItem $type")
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    private fun shareReceipt(receipt: String) {
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, receipt)
            type = "text/plain"
        }.also {
            startActivity(it)
        }
    }
}
