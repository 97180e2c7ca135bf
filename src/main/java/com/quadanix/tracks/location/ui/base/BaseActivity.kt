/*
 * Base class for screens. onCreate inflates the subclass layout, puts a toolbar above it and sets
 * the result as content. It then calls initView and then onLayoutReady. The setTitle overrides
 * copy titles into the toolbar text, and pause and resume are reported to the analytics agent.
 */
package com.quadanix.tracks.location.ui.base

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.umeng.analytics.MobclickAgent
import com.quadanix.tracks.R

abstract class BaseActivity : AppCompatActivity() {

    private val TAG = javaClass.simpleName

    protected fun shouldSkipCreate(bundle: Bundle?): Boolean {
        return false
    }

    private var titleView: TextView? = null

    private var rightButton: TextView? = null

    protected fun getRightButton(): TextView? {
        return rightButton
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView() {

    }

    protected open fun onLayoutReady() {

    }

    fun hasToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this returns true, onCreate stops right after super, so no layout, toolbar, titleView
        // or hooks are set up.
        if (shouldSkipCreate(savedInstanceState)) {
            return
        }
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        var layout = View.inflate(this, getLayoutId(), null)
        if (hasToolbar()) {
            val actionBar = View.inflate(this@BaseActivity, R.layout.location_track_action_bar, null) as Toolbar
            // The !! throws if the toolbar layout has no view with R.id.title.
            val tvTitle: TextView = actionBar.findViewById(R.id.title)!!
            // This copies the activity title that is current at creation time. Later changes
            // arrive through the setTitle overrides.
            tvTitle.text = title
            titleView = tvTitle
            rightButton = actionBar.findViewById(R.id.btn_right)
            actionBar.setNavigationOnClickListener { finish() }
            // Only a vertical LinearLayout root can take the toolbar directly. For example, a
            // FrameLayout root or a horizontal LinearLayout root is first wrapped in a new
            // vertical LinearLayout.
            if (layout !is LinearLayout || layout.orientation != LinearLayout.VERTICAL) {
                val linearLayout = LinearLayout(this)
                linearLayout.orientation = LinearLayout.VERTICAL
                linearLayout.addView(layout)
                layout = linearLayout
            }
            // Index 0 stacks the toolbar above the content.
            layout.addView(actionBar, 0)
        }
        setContentView(layout)
        initView()
        onLayoutReady()
    }

    /**
     * The home item closes the screen the same way the toolbar navigation icon does. Every other
     * item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * titleView stays null until onCreate builds the toolbar, so earlier calls only change the
     * activity title.
     */
    override fun setTitle(title: Int) {
        super.setTitle(title)
        titleView?.setText(title)
    }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        titleView?.text = title
    }
}
