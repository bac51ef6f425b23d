/*
 * Shows the stickers of one group in a grid, taking the group as a JSON string from the
 * "selectedGroup" intent extra and handing it to GridAdapterGroupDetail. onCreate sets up the
 * status bar tint, pull-to-refresh, banner ad, Messenger button and blurred background, then calls
 * requestListTheme to parse the group, set the title and reload the grid; a pull-to-refresh runs
 * that parse again. Tapping a cell blurs the screen and starts SelectStickerActivity for a result,
 * passing the sticker's thumbnail URL, GIF URL and file name built from the group and sticker ids.
 * The activity stores itself in a static field and lazily creates a Volley request queue and image
 * loader, which its public methods expose.
 */
package com.dalvenix.totalgifscommand;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.messenger.MessengerUtils;
import com.faradaj.blurbehind.BlurBehind;
import com.faradaj.blurbehind.OnBlurCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set with setFeatureInt after the content view exists, so these three calls must
		// stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_group_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        
		// Status bar tinting is applied only on API level 19 and above; older devices keep the
		// default bar.
		if (Build.VERSION.SDK_INT >= 19) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			
			int actionBarColor = getResources().getColor(R.color.app_tint_color);
			tintManager.setStatusBarTintColor(actionBarColor);
		}
		
        // getInstance returns this field, so it is null until the first onCreate and then refers
        // to the most recently created instance.
        sInstance = this;

        // refresh
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);

        // admob
       	AdView mAdView = (AdView) findViewById(R.id.adView);
       	// The unit id from DataManager is used only when the layout did not set one, so an id
       	// given in the layout is kept.
       	if (mAdView.getAdUnitId() == null) {
       		mAdView.setAdUnitId(DataManager.getManager().getAdmobBannerAdUnitId());
       	}
       	
       	configButtonMessenger();
       	
       	// Applies the most recent BlurBehind snapshot as this activity's background, tinted white
       	// at alpha 97.
       	BlurBehind.getInstance()
        .withAlpha(97)
        .withFilterColor(Color.WHITE)
        .setBackground(this);
       	
       	animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation_fade_in);
       	
       	gridSticker = (GridView)this.findViewById(R.id.gridGroupDetail);
       	gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  			@Override
  			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
  				// The tapped view and position are kept in fields because the blur callback below
  				// runs later and reads them from there.
  				selectedStickerView = view;
  				selectedStickerIndex = position;
  				
  				BlurBehind.getInstance().execute(GroupDetailActivity.this, new OnBlurCompleteListener() {
                     @Override
                     public void onBlurComplete() {
                         
                     	Intent intent = new Intent(GroupDetailActivity.this, SelectStickerActivity.class);
                 		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 		String selectedStickerUrl;
                 		String selectedGifUrl;
                 		
                 		ImageView imgSticker = (ImageView) selectedStickerView.findViewById(R.id.grid_detail_imageview);
     	    			
                 		try {
                 			// The grid position indexes the group's "ListStickers" array directly;
                 			// on a JSON error the URL extras are never set, but the activity is
                 			// still started below.
                 			JSONArray listStickers = adapter.parentGroup.getJSONArray("ListStickers");
                 			String stickerId = listStickers.getString(selectedStickerIndex);
         				
                 			String groupId = adapter.parentGroup.getString("GroupId");
                 			
                 			// Example: group "g1" and sticker "s5" give kPrefixStickerImage +
                 			// "/g1/s5_thumb.png" for the thumbnail and "/g1/s5.gif" for the animation.
                 			selectedStickerUrl = Constants.kPrefixStickerImage + "/" + groupId + "/" + stickerId + "_thumb.png";
                 			selectedGifUrl = Constants.kPrefixStickerImage + "/" + groupId + "/" + stickerId + ".gif";
        					intent.putExtra("selectedStickerUrl", selectedStickerUrl);
        					intent.putExtra("selectedGifUrl", selectedGifUrl);
        					
        					// Example: group "g1" and sticker "s5" give the file name "g1_s5.gif".
        					String selectedGifName = groupId + "_" + stickerId + ".gif";
        					intent.putExtra("selectedGifName", selectedGifName);
        					
        					intent.putExtra("ShowStickerFromRecent", false);
                 		} catch (JSONException e) {
                 			e.printStackTrace();
                 		}
                         // Request code 1111; onActivityResult handles the result without checking
                         // this code.
                         startActivityForResult(intent, 1111);
         				overridePendingTransition(R.anim.animation_fade_in,R.anim.animation_fade_out);
                     }
  				});
  			}
  		});
       	
       	requestListTheme();
	}
	
	private static GroupDetailActivity sInstance;

	Animation animFadein;
	SwipeRefreshLayout swipeLayout;
	 
	GridView gridSticker;
	int selectedStickerIndex;
	View selectedStickerView;
	
	Dialog dialogSticker;
	GridAdapterGroupDetail adapter;
	ProgressDialog mDialog;
		
	/**
	 * Opens the Messenger app through MainActivity.openApp when it is installed, and otherwise
	 * opens its store listing.
	 */
	void configButtonMessenger() {
		Button button_messenger = (Button) findViewById(R.id.button_messenger);
		button_messenger.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View button) {
	        	
	        	if (MessengerUtils.hasMessengerInstalled(getApplicationContext())) {
					MainActivity.openApp(getApplicationContext(), Constants.kPackageNameMessengerApp);
	        	} else {
	        		MessengerUtils.openMessengerInPlayStore(GroupDetailActivity.this);
	        	}
	        }
	    });
		
	}
	
	/**
	 * Written by checkExternalMedia; after any call both end up true.
	 */
	boolean mExternalStorageAvailable = false;
	boolean mExternalStorageWriteable = false;
	
	/**
	 * Records the storage state in the two flags but returns true in every case, so writeToSDFile
	 * always takes the external-storage branch.
	 */
	private boolean checkExternalMedia() {
		String state = Environment.getExternalStorageState();
		
		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    // Can read and write the media
		    mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // Can only read the media
			mExternalStorageAvailable = true;
		    mExternalStorageWriteable = false;
		} else {
		    // Can't read or write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		
		// The storage state above is overridden: external storage is always treated as usable
		mExternalStorageWriteable = true;
		mExternalStorageAvailable = true;
		
		return true;
	}
	
	/**
	 * Writes the bitmap as PNG under a fixed file name at the root of external storage,
	 * overwriting any earlier file, and returns its absolute path; if any exception is thrown
	 * while writing, the method returns null. PNG is lossless, so the quality value 100 has no
	 * effect.
	 */
	private String writeToSDFile(Bitmap bitmap) {
	    
	    String fullFilePath = null;
	    String folderPath;
	    String fileName = "mupmip.png";
	     
	    if (checkExternalMedia()) {
	        
	        File root = Environment.getExternalStorageDirectory();
	        folderPath = root.toString();
	        
	        File currentFile = new File(folderPath, fileName);
            
            try {
			    //start writing image to the created file folder
			    OutputStream fOut = null; //output stream
			     
			         fOut = new FileOutputStream(currentFile);
			     
			     bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			     fOut.flush();
			     fOut.close();
			     
			     return currentFile.getAbsolutePath();
			    } catch (FileNotFoundException e) {
			         e.printStackTrace();
			    } catch (Exception e) {
			         e.printStackTrace();
			    }
	    } else {
	      ContextWrapper cw = new ContextWrapper(getApplicationContext());
	      File directory = cw.getDir("mupmip", Context.MODE_PRIVATE);
	      File mypath=new File(directory, fileName);

	      try {
	          FileOutputStream fos = new FileOutputStream(mypath);

	          bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	          fos.close();
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	      
	      fullFilePath = directory.getAbsolutePath();
	    }

	    return fullFilePath;
	}
	
	/**
	 * Called after every parse, including the failing one's sibling path, so that the refresh
	 * spinner stops; adapter must already be non-null, which requestListTheme ensures before
	 * calling it.
	 */
	public void reloadGridView() {
		adapter.notifyDataSetChanged();
		gridSticker.setAdapter(adapter);
		gridSticker.invalidateViews();
		swipeLayout.setRefreshing(false);
	}
	
	/**
	 * The queue is created first because the loader is built on it; both objects are created once
	 * and then reused, with an LruBitmapCache as the in-memory bitmap cache.
	 */
	public ImageLoader getImageLoader() {
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }
	
	public static synchronized GroupDetailActivity getInstance() {
        return sInstance;
    }
	
	public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }
	
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	
	/**
	 * The tag lets cancelPendingRequests remove the request later; TextUtils.isEmpty also treats
	 * null as empty, so a null or "" tag falls back to "VolleyPatterns".
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? "VolleyPatterns" : tag);

        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue().add(req);
    }

    /**
     * Uses the same default tag as the overload above, but skips the debug log.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("VolleyPatterns");

        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue is created lazily.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
	
	/**
	 * Parses the group passed in by the caller, shows its "GroupName" as the title and refreshes
	 * the grid. If parsing fails, for example because "GroupName" is missing, only the spinner is
	 * stopped and the grid keeps its previous contents.
	 */
	private void requestListTheme() {
		
		String stringGroup = getIntent().getStringExtra("selectedGroup");
		
		try {
			JSONObject objectGroup = new JSONObject(stringGroup);
			String groupTitle = objectGroup.getString("GroupName");
			
			TextView textViewTitle = (TextView) this.findViewById(R.id.navi_header);
			textViewTitle.setText(groupTitle);
			
			
			// The first call creates the adapter; later refreshes reuse it with the freshly parsed
			// group object.
			if (adapter == null) {
				adapter = new GridAdapterGroupDetail(this, objectGroup);
			} else {
				adapter.setParentGroup(objectGroup);
			}
			
			reloadGridView();
		} catch (JSONException e) {
			e.printStackTrace();
			swipeLayout.setRefreshing(false);
		}
	}
	
	/**
	 * Runs on every return to the foreground: the banner is shown and loaded or hidden according
	 * to DataManager, the back button is wired, the more-apps button is hidden, and MainActivity,
	 * which must already exist, is asked to show an interstitial ad each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Admob
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if (DataManager.getManager().getAdmobBannerEnabled()) {
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
		
		// Back button
		Button button_back = (Button) this.findViewById(R.id.button_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	finish();
		        	
			        // Called after finish so the fade pair replaces the default exit animation,
			        // matching the transition used when opening stickers.
			        overridePendingTransition(R.anim.animation_fade_in,R.anim.animation_fade_out);
		        }
		    });
		
		Button button_moreapp = (Button) findViewById(R.id.button_moreapp);
		button_moreapp.setVisibility(View.GONE);
		
		MainActivity.getInstance().showInterstitialAd();
	}
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		
		// Like the back button, replaces the default exit animation with the fade pair once the
		// activity is finishing.
		overridePendingTransition(R.anim.animation_fade_in,R.anim.animation_fade_out);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRefresh() {
		// Re-reads the same intent extra; nothing is fetched, so a refresh only redraws the group
		// it was started with.
		requestListTheme();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// CODE_FINISH while picking is passed up to the caller and this screen is closed; the
		// flag is cleared so it applies only once.
		if (MainActivity.mPicking) {
			
			// Example: a child that returns CODE_FINISH makes this screen pass CODE_FINISH to its
			// own caller and close; any other code leaves it open. Results arriving while
			// MainActivity.mPicking is false are ignored.
			switch (resultCode) {
			case Constants.CODE_FINISH:
				setResult(Constants.CODE_FINISH);
				this.finish();
				break;
			default:
				break;
			}
			
			MainActivity.mPicking = false;
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
