/*
 * Checks the contact search screen opened from the contacts tab: live filtering of the signed-in
 * user's contacts by name or mobile, the empty-result placeholder, and opening a contact's detail.
 * The list helpers come from ContactFragmentTest and are shared with it. Every filter check waits
 * for the list to change, because results are applied asynchronously after each edit.
 */
package com.quadanix.mobileservice.ui.activity;

import static com.quadanix.mobileservice.ui.fragment.ContactFragmentTest.contactsTab;
import static com.quadanix.mobileservice.ui.fragment.ContactFragmentTest.names;
import static com.quadanix.mobileservice.ui.fragment.ContactFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void typingFiltersMyContactsByNameOrMobileAndATapOpensTheDetail() {
        // Signs in as 300 and shows the contacts tab; the test waits until both contacts load
        // there before searching.
        MainActivity main = contactsTab("300");
        TestServer.await(() -> List.of("王小明", "李小红").equals(names(main.findViewById(R.id.friend_recycler))));
        // The search row starts SearchFriendActivity; the recorded intent is used to build it so
        // any extras it carries are kept.
        main.findViewById(R.id.search_layout).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), request.getComponent().getClassName());
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, request).setup().get();
        RecyclerView list = search.findViewById(R.id.friend_recycler);
        EditText box = search.findViewById(R.id.et_seach);
        // With an empty box the search list shows all contacts in the same order as the contacts
        // tab.
        TestServer.await(() -> List.of("王小明", "李小红").equals(names(list)));

        // "小红" matches only the name 李小红.
        box.setText("小红");
        TestServer.await(() -> List.of("李小红").equals(names(list)));
        // "0301" appears in no name, so matching 王小明 shows that mobile numbers are searched too.
        box.setText("0301");
        TestServer.await(() -> List.of("王小明").equals(names(list)));
        // "1380000030" is a shared prefix of both contacts' mobiles, so both come back.
        box.setText("1380000030");
        TestServer.await(() -> List.of("王小明", "李小红").equals(names(list)));
        // "张" matches nothing; the empty list must show the search placeholder image.
        box.setText("张");
        TestServer.await(() -> List.of().equals(names(list)));
        ImageView placeholder = search.findViewById(R.id.placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(R.mipmap.search_placeholder, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        box.setText("小明");
        TestServer.await(() -> List.of("王小明").equals(names(list)));
        // Tapping the single result row opens the detail screen for contact 301.
        rows(list).get(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", ((PersonInfo) detail.getParcelableExtra(ClassNames.personInfoName)).getId());
    }
}
