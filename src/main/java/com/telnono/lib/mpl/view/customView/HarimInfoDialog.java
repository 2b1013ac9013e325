package com.telnono.lib.mpl.view.customView;

import android.content.Context;

import com.telnono.lib.mpl.R;

/** Tells how the pay page keeps the card's data private. */
public class HarimInfoDialog extends MessageDialog {

    public HarimInfoDialog(Context context) {
        super(context, context.getString(R.string.mpl_harim_info));
    }
}
