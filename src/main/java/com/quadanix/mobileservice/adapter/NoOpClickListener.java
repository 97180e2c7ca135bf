/*
 * One shared click listener whose onClick ignores every click; reuse instance rather than creating
 * new ones.
 */
package com.quadanix.mobileservice.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {

    }
}
