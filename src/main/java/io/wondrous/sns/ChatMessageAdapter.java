/*
 * Backs a RecyclerView of chat messages. For each row, ChatMessageViewHolderFactory picks a view
 * type from the message and then builds a holder of that type, passing the adapter's listener and
 * image loader. Binding just hands the message at that position to the holder.
 * markParticipantBanned changes items in place and refreshes only the rows it changes. chatName is
 * used only in toString.
 */
package io.wondrous.sns;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvetor.widget.adapter.RecyclerListAdapter;

import io.wondrous.sns.chat.viewholders.ChatMessageViewHolder;
import io.wondrous.sns.chat.viewholders.ChatMessageViewHolderFactory;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;

import java.util.List;

public class ChatMessageAdapter extends RecyclerListAdapter<ChatMessageViewHolder, ChatMessage> {

    private final ImageLoader imageLoader;
    private AdapterEventListener messageListener;
    private String chatName;

    public ChatMessageAdapter(AdapterEventListener listener, ImageLoader imageLoader) {
        this.messageListener = listener;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the factory receives a value it produced itself.
        // After release this passes a null listener to new holders.
        return ChatMessageViewHolderFactory.createViewHolder(viewType, parent, messageListener, imageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position) {
        ChatMessage message = getItem(position);
        holder.bind(message);
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    @Override
    public void release() {
        // Only the listener is dropped; items and the image loader stay, and holders created after
        // this call get a null listener.
        messageListener = null;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = getItem(position);
        return ChatMessageViewHolderFactory.getViewType(chatMessage);
    }

    @Override
    public String toString() {
        // getItemCount gives the current list size, so the text shows the chat's name and how many
        // messages it holds.
        return super.toString() + " {chatName=" + chatName + ", size=" + getItemCount() + "}";
    }

    /**
     * Messages that are not ParticipantChatMessage, that have no participant, or that are already
     * banned are skipped, so each message is flagged and notified at most once. For example, with
     * five messages where two are from the participant and one of those is already banned, only
     * one notifyItemChanged is sent. A null participantId matches no message, because equals(null)
     * is false.
     */
    public void markParticipantBanned(String participantId) {
        // mark the participant's messages banned and refresh their rows
        List<ChatMessage> items = getItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ChatMessage message = items.get(i);
            if (message instanceof ParticipantChatMessage) {
                ParticipantChatMessage participantMessage = (ParticipantChatMessage) message;
                if (participantMessage.isBanned()) {
                    continue;
                }
                SnsChatParticipant messageParticipant = participantMessage.getParticipant();
                if (messageParticipant != null && messageParticipant.getObjectId().equals(participantId)) {
                    participantMessage.setBanned(true);
                    notifyItemChanged(i);
                }
            }
        }
    }
}
