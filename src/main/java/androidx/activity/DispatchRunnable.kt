/*
 * Runs one of many small deferred UI or result-delivery actions, chosen by the integer kind, when
 * a handler or executor calls run. Each branch casts target, and usually value, to the type its
 * kind expects, so the kind given at construction must match the objects supplied or run throws a
 * ClassCastException. intArg is reused per kind as a request code, selected index, visibility
 * constant, pixel height, color argument or animation end value. All fields are read-only, so
 * every input is fixed when the runnable is built.
 */
package androidx.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import app.adapter.ListenerOwner
import app.adapter.ViewHolderOwner
import app.anim.AnimatedState
import app.anim.ValueUpdateHandler
import app.base.AnchoredDialog
import app.base.ScrollHolder
import app.base.SectionListAdapter
import app.chart.ChartFragment
import app.util.MarketHelper
import app.resources.StringIds
import app.symbolsearch.SymbolSearchFragment
import app.main.MainFragment
import app.fund.list.FundTicketFragment
import app.order.ui2.OrderDetailsFragment
import app.quote.tlog.TLogFragment
import app.quote.ui2.FieldOwner
import app.quote2.QuoteFragment
import app.caldalio.CaldaLioView
import app.settings.ui.SelectRowHolder
import portfolio.derivatives.PortfolioDerivativesFragment
import com.taltelin.mobilecore.customctrl.CustTableBaseView
import com.taltelin.mobilecore.customctrl.NotationView
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundTicketInputView

/**
 * Deferred action posted to a handler; [kind] selects which action runs on
 * [target] with [value] and [intArg].
 */
class DispatchRunnable(
    val target: Any?,
    val intArg: Int,
    val value: Any?,
    val kind: Int
) : Runnable {

    /**
     * Takes value before intArg and forwards straight to the primary constructor, so both
     * parameter orders build identical objects.
     */
    constructor(target: Any?, value: Any?, intArg: Int, kind: Int) : this(target, intArg, value, kind)

    /**
     * Branches are matched by kind value, not by their order in the listing, so kinds 10 and 8
     * near the end behave like the others; each branch returns as soon as its work is done.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val res = target as ActivityResultRegistry
                val r = value as ActivityResultContract.SynchronousResult<*>
                val result = r.value
                // A request code with no registered key drops the result with no callback and
                // nothing stored; with no live callback the result is kept until one is registered.
                res.dispatchResult(intArg, result)
                return
            }
            1 -> {
                val res = target as ActivityResultRegistry
                val ex = value as IntentSender.SendIntentException
                // A failed IntentSender launch is reported as result code 0
                // (Activity.RESULT_CANCELED) with an Intent carrying the
                // StartIntentSenderForResult action and the exception as an extra, so the receiver
                // can read the exception back.
                res.dispatchResult(intArg, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex))
                return
            }
            // intArg and value are passed through unchanged to the holder's notifyItemChanged.
            2 -> { (target as ViewHolderOwner).holder.notifyItemChanged(intArg, value); return }
            3 -> { (target as ListenerOwner).onChanged(intArg, value); return }
            4 -> {
                val holder = target as ScrollHolder
                val adapter = value as SectionListAdapter
                // The holder's container must really be a CustTableBaseView or this cast throws;
                // intArg goes to recycleItemView together with the adapter.
                CustTableBaseView.recycleItemView(holder.container as CustTableBaseView, adapter, intArg)
                return
            }
            5 -> {
                val owner = target as QuoteFragment
                val items = value as ArrayList<String>
                val v = owner.views
                // The nullable cast lets a missing selector skip the update instead of throwing;
                // applyItems receives both the index and the list.
                val ts = v.tabSelector as UCTextSelectView?
                if (ts != null) ts.applyItems(intArg, items)
                return
            }
            6 -> {
                val owner = target as QuoteFragment
                // value must be a non-null View here, since it becomes the dialog's anchor.
                val anchor = value as View
                val v = owner.views
                val d = v.marketDialog as AnchoredDialog?
                if (d != null && !d.isShowing) {
                    val ad = v.marketDialog as AnchoredDialog
                    val dp = MarketHelper.toScaledPixels(140)
                    // Width falls back to -1 when the scaled 140 comes out zero or less: a result
                    // of 420 sets 420, a result of 0 sets -1.
                    ad.width = if (dp <= 0) -1 else dp
                    // A positive intArg becomes the height; 300 gives 300, while 0 or -5 both give
                    // 0.
                    ad.height = if (intArg > 0) intArg else 0
                    val ad2 = v.marketDialog as AnchoredDialog
                    ad2.anchorView = anchor
                    ad2.alignment = 2
                    ad2.show()
                }
                return
            }
            7 -> {
                val owner = target as MainFragment
                val items = value as ArrayList<String>
                val v = owner.views
                val ts = v.marketSelect as UCTextSelectView?
                if (ts != null) ts.applyItems(intArg, items)
                return
            }
            9 -> {
                val owner = target as SymbolSearchFragment
                val items = value as ArrayList<String>
                val v = owner.v
                val ts = v.leftEdge as UCTextSelectView?
                if (ts != null) {
                    // Unlike kinds 5, 7, 11 and 12, the list and the selected index are applied in
                    // two calls, setSelections first and then setSelected(intArg).
                    ts.setSelections(items)
                    (v.leftEdge as UCTextSelectView).setSelected(intArg)
                }
                return
            }
            11 -> {
                val owner = target as FundTicketFragment
                val items = value as ArrayList<String>
                val v = owner.viewRefs
                val ts = v.selectView as UCTextSelectView?
                if (ts != null) ts.applyItems(intArg, items)
                return
            }
            12 -> {
                val owner = target as UCFundTicketInputView
                val items = value as ArrayList<String>
                val v = owner.views
                val ts = v.selectInputView
                if (ts != null) ts.applyItems(intArg, items)
                return
            }
            13 -> {
                val owner = target as PortfolioDerivativesFragment
                val items = value as ArrayList<String>
                val v = owner.views
                // Both selectors get the same list and index, and each is null-checked on its own,
                // so a missing one does not stop the other from updating.
                val left = v.currencySelect as UCTextSelectView?
                if (left != null) {
                    left.setSelections(items)
                    (v.currencySelect as UCTextSelectView).setSelected(intArg)
                }
                val right = v.drawerSelect as UCTextSelectView?
                if (right != null) {
                    right.setSelections(items)
                    (v.drawerSelect as UCTextSelectView).setSelected(intArg)
                }
                return
            }
            14 -> {
                val owner = target as FieldOwner
                val newText = value as String?
                val v = owner.views
                // intArg is a View visibility constant here (0 visible, 4 invisible, 8 gone) and
                // is applied to all three index labels; absent labels are skipped by the safe
                // calls.
                val vis = intArg
                (v.indexNominalLabel ?: null)?.visibility = vis
                (v.indexNetChgLabel ?: null)?.visibility = vis
                (v.indexPctChgLabel ?: null)?.visibility = vis
                v.symbolLabel?.setText(newText)
                return
            }
            15 -> {
                val owner = target as ChartFragment
                val newTag = value as String?
                val v = owner.views
                val view = v.subtitleView as Button?
                if (view != null) {
                    // The string is stored in the button's tag, not its text, and intArg sets its
                    // visibility; nothing happens when the button is absent.
                    view.tag = newTag
                    (v.subtitleView as Button).visibility = intArg
                }
                return
            }
            16 -> {
                val owner = target as TLogFragment
                val newTag = value as String?
                val v = owner.views
                val view = v.underlyingButton
                if (view != null) {
                    // Same tag-then-visibility pattern as kind 15, applied to underlyingButton.
                    view.tag = newTag
                    v.underlyingButton?.visibility = intArg
                }
                return
            }
            17 -> {
                val owner = target as CaldaLioView
                val newText = value as String?
                val holder = owner.viewHolder
                var fallback = ""
                // The query label string is looked up only when there is no query icon; with an
                // icon present and a null newText, the button text becomes empty.
                if (holder.imgQueryIcon == null) {
                    fallback = MarketHelper.getString2(StringIds.LBL_QUERY)
                }
                val btn = holder.btnQuery as Button?
                if (btn != null) {
                    btn.text = newText ?: fallback
                }
                val icon = holder.imgQueryIcon as ImageView?
                if (icon != null) {
                    // A positive intArg hides the icon with GONE (8), which also frees its space,
                    // while zero or a negative value shows it: intArg 1 hides it, intArg 0 shows
                    // it.
                    icon.visibility = if (intArg > 0) 8 else 0
                }
                return
            }
            10 -> {
                val holder = target as SelectRowHolder
                // value must be a non-null Boolean, or this cast throws.
                val checked = value as Boolean
                val v = holder.views
                val tv = v.h as TextView?
                if (tv != null) {
                    // intArg is passed to getThemeColor, and the color it returns becomes the text
                    // color.
                    tv.setTextColor(MarketHelper.getThemeColor(intArg))
                }
                val notation = v.g as NotationView?
                if (notation != null) {
                    // Unchecked rows use INVISIBLE (4) rather than GONE, so these three views keep
                    // their space and the row does not shift when the state toggles.
                    notation.visibility = if (checked) 0 else 4
                }
                val arrow = v.i as ImageView?
                if (arrow != null) {
                    arrow.visibility = if (checked) 0 else 4
                }
                val ic = v.j as ImageView?
                if (ic != null) {
                    ic.visibility = if (checked) 0 else 4
                }
                return
            }
            8 -> {
                // A null group is allowed and just skips the animation, but handle must be
                // non-null because its from value is the start point.
                val many = target as ViewGroup?
                val handle = value as AnimatedState
                val companion = CompositeCtrl.animationEnabled
                if (many != null) {
                    // Animate from the stored start value to intArg
                    val anim = ValueAnimator.ofInt(handle.from, intArg).setDuration(300L)
                    // Every frame goes to ValueUpdateHandler with the group; for example, from 0
                    // to 200 the values climb from 0 to 200 over 300 ms.
                    anim.addUpdateListener(ValueUpdateHandler(0, many))
                    anim.start()
                }
                return
            }
            else -> {
                // Any kind not matched above, including gaps and out-of-range numbers, lands here,
                // so target must then be an OrderDetailsFragment or the cast throws.
                val owner = target as OrderDetailsFragment
                val newText = value as String?
                val v = owner.views
                val btn = v.textB0
                // Text and visibility are set only when textB0 exists, and intArg is used directly
                // as the visibility value.
                if (btn != null) {
                    btn.text = newText
                    v.textB0?.visibility = intArg
                }
                return
            }
        }
    }
}
