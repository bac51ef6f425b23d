/*
 * Feeds a RecyclerView with one fixed header view at position 0 followed by one cell per group
 * from a JSON array. Because of the header, adapter position n shows group n-1. Each cell shows
 * the group's sticker count and a thumbnail loaded through MainActivity's image loader, and a tap
 * asks MainActivity to open that group. setListStickers swaps the array without notifying the
 * view, and the two getGroup methods look up a group by raw array index or by "GroupId".
 */
package com.dalvenix.totalgifscommand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeaderAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
  private static final int ITEM_VIEW_TYPE_HEADER = 0;
  private static final int ITEM_VIEW_TYPE_ITEM = 1;
  
  private View header = null;
  private ArrayList<Integer> selectedItems;
  private JSONArray listStickers;
  
  /**
   * A null header is rejected because position 0 is always bound to it; the list is not checked,
   * but getItemCount reads its length.
   */
  public HeaderAdapter(View headerView, JSONArray list) {
    if (headerView == null) {
      throw new IllegalArgumentException("header may not be null");
    }
    
    header = headerView;
    listStickers = list;
  }
  
  public void setListStickers(JSONArray list) {
	  listStickers = list;
  }
  
  /**
   * The index here is a raw array index, not an adapter position. Null is returned for a negative
   * index, and also when the element cannot be read as a JSONObject, because that exception is
   * caught.
   */
  public Object getGroup(int position) {
	  if ((position >= 0) && (position <= listStickers.length())) {
		  JSONObject group = null;
		
	      try {
	    	  group = (JSONObject) listStickers.get(position);
	      } catch (Exception e) {
	    	  e.printStackTrace();
	      }
		 
		  return group;
	  }
	  
	  return null;
  }
  
  /**
   * Scans linearly and returns the first group whose "GroupId" equals groupId, or null if there is
   * no match. An element without "GroupId" stops the scan and also yields null.
   */
  public Object getGroup(String groupId) {
	  JSONObject output = null;
	  try {
		  for (int i = 0; i < listStickers.length(); i ++) {
		    	JSONObject currentGroup = (JSONObject) listStickers.get(i);
		    	String groupCurrentId = currentGroup.getString("GroupId");
		    	
		    	if (groupCurrentId.compareTo(groupId)==0) {
		    		output = currentGroup;
		    		break;
		    	}
		    }
	    } catch (JSONException e) {
	    	e.printStackTrace();
	    }

	  return output;
  }
  
  /**
   * Only adapter position 0 is the header; the check reuses the header view-type constant, whose
   * value is 0.
   */
  public boolean isHeader(int position) {
    return position == ITEM_VIEW_TYPE_HEADER;
  }

  @Override
  public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	  AbstractViewHolder holder;
	  
    if (viewType == ITEM_VIEW_TYPE_HEADER) {
    	// Header holders wrap the view given to the constructor instead of inflating a new one.
    	holder = new RecentViewHolder(header);
    } else {
    	
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
      	
      	final View v = inflater.inflate(R.layout.grid_single, parent, false);
      	v.setBackgroundResource(android.R.drawable.list_selector_background);
      	
      	holder = new GroupViewHolder(v);
    }
    
    return holder;
  }

  @Override
  public void onBindViewHolder(AbstractViewHolder holder, final int pos) {
    
      if (!isHeader(pos)) {
    	  
    	  // item positions are shifted by one because of the header
    	  final int position = pos - 1; 
    	  
          GroupViewHolder realHolder = (GroupViewHolder) holder;
          realHolder.itemView.setPressed(false);
          
          realHolder.imageView.setErrorImageResId(R.drawable.default_sticker);
        	
      	String text = "";
      	
      	try {
      	    JSONObject currentGroup = (JSONObject) listStickers.get(position);
      	    String groupId = currentGroup.getString("GroupId");
      	    
      	    // The "NoStickers" value becomes the cell label, for example 12 gives "12".
      	    int groupCount = currentGroup.getInt("NoStickers");
      	    
      	    // The value is not used, but a missing "GroupName" still throws and sends the cell to
      	    // the catch branch.
      	    currentGroup.getString("GroupName");
      	    text = "" + groupCount;
      	    
      	    String thumbUrlImage = currentGroup.getString("ThumbnailUrl");
      	    // The thumbnail URL joins the group id and the "ThumbnailUrl" file name, e.g.
      	    // kPrefixStickerImage + "/g1/thumb.png".
      	    String thumbUrl = Constants.kPrefixStickerImage + "/" + groupId + "/" + thumbUrlImage;
      	    
      	    boolean willRequestImage = true;
      	    
      	    if (willRequestImage) {
      		    ImageLoader iLoader = MainActivity.getInstance().getImageLoader();
     			realHolder.imageView.setAdjustViewBounds(true);
     			
      		    realHolder.imageView.setImageUrl(thumbUrl, iLoader);	
      	    }
      	    
          	realHolder.itemView.setOnClickListener(new android.view.View.OnClickListener() {

          	    @Override
          	    public void onClick(View v) {
          	    	// position is the already shifted group index, so the first group after the
          	    	// header opens as 0.
          	    	MainActivity.getInstance().openGroupSticker(null, position);
          	    }
          	});
      	    
      	} catch (JSONException e) {
      		e.printStackTrace();
      		// A recycled cell drops the previous group's image and click.
      		realHolder.itemView.setOnClickListener(null);
      		// Clearing the URL stops the NetworkImageView from showing or loading the image of the
      		// group this recycled cell held before.
      		realHolder.imageView.setImageUrl(null, MainActivity.getInstance().getImageLoader());
      	}
      	
      	realHolder.textView.setText(text);
      }
  }

  @Override
  public int getItemViewType(int position) {
    return (isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM);
  }
  
  @Override
  public int getItemCount() {
	  // One extra row for the header, so an empty array still shows the header alone.
	  return listStickers.length() + 1;
  }
}
