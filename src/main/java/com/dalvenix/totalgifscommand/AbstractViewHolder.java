/*
 * A plain RecyclerView view holder that only hands its item view to the base class.
 */
package com.dalvenix.totalgifscommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
