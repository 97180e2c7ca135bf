/*
 * Base class for fragments. It inflates the subclass layout and runs initView, then initData, once
 * the view exists. It calls releaseResources whenever the view is torn down, keeps the last
 * attached context for getContext, and reports page start and end to the analytics agent under the
 * class's simple name.
 */
package com.quadanix.tracks.location.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.umeng.analytics.MobclickAgent

abstract class BaseFragment : Fragment() {


    protected val className: String
        get() = this.javaClass.simpleName

    private lateinit var attachedContext: Context

    /**
     * Once detached, this falls back to the context from the last onAttach. Before the first
     * onAttach, reading attachedContext throws.
     */
    override fun getContext(): Context? {
        return super.getContext() ?: attachedContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data loading can rely on the views found there.
        initView(view)
        initData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A fragment's view can be destroyed and created again while the fragment lives on. This
        // call can therefore run more than once, each time paired with a fresh initView.
        releaseResources()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(className)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(className)
    }

    protected abstract fun getLayoutId() : Int

    protected open fun initView(view: View){
    }

    protected open fun initData(){
    }

    abstract fun releaseResources()

}
