/*
 * Feeds a grid of sticker groups from a JSONArray of group objects. Each cell recycles or inflates
 * a layout, shows the group's sticker count as its label, and loads the group thumbnail with
 * Glide. setListStickers swaps the array, and getGroup finds a group by its id. A null array gives
 * an empty grid.
 */
package com.dalvenix.totalgifscommand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomGrid extends BaseAdapter{
    private Context mContext;

    /**
     * Each entry is expected to be a JSONObject holding the group fields from Constants.
     */
    private JSONArray listStickers = null;

    public CustomGrid(Context c, JSONArray list){
        mContext = c;
        listStickers = list;
    }

    /**
     * This replaces the array without notifying observers, so the grid shows new data only once it
     * is told the data changed.
     */
    public void setListStickers(JSONArray list){
        listStickers = list;
    }

    @Override
    public int getCount() {
        return listStickers == null ? 0 : listStickers.length();
    }

    @Override
    public Object getItem(int position) {
        Object o = null;

        try {
            // If the position is out of range, get throws a JSONException, which is printed, and
            // null is returned.
            o = listStickers.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return o;
    }

    /**
     * Scans the groups in order and returns the first whose GroupId matches groupId exactly. When
     * ids repeat, the earliest entry wins. If nothing matches, or an entry lacks a GroupId or is
     * not an object, the result is null.
     */
    public Object getGroup(String groupId){
        Object output = null;
        try {
            for (int i=0;i<listStickers.length();i++){
                JSONObject currentGroup = (JSONObject) listStickers.get(i);
                String groupCurrentId = currentGroup.getString(Constants.kDictTheme_GroupId);
                if (groupCurrentId.compareTo(groupId) == 0){
                    output = currentGroup;
                    return output;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //get layout from grid_single.xml
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid;
        // A recycled cell is reused when the grid passes one in. Otherwise a fresh one is inflated
        // with no parent.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.grid_single, null);

        } else {
            grid = convertView;
        }

        //get component id from grid_single.xml
        TextView textView = (TextView)grid.findViewById(R.id.grid_text);
        NetworkImageView imageView = (NetworkImageView)grid.findViewById(R.id.grid_group_image);

        String thumbUrl = "";
        String groupNumber = "";
        // This fallback is set on the view itself, and the Glide request below names the same
        // drawable as its error image.
        imageView.setErrorImageResId(R.drawable.default_sticker);

        try {
            JSONObject currentGroup =   (JSONObject) listStickers.get(position);
            String groupId = currentGroup.getString(Constants.kDictTheme_GroupId);
            int groupCount = currentGroup.getInt(Constants.kDictTheme_NoStickers);
            String groupName = currentGroup.getString(Constants.kDictTheme_GroupName);

            // The label shows the count as text: a NoStickers value of 12 gives "12". If any read
            // above throws, groupNumber stays "" and the label is cleared.
            groupNumber = ""+groupCount;

            String thumbUrlImage = currentGroup.getString(Constants.kDictTheme_ThumbnailUrl);
            // With GroupId "g1" and ThumbnailUrl "t.png", the address is the base plus
            // "/g1/t.png".
            thumbUrl = Constants.kPrefixStickerImage+"/"+groupId+"/" +thumbUrlImage;

            if (thumbUrl != null){
                // The application context ties the request to the app's lifetime, not the
                // activity's. ALL keeps both the source and the resized result in the disk cache.
                Glide.with(mContext.getApplicationContext()).load(thumbUrl)
                        .error(R.drawable.default_sticker)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The label is always set, so a recycled cell never keeps the count of an earlier group.
        textView.setText(groupNumber);

        return grid;
    }
}
