/*
 * Takes the result of a date-list load and, on success, replaces the fragment adapter's rows with
 * the returned list.
 */
package com.quadanix.tracks.location.dates;

import io.reactivex.functions.BiConsumer;

import java.util.List;

final class ListDataConsumer implements BiConsumer<List<String>, Throwable> {
    final TrackDatesFragment fragment;

    ListDataConsumer(TrackDatesFragment trackDatesFragment) {
        this.fragment = trackDatesFragment;
    }

    @Override
    public final void accept(List<String> list, Throwable th) {
        // On failure the list is null and the error is dropped, so the adapter keeps its old rows.
        if (list != null) {
            TrackDatesFragment.getAdapterFor(this.fragment).replaceData(list);
        }
    }
}
