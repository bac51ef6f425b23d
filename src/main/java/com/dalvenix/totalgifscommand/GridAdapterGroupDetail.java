/*
 * Feeds a grid with the stickers of one group. It reads the ListStickers id array from the parent
 * group object, builds each sticker's GIF address from the group id, and loads it with Glide into
 * a GifDecoderView. setParentGroup swaps in another group without notifying observers. The count,
 * item and view methods each re-read the array from the current group.
 */
package com.dalvenix.totalgifscommand;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridAdapterGroupDetail extends BaseAdapter{
	private Context mContext;
    /**
     * This group must contain GroupId and a ListStickers array of sticker ids.
     */
    JSONObject parentGroup = null;

    public GridAdapterGroupDetail(Context c, JSONObject group) {
    	mContext = c;
        parentGroup = group;
    }

    public void setParentGroup(JSONObject group){
        parentGroup = group;
    }

    /**
     * Returns a bitmap's memory size by platform level. Below HONEYCOMB_MR1 it is row bytes times
     * height, so 100 rows of 400 bytes give 40000. Below KITKAT it is getByteCount, and otherwise
     * it is the allocation size, which can exceed the pixel bytes for a reused bitmap.
     */
    public int byteSizeOf(Bitmap data) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
            return data.getRowBytes() * data.getHeight();
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return data.getByteCount();
        else
            return data.getAllocationByteCount();
    }

	@Override
	public int getCount() {
        int output = 0;

        try {
            // If ListStickers is missing or is not an array, the exception is printed and the grid
            // gets 0 cells.
            JSONArray listStickers = parentGroup.getJSONArray(Constants.kDictTheme_ListStickers);

            output = listStickers.length();

        } catch (JSONException e) {
            e.printStackTrace();
        }

		return output;
	}

	@Override
	public Object getItem(int position) {
        Object o = null;

        try {
            JSONArray listStickers = parentGroup.getJSONArray(Constants.kDictTheme_ListStickers);
            // An out-of-range position is printed and yields null.
            o = listStickers.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    return o;
	}

	@Override
	public long getItemId(int position) {
		// All cells report id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid;

        // A recycled cell is reused when one is passed in. Otherwise a fresh one is inflated with
        // no parent.
        if (convertView == null) {

            grid  = inflater.inflate(R.layout.grid_detail_single, null);

        } else {
            grid = convertView;
        }

        GifDecoderView imageView = (GifDecoderView)grid.findViewById(R.id.grid_detail_imageview);

        try {
            JSONArray listStickers = parentGroup.getJSONArray(Constants.kDictTheme_ListStickers);
            // getString also turns a numeric entry into text, so ids may be stored as numbers.
            String stickerId = listStickers.getString(position);

            String groupId = parentGroup.getString(Constants.kDictTheme_GroupId);
            // With GroupId "g1" and sticker id "s5", the address is the base plus "/g1/s5.gif".
            String thumbUrl = Constants.kPrefixStickerImage +"/"+groupId+"/"+stickerId+"" + ".gif";

            if (thumbUrl != null){
                // The application context ties the request to the app's lifetime. ALL caches both
                // source and result on disk, and the default sticker is shown on error.
                Glide.with(mContext.getApplicationContext()).load(thumbUrl)
                        .error(R.drawable.default_sticker)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                // Logs each address at verbose level under the tag "thumbUrl".
                Log.v("thumbUrl", "thumbUrl: " + thumbUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

		return grid;
	}

}
