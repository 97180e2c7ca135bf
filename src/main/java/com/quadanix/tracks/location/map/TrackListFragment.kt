/*
 * Shows a person's location track for one date as a vertical timeline list. initData asks the
 * shared view model for the track, inserts spacer rows between back-to-back stays, and passes the
 * result to TrackDataConsumer on the main thread while a loading dialog is shown. The adapter,
 * created in initView, draws pass rows with one timeline and stay rows with start time, end time,
 * duration and a split timeline. getAdapter reads the lateinit adapter, so using it before
 * initView throws.
 */
package com.quadanix.tracks.location.map

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.vipulasri.timelineview.TimelineView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.quadanix.tracks.R
import com.quadanix.tracks.location.ui.dialog.LoadingDialog
import com.quadanix.tracks.location.data.LBSLocation
import com.quadanix.tracks.location.data.LocationTrack
import com.quadanix.tracks.location.data.LocationTrack.Result
import com.quadanix.tracks.location.support.DrawableUtils
import com.quadanix.tracks.location.support.bindView
import com.quadanix.tracks.location.support.createDialogTransformer
import com.quadanix.tracks.location.support.formatDate
import com.quadanix.tracks.location.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date

@Route(name = "列表形式展示轨迹", path = "/locationTrack/tracks/list")
class TrackListFragment : BaseFragment() {
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    private lateinit var adapter: BaseQuickAdapter<Result, BaseViewHolder>

    /**
     * Applies the same argument checks as the map screen. Because the value is lazy, a missing id
     * or date fails on first view-model access, not when the fragment is constructed.
     */
    private val viewModelFactory by lazy {
        val id = arguments?.getString("extra_id")
        val date = arguments?.getString("extra_date")
        if (id.isNullOrEmpty()) {
            throw IllegalArgumentException("id is must not be null")
        }
        if (date.isNullOrEmpty()) {
            throw IllegalArgumentException("date is must not be null")
        }
        LocationTrackViewModelFactory(id, date)
    }

    /**
     * With activity scope, this list shares one instance and its per-date cache with other
     * fragments in the same activity. The fragment itself is used as the scope only when it is
     * detached.
     */
    private val mViewModel by lazy {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            ViewModelProviders.of(
                fragmentActivity,
                viewModelFactory
            )
        } else {
            ViewModelProviders.of(
                this,
                viewModelFactory
            )
        }.get(LocationTrackListViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.location_track_list_fragment

    override fun initData() {
        super.initData()
        val loadingDialog = LoadingDialog.createLoadingDialog(
            activity,
            getString(R.string.location_track_request_location_ing)
        )
        // fillSpace runs on the emitted track before the dialog transformer and the switch to the
        // main thread. AutoDispose ends the subscription at ON_DESTROY, so a late result is not
        // delivered to a destroyed fragment.
        mViewModel.getLocationTracks()
            .map(::fillSpace)
            .compose(createDialogTransformer(loadingDialog))
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(TrackDataConsumer(this))
    }

    /**
     * Example: periods [PASS, REMAIN, REMAIN, PASS] become [PASS, REMAIN, EMPTY, REMAIN, PASS].
     * Two pass rows, or a pass next to a stay, get nothing between them. The result is a copy with
     * a new list, and the input list is left unchanged.
     */
    private fun fillSpace(locationTrack: LocationTrack): LocationTrack {
        val results = mutableListOf<Result>()
        var last: Result? = null
        locationTrack.result.forEach {
            if (last != null) {
                // last is a local var written inside the lambda, so the compiler can't smart-cast
                // it after the null check, and a safe call is needed here.
                if (it.period == LBSLocation.Period.REMAIN && last?.period == LBSLocation.Period.REMAIN) {
                    results.add(Result.EMPTY)
                }
            }
            last = it
            results.add(it)
        }
        return locationTrack.copy(result = results)
    }

    override fun releaseResources() {
    }

    override fun initView(view: View) {
        super.initView(view)
        val context = view.context
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TrackAdapter()
        recyclerView.adapter = adapter
    }

    /**
     * Registers one layout per row kind: PASS and REMAIN under their Period ordinal, and -1 for
     * spacer rows, which convert also recognises by itemType -1.
     */
    private inner class TrackAdapter :
        BaseMultiItemQuickAdapter<Result, BaseViewHolder>(null) {
        init {
            addItemType(
                LBSLocation.Period.PASS.ordinal,
                R.layout.location_track_item_history_track_pass_layout
            )
            addItemType(
                LBSLocation.Period.REMAIN.ordinal,
                R.layout.location_track_item_history_track_remain_layout
            )
            addItemType(
                -1,
                R.layout.location_track_item_history_track_space_layout
            )
        }

        override fun convert(
            helper: BaseViewHolder,
            item: Result
        ) {
            // Spacer rows draw only a bare line with no marker and skip all text binding.
            if (item.itemType == -1) {
                helper.getView<TimelineView>(R.id.timelineView).run {
                    initLine(0)
                    setMarker(null)
                }
                return
            }
            helper.run {
                setText(
                    R.id.tv_address,
                    item.address
                )
                val period = item.period
                // Both the position and the count include the inserted spacer rows, so line ends
                // are chosen from the padded list, not the raw track.
                val index = helper.layoutPosition
                val count = itemCount
                when (period) {
                    LBSLocation.Period.PASS -> {

                        setText(
                            R.id.tv_time,
                            item.time?.run { formatTime(this) }
                        )
                        getView<TimelineView>(R.id.timelineView).run {
                            // getTimeLineViewType derives the line type from the row's position
                            // and the total row count.
                            initLine(
                                TimelineView.getTimeLineViewType(
                                    index,
                                    count
                                )
                            )
                            with(context) {
                                setMarker(
                                    DrawableUtils.loadTintedDrawable(
                                        this,
                                        R.drawable.location_track_ic_marker_inactive,
                                        Color.parseColor("#99C446")
                                    )
                                )
                            }
                        }
                    }
                    LBSLocation.Period.REMAIN -> {
                        // A stay row splits its line across two timeline views. computeLineTypes
                        // gives the type for each part based on where the row sits in the list.
                        val (startLineType, endLineType) = computeLineTypes(
                            index,
                            count
                        )
                        getView<TimelineView>(R.id.timelineView1).apply {
                            initLine(startLineType)
                        }

                        getView<TimelineView>(R.id.timelineView2).apply {
                            initLine(endLineType)
                        }

                        setText(
                            R.id.tv_time_created,
                            item.startTime?.run { formatTime(this) }
                        )
                        setText(
                            R.id.tv_time_updated,
                            item.endTime?.run { formatTime(this) }
                        )
                        setText(
                            R.id.tv_remain,
                            item.duration?.run { formatRemain(this) }
                        )
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * time is treated as minutes. Values of 0 or less give the under-one-minute text, 45 gives
         * 45 minutes, 60 gives exactly one hour, and 135 gives 2 hours 15 minutes. 120 gives 2
         * hours 0 minutes, since only 60 has its own branch.
         */
        private fun formatRemain(time: Long): String {
            if (time <= 0) {
                return "停留少于1分钟"
            }
            if (time < 60) {
                return "停留${time}分钟"
            }
            if (time == 60L) {
                return "停留1小时"
            }
            // time>1小时
            val hour = time / 60
            val minute = time % 60
            return "停留${hour}小时${minute}分钟"
        }

        private fun formatTime(time: Date): String {
            return time.formatDate("MM-dd HH:mm")
        }
    }

    companion object {
        /**
         * Reads the lateinit adapter, so calling it before initView throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getAdapter(fragment: TrackListFragment): BaseQuickAdapter<Result, BaseViewHolder> = fragment.adapter

        /**
         * [index] 当前节点下标
         * [count] 节点总数
         */
        private fun computeLineTypes(
            index: Int,
            count: Int
        ): Pair<Int, Int> {
            // Cases are checked in order, so a single row takes the count == 1 pair even though it
            // is also index 0 and the last index. Example with count 3: index 0 gives 1 to 0,
            // index 1 gives 0 to 0, and index 2 gives 0 to 2.
            return when {
                count == 1 -> {
                    1 to 2
                }
                index == 0 -> {
                    1 to 0
                }
                index == count - 1 -> {
                    0 to 2
                }
                else -> 0 to 0
            }
        }
    }
}
