/*
 * Wraps the header view and exposes its network image; textView is never looked up here, so it
 * stays null.
 */
package com.dalvenix.totalgifscommand;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class RecentViewHolder extends AbstractViewHolder {
	public TextView textView;
	public NetworkImageView imageView;

	public RecentViewHolder(View itemView) {
		super(itemView);
		imageView = (NetworkImageView) itemView.findViewById(R.id.grid_group_image);
	}
}
