/*
 * Lists messages in a vertical RecyclerView. A main fab shows or hides two action fabs, delete and
 * mark as read, which hand their work to MessageAdapter. selectionsActionIsClicked records whether
 * those two are showing. The list is refilled with ten sample messages each time the view is
 * created.
 */
package com.brisara.mrb.niroocard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.adapters.MessageAdapter;
import com.brisara.mrb.niroocard.models.Messages;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends Fragment {


    RecyclerView messageRecyclerView;
    MessageAdapter adapter;
    List<Messages> messagesList = new ArrayList<>();
    List<Messages> selectedMessages = new ArrayList<>();
    FloatingActionButton selectionsAction,selectionsDelete,selectionsSetRead;
    /**
     * Starts false, so the first tap on the main fab takes the show branch.
     */
    boolean selectionsActionIsClicked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_messages, container, false);


        // Clears messagesList and then fills it, so recreating the view does not duplicate
        // entries.
        createTestMessages();
        adapter = new MessageAdapter(getContext(), messagesList);
        messageRecyclerView = layout.findViewById(R.id.messages_recycler_view);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        messageRecyclerView.setAdapter(adapter);

        selectionsAction = layout.findViewById(R.id.messages_selection_actions_fab);
        selectionsDelete = layout.findViewById(R.id.messages_selection_delete_fab);
        selectionsSetRead = layout.findViewById(R.id.messages_selection_set_read_fab);

        selectionsAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state, which the method then flips, so successive taps
                // alternate between showing and hiding.
                changeClickedState(selectionsActionIsClicked);
            }
        });

        selectionsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.deleteSelectedMessages();
            }
        });
        selectionsSetRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelectedAsRead();
            }
        });


        return layout;
    }

    private void changeClickedState(boolean clicked) {

        // Hiding also turns off clicks, so a hidden fab cannot trigger delete or mark-as-read;
        // showing turns them back on.
        if (clicked) {
            selectionsDelete.hide();
            selectionsSetRead.hide();
            selectionsDelete.setClickable(false);
            selectionsSetRead.setClickable(false);
            // Stored as the negation of the incoming value, so the next tap takes the other
            // branch.
            selectionsActionIsClicked = !clicked;
        } else {
            selectionsDelete.show();
            selectionsSetRead.show();
            selectionsDelete.setClickable(true);
            selectionsSetRead.setClickable(true);
            selectionsActionIsClicked = !clicked;
        }


    }

    private void createTestMessages() {
        messagesList.clear();
        // Ten messages with ids 0 to 9; the title, date and content each end with the same index,
        // so id 3 gets "Test Title 3".
        for (int i = 0; i < 10; i++) {
            Messages message = new Messages();
            message.setId(i);
            message.setTitle("Test Title " + i);
            message.setDate("Test Date " + i);
            message.setMessageContent("Test Message Content " + i);
            messagesList.add(message);
        }

    }

}
