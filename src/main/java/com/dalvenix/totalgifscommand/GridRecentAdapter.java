/*
 * Feeds a grid from an array of local files, shown in array order. Each cell loads one file's path
 * into an ImageView with Glide. A null array gives an empty grid.
 */
package com.dalvenix.totalgifscommand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GridRecentAdapter extends BaseAdapter{
    private Context mContext;

    private File[] listStickers;

    public GridRecentAdapter(Context c, File[] list){
        mContext = c;
        listStickers = list;
    }

    /**
     * This swaps the array without notifying observers, so the grid updates only when told the
     * data changed.
     */
    public void setListStickers(File[] list){
        listStickers = list;
    }

    @Override
    public int getCount() {

        return listStickers == null ? 0 : listStickers.length;
    }

    @Override
    public Object getItem(int position) {
        Object o = null;

        // A bad position throws ArrayIndexOutOfBoundsException, which the broad catch prints
        // before returning null.
        try {
            o = listStickers[position];
        } catch (Exception e) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        //get layout from grid_recent_single.xml
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View grid;
        // A recycled cell is reused when one is passed in. Otherwise a fresh one is inflated with
        // no parent.
        if (convertView == null) {

            grid  = inflater.inflate(R.layout.grid_recent_single, null);

        } else {
            grid = convertView;
        }

        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_recent_imageview);

        try {
            File fileSticker = listStickers[position];
            String photo_path = fileSticker.getPath();

            if (photo_path != null){
                // SOURCE keeps only the original file data in the disk cache, not resized copies.
                // The default sticker is shown if the load fails.
                Glide.with(mContext.getApplicationContext()).load(photo_path)
                        .error(R.drawable.default_sticker)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }

        } catch (Exception e) {
            // Any failure here, such as a bad position, is printed and the cell is returned as it
            // is.
            e.printStackTrace();
        }

        return grid;
    }

}
