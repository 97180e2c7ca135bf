/*
 * Shows the signed-in person's community streets in a refreshable list. In select mode a tapped
 * street goes back to the caller; otherwise the user adds streets through a four-level picker and
 * deletes them through a swipe menu. initView reads the mode and, outside select mode, starts
 * loading the picker data once and wires the add button to it. initData and onLoadMore both run
 * the same street query. Results go to consumer and listener objects, which reach back into this
 * activity through the companion accessors.
 */
package com.quadanix.mobileservice.ui.activity.service

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.quadanix.mobileservice.R
import com.quadanix.mobileservice.adapter.ZSwipeHorizontalMenuLayout
import com.quadanix.mobileservice.bean.OptionsPicker
import com.quadanix.mobileservice.bean.Person
import com.quadanix.mobileservice.bean.Street
import com.quadanix.mobileservice.bean.transOptionsPicker
import com.quadanix.mobileservice.http.retrofit.showError
import com.quadanix.mobileservice.ui.activity.base.BaseRecycleActivity
import com.quadanix.mobileservice.util.rx.autoDispose
import com.quadanix.mobileservice.util.rx.defaultDialog
import com.quadanix.mobileservice.util.rx.ioMain
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 社区（街道）列表
 */
class CommunityStreetActivity : BaseRecycleActivity() {
    private val streetAdapter = StreetAdapter(R.layout.item_street, R.layout.empty_view, null)

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(CommunityStreetViewModel::class.java)
    }

    /**
     * Replays the single loaded picker result so later clicks reuse it without reloading; it stays
     * null in select mode.
     */
    private var pickerSubject: ConnectableObservable<OptionsPicker<String, String, String, Street>>? = null

    /**
     * Set from EXTRA_MODE in initView; any value other than MODE_SELECT means edit mode.
     */
    private var mode = 0

    override fun createAdapter(): BaseQuickAdapter<*, *> = streetAdapter

    override fun initData() {
        super.initData()
        loadCommunities()
    }

    override fun initView() {
        super.initView()
        mode = intent.getIntExtra(EXTRA_MODE, 0)
        if (mode == MODE_SELECT) {
            rightButton.visibility = View.GONE
        } else {
            rightButton.visibility = View.VISIBLE
            rightButton.text = "添加"

            // Street data loads only in edit mode, because the add button is hidden otherwise.
            val streetSource = viewModel.loadStreetData()
                .map { transOptionsPicker(it) }
                .toObservable()
            // loaded once in the background and replayed to each click
            pickerSubject = streetSource.showError().observeOn(Schedulers.io()).replay()
            // connect starts the load right away, so loading begins without waiting for a click.
            pickerSubject?.connect()

            // throttleFirst drops further clicks for 600 ms after one passes, so a double tap
            // opens one picker.
            val rightButtonClick = RxView.clicks(rightButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
            val optionsSource: Observable<OptionsPicker<String, String, String, Street>> =
                pickerSubject?.take(1)?.compose(defaultDialog(this)) ?: Observable.empty()

            // combineLatest emits only after both a click and the options have arrived. It then
            // re-emits the cached options on each later click, even though optionsSource completes
            // after its one item.
            Observable.combineLatest(
                rightButtonClick,
                optionsSource,
                BiFunction<Any, OptionsPicker<String, String, String, Street>, OptionsPicker<String, String, String, Street>> { _, options ->
                    options
                }
            ).observeOn(AndroidSchedulers.mainThread())
                .autoDispose(this)
                .subscribe {
                    showPickerView(it)
                }
        }
    }

    override fun onSimpleItemClickAction(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onSimpleItemClickAction(adapter, view, position)
        // A tap on a row whose swipe menu is open only closes the menu; it neither selects nor
        // deletes.
        if (view is ZSwipeHorizontalMenuLayout) {
            if (view.isMenuOpen()) {
                view.smoothCloseMenu()
                return
            }
        }

        streetAdapter.getItem(position)?.let {
            if (mode == MODE_SELECT) {
                Intent().apply {
                    putExtra(EXTRA_STREET, it)
                }.let {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }
    }

    override fun onItemChildClickAction(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemChildClickAction(adapter, view, position)
        val id = view.id
        when (id) {
            R.id.delete_item -> {
                val street = streetAdapter.getItem(position)
                // Deletion needs the street, the signed-in person id and the street id; if any of
                // them is null, the tap is ignored silently.
                if (street != null) {
                    val personId = Person.me()?.id
                    if (personId != null) {
                        val communityId = street.id
                        if (communityId != null) {
                            // RemoveItemConsumer is handed the adapter and the position of the row
                            // being deleted.
                            viewModel.removeCommunityStreet(personId, communityId).showError()
                                .ioMain()
                                .compose(defaultDialog(this))
                                .autoDispose(this)
                                .subscribe(
                                    RemoveItemConsumer(this, adapter, position),
                                    Consumer {
                                        it.printStackTrace()
                                    })
                        }
                    }
                }

            }
        }
    }

    /**
     * Queries with the same arguments as initData; no page or offset is passed.
     */
    override fun onLoadMore() {
        loadCommunities()
    }


    private fun showPickerView(picker: OptionsPicker<String, String, String, Street>) {
        // Nothing is shown when the fourth level is missing or no person is signed in.
        picker.options4Items?.let { items4Options ->
            val person = Person.me()
            if (person != null) {
                // The listener is built with the fourth-level Street lists and the person.
                val listener = StreetPickerListener(this, items4Options, person)
                val pvOptions = OptionsPickerBuilder(this, listener).run {
                    setTitleText("街道选择")
                    setTitleColor(Color.BLACK)
                    setSubmitColor(Color.BLACK)
                    setTitleSize(20)
                    setCancelable(false)
                    build<Any>()
                }

                pvOptions.setPicker(
                    picker.options1Items,
                    picker.options2Items,
                    picker.options3Items,
                    picker.options4Items
                )
                pvOptions.show()
            }
        }
    }

    private fun loadCommunities() {
        // Without a signed-in person no query runs, and the refresh state is left untouched.
        val person = Person.me()
        if (person != null) {
            // Load-more is disabled and the refresh spinner shown while the query runs; doFinally
            // undoes both on success, error or disposal.
            viewModel.queryCommunityStreets(person.id).showError()
                .ioMain()
                .doOnSubscribe {
                    adapter.setEnableLoadMore(false)
                    srefresh.isRefreshing = true
                }.doFinally {
                    srefresh.isRefreshing = false
                    adapter.loadMoreComplete()
                }.autoDispose(this)
                .subscribe(SetStreetListConsumer(this)) {
                    it.printStackTrace()
                }
        }
    }

    companion object {
        const val EXTRA_MODE = "extra_mode"
        const val MODE_SELECT = 1
        const val EXTRA_STREET = "extra_street"

        /**
         * These static accessors give outside helpers, such as the consumer and listener classes,
         * access to the private adapter, view model and reload method.
         */
        @JvmStatic
        fun getAdapter(activity: CommunityStreetActivity): StreetAdapter = activity.streetAdapter

        @JvmStatic
        fun obtainViewModel(activity: CommunityStreetActivity): CommunityStreetViewModel = activity.viewModel

        @JvmStatic
        fun refreshCommunities(activity: CommunityStreetActivity) = activity.loadCommunities()
    }
}
