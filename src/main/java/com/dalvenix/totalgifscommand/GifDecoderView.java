package com.dalvenix.totalgifscommand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of a sticker cell (grid_detail_single). Glide 3 decodes and plays the GIF into
 * it, so it only has to be an ImageView that inflates from a layout.
 */
public class GifDecoderView extends ImageView {
    /**
     * Layout inflation calls this two-argument constructor; without it, inflating the sticker cell
     * fails.
     */
    public GifDecoderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
