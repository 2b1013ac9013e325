/*
 * Receives a clicked store's StoresData and its position in the list.
 */
package com.brisara.mrb.niroocard.adapters;

import com.brisara.mrb.niroocard.retrofit.StoresData;

public interface CustomSearchStoresItemClickListener {
        void onItemClick(StoresData store, int position);
}
