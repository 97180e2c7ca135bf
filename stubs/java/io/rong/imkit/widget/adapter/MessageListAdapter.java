// Stand-in for RongCloud IMKit's MessageListAdapter (not served on Maven Central): the rows of a conversation's
// message list. Each row (layout rc_item_message) shows the sender and, in its ProviderContainerView, the
// message's text in a LinearLayout that leans to the side of its direction.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills each message row with the sender's name (or the sender id when no name is known) and a
 * plain-text summary of the content, unlike IMKit, whose adapter has the item provider registered
 * for each content type draw the row's content; in this stub, contents other than text,
 * information notifications and voice show empty text.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        messages.add(message);
    }

    public void clear() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? newView(context, position, parent) : convertView;
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_message, group, false);
    }

    protected void bindView(View v, int position, UIMessage data) {
        if (data == null) {
            return;
        }
        TextView title = v.findViewById(R.id.rc_title);
        UserInfo sender = data.getSenderUserId() == null ? null
                : RongIM.getInstance().getUserInfo(data.getSenderUserId());
        title.setText(sender != null && sender.getName() != null ? sender.getName() : data.getSenderUserId());

        LinearLayout bubble = new LinearLayout(v.getContext());
        bubble.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        bubble.setGravity(sent ? Gravity.END : Gravity.START);
        TextView text = new TextView(v.getContext());
        text.setText(summaryOf(data.getContent()));
        bubble.addView(text);
        ProviderContainerView content = v.findViewById(R.id.rc_content);
        content.inflate(bubble);
    }

    /**
     * The text a message's content shows in a list.
     */
    public static String summaryOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        if (content instanceof VoiceMessage) {
            return ((VoiceMessage) content).getDuration() + "\"";
        }
        return "";
    }
}
