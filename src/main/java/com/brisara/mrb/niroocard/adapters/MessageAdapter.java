/*
 * Shows messages in a RecyclerView and tracks which ones the user has checked. The selection lives
 * in selectedMessageList as Messages objects, not positions, so it stays valid while rows move;
 * onBindViewHolder restores each checkbox from it, and the holder's listeners add to or remove
 * from it. Per-row delete and tap act on one message, while deleteSelectedMessages and
 * setSelectedAsRead act on the whole selection and then empty it. Removals go through removeAt,
 * and read changes made outside binding go through notifyItemChanged so onBindViewHolder restyles
 * the row.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.Messages;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    Context context;
    List<Messages> messageList;
    List<Messages> selectedMessageList;
    SparseBooleanArray selectedMessages;

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        CheckBox messageCheckBox;
        TextView messageTitle, messageDate, messageContent;
        ImageView isRead, delete;
        View messageView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageCheckBox = itemView.findViewById(R.id.message_check_box);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageDate = itemView.findViewById(R.id.message_date);
            messageContent = itemView.findViewById(R.id.message_content);
            isRead = itemView.findViewById(R.id.isRead_massage_icon);
            delete = itemView.findViewById(R.id.delete_massage_icon);
            this.messageView = itemView;
            setListeners();
        }

        /**
         * Runs once per holder, from the constructor. Each handler reads getAdapterPosition when
         * the event fires, so a reused holder acts on its current row; a row being removed has
         * none and ignores the event.
         */
        private void setListeners() {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The message leaves the selection before it leaves messageList; otherwise
                    // deleteSelectedMessages would later get -1 from indexOf for it.
                    selectedMessageList.remove(messageList.get(getAdapterPosition()));
                    removeAt(getAdapterPosition());
                }
            });
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    setAsReadMessage(messageList.get(getAdapterPosition()));
                }
            });
            // In the constructor the holder has no position yet, so getAdapterPosition is
            // NO_POSITION (-1) and SparseBooleanArray.get returns its default false: every box
            // starts unchecked. The listener is cleared first so setting that state fires no
            // selection change.
            messageCheckBox.setOnCheckedChangeListener(null);
            messageCheckBox.setChecked(selectedMessages.get(getAdapterPosition()));
            messageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int checkedPosition = getAdapterPosition();
                    if (checkedPosition == RecyclerView.NO_POSITION)
                        return;
                    Messages message = messageList.get(checkedPosition);
                    // Checking appends the message only if it is absent, and unchecking removes it
                    // only if it is present.
                    if (isChecked && !selectedMessageList.contains(message)) {
                        Toast.makeText(context, "Message " + message.getId() + " is checked", Toast.LENGTH_SHORT).show();
                        selectedMessageList.add(message);
                    } else if (!isChecked) {
                        if (selectedMessageList.contains(message)) {
                            Toast.makeText(context, "Message " + message.getId() + " is unchecked", Toast.LENGTH_SHORT).show();
                            selectedMessageList.remove(message);
                        }

                    }
                }
            });

        }
    }

    public MessageAdapter(Context context, List<Messages> messageList) {
        this.context = context;
        this.messageList = messageList;
        selectedMessageList = new ArrayList<>();
        selectedMessages = new SparseBooleanArray();

    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_layout, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
        Messages message = messageList.get(position);
        holder.messageTitle.setText(message.getTitle());
        holder.messageDate.setText(message.getDate());
        holder.messageContent.setText(message.getMessageContent());
        if (message.isRead()) {
            setAsReadMessage(holder, message);
        } else {
            holder.messageView.setBackgroundResource(R.drawable.unread_message_bg);
            holder.isRead.setImageResource(R.drawable.ic_unread);
        }

        // A changed check state fires the holder's listener, but its guards make it a no-op here,
        // since a message in the list is only ever checked and one absent only unchecked. This
        // also clears a stale check left on a reused holder.
        if (selectedMessageList.contains(message))
            holder.messageCheckBox.setChecked(true);
        else
            holder.messageCheckBox.setChecked(false);

    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public void deleteSelectedMessages() {
        if (selectedMessageList.size() != 0) {
            // The index is looked up per message because each removal shifts later rows: with
            // selected messages at 2 and 5, removing 2 moves the other to 4, which indexOf then
            // finds. The loop walks the selection while only messageList shrinks.
            for (Messages message : selectedMessageList) {
                removeAt(messageList.indexOf(message));
            }
            // Cleared after the loop; the rows rebind on a later layout pass, by which time
            // nothing is selected, so their boxes show unchecked.
            selectedMessageList.clear();
        } else {
            Toast.makeText(context, "No message is selected", Toast.LENGTH_SHORT).show();
        }

    }

    private void removeAt(int position) {
        // Fetched before removal so the toast can still show its id.
        Messages message = messageList.get(position);
        messageList.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed spot onward so later rows refresh their content; the count is
        // the new size, e.g. removing index 3 from 10 items passes (3, 9), which covers every
        // remaining row from 3 on.
        notifyItemRangeChanged(position, messageList.size());
        Toast.makeText(context, "Message " + message.getId() + " is deleted.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Used during binding: sets the flag and styles the given holder at once, with no notify call.
     */
    private void setAsReadMessage(MessageViewHolder holder, Messages message) {
        message.setRead(true);
        holder.messageView.setBackgroundResource(R.drawable.read_message_bg);
        holder.isRead.setImageResource(R.drawable.ic_read);
    }

    /**
     * Used outside binding: sets the flag, then notifyItemChanged at the message's current index
     * lets onBindViewHolder apply the read style.
     */
    private void setAsReadMessage(Messages message) {
        message.setRead(true);
        notifyItemChanged(messageList.indexOf(message));
    }

    public void setSelectedAsRead() {
        if (selectedMessageList.size() != 0) {
            for (Messages message : selectedMessageList) {
                setAsReadMessage(message);
            }
            selectedMessageList.clear();
        } else {
            Toast.makeText(context, "No message is selected", Toast.LENGTH_SHORT).show();
        }
    }
}
