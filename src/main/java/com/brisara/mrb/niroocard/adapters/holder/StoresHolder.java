/*
 * Binds one store row of a RecyclerView. getInstance inflates the row and wraps it. bindView then
 * fills the title, discount text and image from a StoresData item and wires up the card and the
 * bookmark button. On each bind the bookmark icon is set from BookmarkHelper for the item's id,
 * and each tap flips the stored state and the icon together. Card taps go to the OnItemClick given
 * through setOnClickListener.
 */
package com.brisara.mrb.niroocard.adapters.holder;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisara.mrb.niroocard.R;
import com.brisara.mrb.niroocard.helper.BookmarkHelper;
import com.brisara.mrb.niroocard.retrofit.StoresData;
import com.brisara.mrb.niroocard.tools.G;
import com.brisara.mrb.niroocard.tools.UrlAddress;

import java.text.MessageFormat;

public class StoresHolder extends RecyclerView.ViewHolder {


     TextView tvJobTitle;
     TextView txtDiscount;
     ImageView image;
     ImageButton ivBookmark;
     View card;
     private OnItemClick onItemClick;

     StoresHolder(View itemView) {
        super(itemView);

        tvJobTitle = itemView.findViewById(R.id.txt_store_title);
        txtDiscount = itemView.findViewById(R.id.tv_discount);
        image = itemView.findViewById(R.id.iv_store_item);
        ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        card = itemView.findViewById(R.id.card);

    }

    public static StoresHolder getInstance(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params resolve against it.
        View  view= inflater.inflate(R.layout.stores_adapter_layout,parent,false);

        return new StoresHolder(view);
    }

    public void bindView(StoresData storesData) {
        try {
            tvJobTitle.setText(storesData.getJob_title());
            // The discount fills the {0} slot and is followed by a percent sign, so a discount of
            // 15 shows as "15 % ".
            txtDiscount.setText(MessageFormat.format("{0} % ", storesData.getDiscount()));

            // The image name is appended to the base address under files/profile_images/; the
            // placeholder shows until the load completes.
            Glide.with(G.context)
                    .load(UrlAddress.BaseUrl + "files/profile_images/" + storesData.getImage())
                    .placeholder(R.drawable.nophotos)
                    .into(image);

            // Listeners are replaced on every bind, so a recycled holder acts on its latest item.
            // onItemClick is read at tap time, so it may be set after binding.
            card.setOnClickListener(v -> {
                onItemClick.onClick(storesData);
            });

            ivBookmark.setOnClickListener(v -> {
                // If the id is already bookmarked it is removed and the empty icon is shown;
                // otherwise it is added and the filled icon is shown.
                if (BookmarkHelper.isInBookmark(storesData.getId())) {
                    //meaning item is in bookmark before
                    BookmarkHelper.removeFromBookmark(storesData.getId());
                    // The themed getDrawable overload exists from API 21 on; older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.nobookmark, G.context.getTheme()));
                    else
                        ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.nobookmark));
                } else {
                    BookmarkHelper.addToBookmark(storesData.getId());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.bookmarked, G.context.getTheme()));
                    else
                        ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.bookmarked));

                }
            });


            // Sets the starting icon from stored state; without this a recycled row would keep the
            // icon of the item it showed before.
            if (BookmarkHelper.isInBookmark(storesData.getId())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.bookmarked, G.context.getTheme()));
                else
                    ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.bookmarked));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.nobookmark, G.context.getTheme()));
                else
                    ivBookmark.setImageDrawable(G.context.getResources().getDrawable(R.drawable.nobookmark));
            }
        } catch (Exception e) {
            // Any exception while binding shows its text in a short toast and is not rethrown.
            Toast.makeText(G.context, e.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    public void setOnClickListener(OnItemClick onClick) {
        this.onItemClick = onClick;
    }

    public interface OnItemClick {
        void onClick(StoresData storesData);
    }

}
