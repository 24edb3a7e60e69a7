package com.galvevio.coffeewithlovephotoframes.listeners;

import android.view.View;

/**
 * Receives taps and long presses on RecyclerView items, by adapter position.
 */
public interface ClickListener {
    /**
     * The position comes from getChildAdapterPosition, which is RecyclerView.NO_POSITION for an
     * item that is being removed.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
