// Stand-in for RongCloud IMKit's ProviderContainerView (not served on Maven Central): the frame in a message
// row that holds the view drawn for the message's content.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ProviderContainerView extends FrameLayout {
    private View currentInflateView;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the content's view in place of the one shown before.
     */
    public View inflate(View view) {
        removeAllViews();
        addView(view);
        currentInflateView = view;
        return view;
    }

    public View getCurrentInflateView() {
        return currentInflateView;
    }
}
