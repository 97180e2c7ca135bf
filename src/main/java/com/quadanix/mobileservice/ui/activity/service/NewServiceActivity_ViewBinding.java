/*
 * Binds the views of NewServiceActivity. The constructor looks up each required view by id under
 * the given root, assigns it to the activity's fields, and puts a click listener on the four row
 * layouts and the marked button. unbind clears those fields and listeners, and may be called only
 * once.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadanix.mobileservice.R;

public class NewServiceActivity_ViewBinding implements Unbinder {

    /**
     * Views that carry a click listener, kept so that unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View serviceTargetLayoutView;
    private View serviceContentLayoutView;
    private View serviceProviderLayoutView;
    private View serviceTimeLayoutView;
    private View markedView;
    /**
     * Cleared in unbind; a null value means the binding has already been released.
     */
    private NewServiceActivity target;

    @UiThread
    public NewServiceActivity_ViewBinding(NewServiceActivity target, View source) {
        this.target = target;

        target.serviceTarget = Utils.findRequiredViewAsType(source,
                R.id.service_target, "field 'serviceTarget'", TextView.class);
        // Each clickable view is looked up once and serves both as the field and as the listener
        // owner. A lookup throws with the quoted description if the view is missing or has the
        // wrong type.
        View view = Utils.findRequiredView(source,
                R.id.service_target_layout, "field 'serviceTargetLayout' and method 'onViewClicked'");
        target.serviceTargetLayout = Utils.castView(view,
                R.id.service_target_layout, "field 'serviceTargetLayout'", LinearLayout.class);
        serviceTargetLayoutView = view;
        // Each listener is given both this binding and the target.
        view.setOnClickListener(new NewServiceTargetClickListener(this, target));

        target.serviceContent = Utils.findRequiredViewAsType(source,
                R.id.service_content, "field 'serviceContent'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.service_content_layout, "field 'serviceContentLayout' and method 'onViewClicked'");
        target.serviceContentLayout = Utils.castView(view,
                R.id.service_content_layout, "field 'serviceContentLayout'", LinearLayout.class);
        serviceContentLayoutView = view;
        view.setOnClickListener(new NewServiceContentClickListener(this, target));

        target.serviceProvider = Utils.findRequiredViewAsType(source,
                R.id.service_provider, "field 'serviceProvider'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.service_provider_layout, "field 'serviceProviderLayout' and method 'onViewClicked'");
        target.serviceProviderLayout = Utils.castView(view,
                R.id.service_provider_layout, "field 'serviceProviderLayout'", LinearLayout.class);
        serviceProviderLayoutView = view;
        view.setOnClickListener(new NewServiceProviderClickListener(this, target));

        target.serviceTime = Utils.findRequiredViewAsType(source,
                R.id.service_time, "field 'serviceTime'", TextView.class);
        target.serviceTimeText = Utils.findRequiredViewAsType(source,
                R.id.service_time_text, "field 'serviceTimeText'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.service_time_layout, "field 'serviceTimeLayout' and method 'onViewClicked'");
        target.serviceTimeLayout = Utils.castView(view,
                R.id.service_time_layout, "field 'serviceTimeLayout'", LinearLayout.class);
        serviceTimeLayoutView = view;
        view.setOnClickListener(new NewServiceTimeClickListener(this, target));

        view = Utils.findRequiredView(source,
                R.id.marked, "field 'marked' and method 'onViewClicked'");
        target.marked = Utils.castView(view,
                R.id.marked, "field 'marked'", Button.class);
        markedView = view;
        view.setOnClickListener(new NewServiceMarkedClickListener(this, target));
    }

    @Override @CallSuper public void unbind() {
        NewServiceActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceTarget = null;
        target.serviceTargetLayout = null;
        target.serviceContent = null;
        target.serviceContentLayout = null;
        target.serviceProvider = null;
        target.serviceProviderLayout = null;
        target.serviceTime = null;
        target.serviceTimeText = null;
        target.serviceTimeLayout = null;
        target.marked = null;

        // Removing the listeners means these views no longer hold objects that reference the
        // activity.
        serviceTargetLayoutView.setOnClickListener(null);
        serviceTargetLayoutView = null;
        serviceContentLayoutView.setOnClickListener(null);
        serviceContentLayoutView = null;
        serviceProviderLayoutView.setOnClickListener(null);
        serviceProviderLayoutView = null;
        serviceTimeLayoutView.setOnClickListener(null);
        serviceTimeLayoutView = null;
        markedView.setOnClickListener(null);
        markedView = null;
    }
}
