/*
 * A single callback with no arguments and no result.
 */
package com.brisara.mrb.niroocard.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
