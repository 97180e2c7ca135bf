// Stand-in for RongCloud IMKit's ConversationListFragment (not served on Maven Central): the list of
// conversations of the types its URI names (rong://<package>/conversationlist?private=false&...), newest
// first, each with its title, newest message and unread count; a tap opens the conversation. While shown it
// follows the client's store and the user info cache.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<Conversation> adapter;
    private final Runnable refresher = this::refresh;
    /** What each row shows now; the list is redrawn only when this changes. */
    private List<String> shown = new ArrayList<>();

    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // Rows show only text, a title line and a summary line. IMKit's conversation list also
        // shows each conversation's portrait.
        adapter = new ArrayAdapter<Conversation>(inflater.getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                int unread = conversation.getUnreadMessageCount();
                ((TextView) view.findViewById(android.R.id.text1))
                        .setText(unread > 0 ? titleOf(conversation) + " (" + unread + ")" : titleOf(conversation));
                ((TextView) view.findViewById(android.R.id.text2))
                        .setText(MessageListAdapter.summaryOf(conversation.getLatestMessage()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                    conversation.getTargetId(), titleOf(conversation));
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeObserver(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        RongIMClient.removeChangeObserver(refresher);
        super.onPause();
    }

    private static String titleOf(Conversation conversation) {
        if (conversation.getConversationTitle() != null) {
            return conversation.getConversationTitle();
        }
        UserInfo userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : conversation.getTargetId();
    }

    private void refresh() {
        if (adapter == null || uri == null) {
            return;
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> listed = types.isEmpty() ? new ArrayList<>() : conversations;
                List<String> rows = new ArrayList<>();
                for (Conversation conversation : listed) {
                    rows.add(conversation.getConversationType() + "/" + conversation.getTargetId() + "/"
                            + titleOf(conversation) + "/" + conversation.getUnreadMessageCount() + "/"
                            + MessageListAdapter.summaryOf(conversation.getLatestMessage()));
                }
                if (rows.equals(shown)) {
                    return;
                }
                shown = rows;
                adapter.setNotifyOnChange(false);
                adapter.clear();
                adapter.addAll(listed);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }
}
