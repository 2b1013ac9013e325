/*
 * Lists user messages with a title and body, and shows the full message in a dialog when a row is
 * tapped. Each bind sets the two texts, starts a fade-in animation and installs a fresh click
 * listener on the row's layout. The list passed to the constructor is kept by reference, and
 * getItemCount reads its size, so it must not be null.
 */
package com.brisara.mrb.niroocard.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.models.MessagesModel;

import java.util.List;

public class UserMessageAdapter extends RecyclerView.Adapter<UserMessageAdapter.ViewHolder> {
    Context context;
    List<MessagesModel> gsonAPI;

    public UserMessageAdapter(Context context, List<MessagesModel> gsonAPI) {
        this.context = context;
        this.gsonAPI = gsonAPI;
    }

    @Override
    public UserMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.users_messages_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserMessageAdapter.ViewHolder holder, final int position) {
        // Set on every bind, so the fade replays whenever a recycled row is bound again.
        holder.itemView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_hide_to_show));
        holder.tvTitle.setText(gsonAPI.get(position).getTitle());
        holder.content.setText(gsonAPI.get(position).getContent());
        // Replaced on each bind; the listener captures the holder and reads the title and content
        // from its text views when clicked, so the dialog shows whatever message that row holds at
        // that moment.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the clicked view's context, which belongs to the hosting window, to build
                // the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
                alertDialog.setTitle(holder.tvTitle.getText());
                alertDialog.setMessage(holder.content.getText());
                alertDialog.setPositiveButton("بستن پیغام", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button just closes the dialog, with no other effect.
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gsonAPI.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, content;
        LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            content = itemView.findViewById(R.id.content);
            linear = itemView.findViewById(R.id.linear);
        }
    }
}
