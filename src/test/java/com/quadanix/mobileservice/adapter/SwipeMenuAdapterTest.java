/*
 * Builds one StreetAdapter row holder inside a bare RecyclerView. It then checks that creating the
 * holder leaves the row's width at MATCH_PARENT.
 */
package com.quadanix.mobileservice.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.ui.activity.service.StreetAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuAdapterTest {

    @Test
    public void aRowWithoutAMenuKeepsItsLayoutWidth() {
        // A RecyclerView with no layout manager throws when asked to generate layout params, so
        // one is set before it serves as the parent.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // An empty list is enough, since only holder creation is exercised.
        StreetAdapter adapter = new StreetAdapter(R.layout.item_street, 0, new ArrayList<Street>());

        // onCreateViewHolder is called directly with view type 0; the list is never laid out.
        ItemViewHolder row = adapter.onCreateViewHolder(list, 0);

        // MATCH_PARENT is -1, so the assertion checks that the width kept that value after the
        // holder was created.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.itemView.getLayoutParams().width);
    }
}
