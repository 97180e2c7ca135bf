// Stand-in for RongCloud IMKit's ConversationFragment (not served on Maven Central): one conversation, named by
// its activity's URI (rong://<package>/conversation/<type>?targetId=..): its messages through the
// MessageListAdapter that onResolveAdapter gives, a text box with a send button that sends a TextMessage, and
// a plugin board with the plugins the registered extension modules offer for this kind of conversation.
// While shown it follows the client's store and marks the conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.R;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private static final int HISTORY_COUNT = 50;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private EditText input;
    private final Runnable refresher = this::loadMessages;
    /** What each row shows now; the list is redrawn only when this changes. */
    private List<String> shown = new ArrayList<>();

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(uri.getLastPathSegment())) {
                    conversationType = type;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setId(R.id.rc_edit_text);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.rc_send_toggle);
        send.setText(R.string.rc_send);
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pluginBoard = new LinearLayout(context);
        pluginBoard.setId(R.id.rc_plugin_layout);
        pluginBoard.setOrientation(LinearLayout.HORIZONTAL);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                // Each entry is a plain label with no click listener, so tapping it never reaches
                // the plugin. In IMKit, tapping a plugin calls its onClick.
                TextView entry = new TextView(context);
                entry.setText(plugin.obtainTitle(context));
                pluginBoard.addView(entry);
            }
        }
        root.addView(pluginBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeObserver(refresher);
        loadMessages();
    }

    @Override
    public void onPause() {
        RongIMClient.removeChangeObserver(refresher);
        super.onPause();
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        if (RongIM.getInstance().getUserInfoAttachedState()) {
            content.setUserInfo(RongIM.getInstance().getCurrentUserInfo());
        }
        RongIMClient.getInstance().sendMessage(conversationType, targetId, content, null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        input.setText(null);
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                    }
                });
    }

    private void loadMessages() {
        if (conversationType == null || targetId == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean cleared) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<String> rows = new ArrayList<>();
                        for (Message message : messages) {
                            UserInfo sender = message.getSenderUserId() == null ? null
                                    : RongIM.getInstance().getUserInfo(message.getSenderUserId());
                            rows.add(message.getMessageId() + "/" + (sender == null ? null : sender.getName()));
                        }
                        if (rows.equals(shown)) {
                            return;
                        }
                        shown = rows;
                        adapter.clear();
                        for (Message message : messages) {
                            adapter.add(UIMessage.obtain(message));
                        }
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount() - 1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }
}
