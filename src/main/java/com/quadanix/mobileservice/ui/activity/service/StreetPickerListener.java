/*
 * Handles a four-level street picker choice: it looks up the chosen Street, sends a request
 * through the activity's view model adding that street to the person's communities, and on success
 * refreshes the activity's communities through RefreshStreetConsumer. Failures pass through
 * ParseErrorFunction, wrapped in FunctionConsumer, to NetworkErrorHandler.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.common.FunctionConsumer;
import com.quadanix.mobileservice.network.NetworkErrorHandler;
import com.quadanix.mobileservice.http.req.ReqCommunityStreet;
import com.quadanix.mobileservice.http.retrofit.RetrofitKt;
import com.quadanix.mobileservice.util.rx.RxTransformersKt;

import io.reactivex.Observable;

import java.util.List;

/**
 * Street picker callback; streets is nested four levels deep and indexed as
 * streets[options1][options2][options3][options4].
 */
final class StreetPickerListener implements OnOptionsSelectListener {
    final CommunityStreetActivity activity;
    final List streets;
    final Person person;

    StreetPickerListener(CommunityStreetActivity activity, List streets, Person person) {
        this.activity = activity;
        this.streets = streets;
        this.person = person;
    }

    // Adds the street picked from the four-level options to the person's communities.
    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, int options4, View view) {
        // Options (1, 0, 2, 0) pick streets[1][0][2][0]; an index outside any level throws before
        // a request is built.
        Street item = (Street) ((List) ((List) ((List) this.streets.get(options1)).get(options2)).get(options3)).get(options4);
        // Only builds the request chain; nothing is sent until the subscribe below.
        Observable request = RxTransformersKt.applySchedulers(RetrofitKt.showError(CommunityStreetActivity.obtainViewModel(
                this.activity).addCommunityStreet(new ReqCommunityStreet(this.person.getId(), item.getId())), null));
        RefreshStreetConsumer onSuccess = new RefreshStreetConsumer<>(this);
        ParseErrorFunction errorFunction = new ParseErrorFunction(NetworkErrorHandler.INSTANCE);
        // The returned subscription is not kept, so the request is not tied to the activity's
        // lifecycle.
        request.subscribe(onSuccess, new FunctionConsumer(errorFunction));
    }
}
