/*
 * Holds the count label and network thumbnail of one group cell, looked up once from the cell view
 * so that HeaderAdapter can rebind it cheaply.
 */
package com.dalvenix.totalgifscommand;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class GroupViewHolder extends AbstractViewHolder {
	public TextView textView;
	public NetworkImageView imageView;

	public GroupViewHolder(View itemView) {
		super(itemView);
		textView = (TextView) itemView.findViewById(R.id.grid_text);
		imageView = (NetworkImageView) itemView.findViewById(R.id.grid_group_image);
	}
}
