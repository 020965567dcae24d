/*
 * Lists the videos in the device's external media store as a horizontal gallery of captured
 * frames, shows the selected video's name in a centered label, and opens VideoActivity after a
 * click animation. onCreate takes shared value objects out of the application's JSON object and
 * records this activity and the display size in them. It then starts an AsyncTask: the background
 * step runs getVideoCursor to fill and sort the list and capture the first frame, progress updates
 * show or hide a NO VIDEO label, and the completion step builds the adapter and listeners. The
 * selected position is kept in videoId so that a configuration change can rebuild the items at the
 * new size and restore the selection.
 */
package forui.videogalleryfor233.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cauly.android.ad.AdView;

import forui.videogallery.model.VideoGalleryActivityVO;
import forui.videogallery.model.VideoGalleryVO;
import forui.videogallery.model.VideoVO;
import forui.videogallery.util.AnimationUtil;
import forui.videogallery.util.KillApplciationOrActivityUtil;
import forui.videogallery.util.LogUtil;
import forui.videogallery.util.MeasureMaxDisplaySizeUtil;
import forui.videogallery.util.VideoCaptureUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoGalleryActivity extends Activity { 
	

	/**
	 * @see ContentResolver
	 */
	private ContentResolver res;
	
	/**
	 * @see BaseAdapter
	 */
	private BaseAdapter baseAdapter;
	
	/**
	 * @see ImageView
	 */
	private ImageView imageView;
	
	/**
	 * @see Drawable
	 */
	private Drawable[] drawable;
	
	/**
	 * @see List
	 */
	private List<VideoVO> list = new ArrayList<VideoVO>();
	
	/**
	 * @see Gallery
	 */
	private Gallery gallery;
	
	/**
	 * @see VideoGalleryApplication
	 */
	private VideoGalleryApplication app;
	
	/**
	 * @see JSONObject
	 */
	private JSONObject json;
	
	/**
	 * @see VideoGalleryActivityVO
	 */
	private VideoGalleryActivityVO videoGalleryActivityVO;
	
	/**
	 * @see VideoGalleryVO
	 */
	private VideoGalleryVO videoGalleryVO;
	
	/**
	 * width, height
	 */
	private int width, height;
	
	/**
	 * @see VideoCaptureUtil
	 */
	private VideoCaptureUtil videoCaptureUtil = new VideoCaptureUtil();
	
	/**
	 * @see TextView
	 */
	private TextView textView;
	
	/**
	 * @see TextView
	 */
	private TextView noTextView;
	
	/**
	 * @see KillApplciationOrActivityUtil
	 */
	private KillApplciationOrActivityUtil killApplciationOrActivityUtil =
		new KillApplciationOrActivityUtil();
	
	/**
	 * @see MeasureMaxDisplaySizeUtil
	 */
	private MeasureMaxDisplaySizeUtil measureMaxDisplaySizeUtil =
		new MeasureMaxDisplaySizeUtil();
	
	/**
	 * @see Bitmap
	 */
	private Bitmap[] bitmap;
	
	/**
	 * @see RelativeLayout
	 */
	private RelativeLayout backgroundRelativeLayout;
	
	/**
	 * @see AsyncTask
	 */
	private AsyncTask<String, String, String> myAsyncTask;
	
	/**
	 * @see AnimationUtil
	 */
	private AnimationUtil animationUtil = new AnimationUtil();
	
	/**
	 * @see LogUtil
	 */
	private LogUtil logUtil = new LogUtil();
	
	/**
	 * videoId
	 */
	private int videoId;
	
	/**
	 * version
	 */
	private String version;
	
	/**
	 * @see RelativeLayout
	 */
	private RelativeLayout.LayoutParams params, adViewParams2;
	
	/**
	 * @see AdView
	 */
	private AdView adView2;
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/** AlertDialog */
		version = android.os.Build.VERSION.SDK;
		// Build.VERSION.SDK is the API level as a string, and any value not containing "10" shows
		// an exit dialog. onCreate still carries on and builds the gallery, so the activity closes
		// only when Exit is tapped.
		if ( !version.contains("10") ) {
			AlertDialog.Builder alterDlgBuilder = new AlertDialog.Builder(this);
			alterDlgBuilder.setTitle("죄송합니다. 이 어플리케이션은 2.3.3버전 전용입니다.");
			alterDlgBuilder.setMessage("비디오갤러리을 다운받아 사용하여 주시기 바랍니다. 감사합니다.");
			alterDlgBuilder.setPositiveButton("Exit" , 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						VideoGalleryActivity.this.finish();
					}
			});
			alterDlgBuilder.show();
		}
		
		/** 센서 방향 */
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		/**
		 * Application
		 */
		app = (VideoGalleryApplication) getApplicationContext();
		// The application created these objects once in its onCreate. json.get throws
		// JSONException for a missing key, which skips all the setup below and only logs.
		json = app.getJson();
		try {
			
			videoGalleryActivityVO = (VideoGalleryActivityVO) json.get("videogalleryactivityvo");
			// JSONObject.put replaces the value under the same key, so later readers of
			// "videogalleryactivityvo" get the object that now holds this activity.
			videoGalleryActivityVO.setActivity(this);
			json.put("videogalleryactivityvo", videoGalleryActivityVO);
			
			videoGalleryVO = (VideoGalleryVO) json.get("videogalleryvo");
			// These are the measured maximum display size. They size every gallery item and the
			// ad's width, and they are also stored in videoGalleryVO.
			width = measureMaxDisplaySizeUtil.getMaxWidth(this);
			height = measureMaxDisplaySizeUtil.getMaxHeight(this);
			logUtil.log("null", "<Activity measureMaxDisplaySizeUtil> width : " + width + ", /t height : " + height);
			videoGalleryVO.setWidth(width);
			videoGalleryVO.setHeight(height);
			json.put("videogalleryvo", videoGalleryVO);
			
			/**
			 * Gallery TextView
			 */
			gallery = new Gallery(this);
			textView = new TextView(this);
			noTextView = new TextView(this);
			// textView shows the selected video's name. noTextView is attached only when the media
			// query finds no videos.
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			
			/** main */
			this.setContentView(R.layout.main);
			// The opening image stays as the layout's background until onPostExecute clears it, so
			// it is visible for as long as the background work runs.
			backgroundRelativeLayout = (RelativeLayout) this.findViewById(R.id.layout);
			/** VideoGallery */
			backgroundRelativeLayout.setBackgroundResource(R.drawable.open);
			
			/** adView2 */
			try {
				// The ad stays hidden until the gallery is built. Any exception here, such as a
				// missing ad view, is swallowed so the rest of setup still runs.
				adView2 = (AdView)this.findViewById(R.id.ad);
				adView2.setVisibility(View.INVISIBLE);
			} catch (Exception e) {}
			
			/**
			 * AsyncTask
			 */
			myAsyncTask = new AsyncTask<String, String, String> () {
	
				@Override
				protected void onPreExecute() {
					
					super.onPreExecute();
				}
				
				@Override
				protected String doInBackground(String... params) {
					
					// Runs on the background thread and fills list and videoGalleryVO's list.
					// Everything after this reads list only once the call returns.
					getVideoCursor();
					
					/**
					 * NO VIDEO
					 */
					if ( list.size() == 0 ) {
						// An empty query result is reported as "no" so that onProgressUpdate can
						// add the NO VIDEO label on the UI thread. onPostExecute still runs and
						// builds an empty gallery.
						publishProgress("no");
					}
					
					/**
					 * setAdapter
					 */
					if ( list.size() != 0 ) {
						publishProgress("yes");
						
						// There is one slot per video. A slot stays null until its frame is
						// captured, here for index 0 only and later in getView.
						bitmap = new Bitmap[list.size()];
						drawable = new Drawable[list.size()];
						
						/**
						 *  2.3.3
						 */
						version = android.os.Build.VERSION.SDK;
						if ( version.contains("10") ) {
							// Only index 0 is captured ahead of time, and only when the SDK string
							// contains "10". Otherwise the adapter captures it on first display.
							for (int i = 0; i < 1; i++) {
								bitmap[i] = videoCaptureUtil.getVideoFrame2(
										VideoGalleryActivity.this,
										list.get(i).getPath());
								logUtil.log("null", i + ", bitmap : " + bitmap[i] +
										", path : " + list.get(i) + 
										", count : " + i);
							}
							for (int i = 0; i < 1; i++) {
								drawable[i] = new BitmapDrawable(
										bitmap[i]);
								logUtil.log("null", i + ", drawable : " + drawable[i]);
							}
						}
						
						// An empty value takes the else branch of onProgressUpdate, the same as
						// "yes".
						publishProgress("");
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(String result) {
					
					super.onPostExecute(result);
					
					// Removes the opening image set in onCreate, just before the gallery is added
					// to the layout.
					backgroundRelativeLayout.setBackgroundDrawable(null);
					
					baseAdapter = new BaseAdapter() {
		            	
		            	@Override
		            	public int getCount() {
		    				
		            		// Counts the list that getVideoCursor gave to videoGalleryVO, so it
		            		// matches the number of bitmap and drawable slots.
		            		return (videoGalleryVO.getList().size());
		            	}
		            	
		            	@Override
		            	public Object getItem(int position) {
		            		
		            		// May return null for a position whose frame getView has not captured
		            		// yet.
		            		return (drawable[position]);
		            	}
		            	
		            	@Override
		            	public long getItemId(int position) {
		            		
		            		// Ids equal positions, so the id passed to onItemSelected can index
		            		// the list directly.
		            		return (position);
		            	}
		            	
		            	@Override
		            	public View getView(int position, View convertView, ViewGroup parent) {
		     
		            		/**
		            		 * drawable
		            		 */
		            		if ( convertView == null ) {
		            			// Reuses the view the Gallery passes back, or else creates a new
		            			// ImageView. Either way the result is stored in the imageView
		            			// field.
		            			imageView = new ImageView(
		    		    				VideoGalleryActivity.this);
		            		}
		            		else {
		            			imageView = (ImageView)convertView;
		            		}
		            		// Each item takes the full measured display size, so one frame fills
		            		// the screen.
		            		imageView.setLayoutParams(
		                			new Gallery.LayoutParams(
		                					width, height));
				        	
				        	// Every call decodes frames again instead of reading earlier ones.
				        	// Position 0 captures only index 0, and any other position captures
				        	// the previous and the current index; for example, position 3 fills
				        	// slots 2 and 3. The current slot must be filled before
				        	// setImageDrawable reads it.
				        	if ( position == 0 ) {
				        		for (int i = 0; i < position + 1; i++) {
									bitmap[i] = videoCaptureUtil.getVideoFrame2(
											VideoGalleryActivity.this,
											list.get(i).getPath());
									logUtil.log("null", i + ", bitmap : " + bitmap[i] +
											", path : " + list.get(i) + 
											", count : " + i);
								}
				        	    for (int i = 0; i < position + 1; i++) {
									drawable[i] = new BitmapDrawable(
											bitmap[i]);
									logUtil.log("null", i + ", drawable : " + drawable[i]);
								}
				        	}
				        	else {
				        		for (int i = position - 1; i < position + 1; i++) {
									bitmap[i] = videoCaptureUtil.getVideoFrame2(
											VideoGalleryActivity.this,
											list.get(i).getPath());
									logUtil.log("null", i + ", bitmap : " + bitmap[i] +
											", path : " + list.get(i) + 
											", count : " + i);
								}
				        	    for (int i = position - 1; i < position + 1; i++) {
									drawable[i] = new BitmapDrawable(
											bitmap[i]);
									logUtil.log("null", i + ", drawable : " + drawable[i]);
								}
				        	}
				        	imageView.setImageDrawable(drawable[position]);
				        	// FIT_XY stretches the frame to the item's width and height without
				        	// keeping its aspect ratio.
				        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				        	
				        	return (imageView);
		            	}
		            	
		            };
		    		gallery.setAdapter(baseAdapter);
		        	// The gallery is added before the label, so the centered name draws on top of
		        	// it.
		        	backgroundRelativeLayout.addView(gallery);
			    	
		        	backgroundRelativeLayout.addView(textView);
		    		// addView has just given textView default layout params. Copying them keeps
		    		// its width and height settings while the centering rule is added.
		    		params = new RelativeLayout.LayoutParams(textView.getLayoutParams());
		    		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    		textView.setLayoutParams(params);
		    		
		    		/**
		    		 * OnItemSelectedListener
		    		 */
		    		gallery.setOnItemSelectedListener(
		    			new AdapterView.OnItemSelectedListener() {
		    				
		    				@Override
		    				public void onItemSelected(AdapterView<?> parent, View view,
		    						int position, long id) {

		    					if ( view != null ) {
		    						gallery.getPositionForView(view);
		    					}
		    					logUtil.log("null", "id : " + id);
		    					// Because getItemId returns the position, videoId holds the
		    					// selected position, which onConfigurationChanged restores with
		    					// setSelection.
		    					videoId = (int) id;
		    					logUtil.log("test", "position : " + position +
		    							", getNameList : " + videoGalleryVO.getList().get((int)id).getName());
		    					// Looks up the display name with the same index, so the label
		    					// always matches the centered item.
		    					textView.setText("" + videoGalleryVO.getList().get((int)id).getName());
		    				}
		    				@Override
		    				public void onNothingSelected(AdapterView<?> parent) {
		    					
		    				}
		    			}
		    		);
		    		
		    		/**
		    		 * OnItemClickListener
		    		 */
		    		gallery.setOnItemClickListener(
		    			new AdapterView.OnItemClickListener() {
		    				
		    				@Override
		    				public void onItemClick(AdapterView<?> arg0, View arg1,
		    						int arg2, long arg3) {
		    					
		    					// The clicked position is stored in the shared videoGalleryVO
		    					// before the animation starts, so it is already set when
		    					// VideoActivity is launched.
		    					videoGalleryVO.setId(arg2);
		    					// The item plays move_round first. VideoActivity is started only
		    					// from onAnimationEnd, so the switch waits for the animation to
		    					// finish.
		    					Animation ani = animationUtil.startAnimation(VideoGalleryActivity.this, arg1, R.anim.move_round);
		    					ani.setAnimationListener(new Animation.AnimationListener() {
									
									@Override
									public void onAnimationStart(Animation animation) {
										
									}
									
									@Override
									public void onAnimationRepeat(Animation animation) {
										
									}
									
									@Override
									public void onAnimationEnd(Animation animation) {
										
										Intent intent = new Intent(VideoGalleryActivity.this, VideoActivity.class);
										VideoGalleryActivity.this.startActivity(intent);
									}
								});
		    				}
		    			}
		    		);
		    		
		    		// The ad spans the measured width at the bottom of the layout, and
		    		// bringToFront draws it above the gallery and label added earlier.
		    		adViewParams2 =	new RelativeLayout.LayoutParams(
		    				width,
		    				RelativeLayout.LayoutParams.WRAP_CONTENT);
		    		adViewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    		try {
		    			adView2.setLayoutParams(adViewParams2);
		    			adView2.bringToFront();
		    			adView2.setVisibility(View.VISIBLE);
		    		} catch (Exception e) {}
				}
				
				@Override
				protected void onProgressUpdate(String... values) {
					
					super.onProgressUpdate(values);
					
					/**
					 * NO VIDEO
					 */
					if ( values[0].equals("no") ) {
						noTextView.setText("NO VIDEO");
			    		noTextView.setTextColor(Color.WHITE);
			    		noTextView.setTypeface(Typeface.DEFAULT_BOLD);
			    		noTextView.setTextSize(30f);
			    		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
			    				RelativeLayout.LayoutParams.WRAP_CONTENT,
			    				RelativeLayout.LayoutParams.WRAP_CONTENT);
			    		params4.addRule(RelativeLayout.CENTER_IN_PARENT);
			    		noTextView.setLayoutParams(params4);
			    		backgroundRelativeLayout.addView(noTextView);
			    		
			    		gallery.bringToFront();
					}
					else {
						// Any other value hides the label. In those runs it was never added to the
						// layout.
						noTextView.setVisibility(View.GONE);
					}
				}
			};
	    	// The three null arguments reach doInBackground, which ignores them.
	    	myAsyncTask.execute(new String [] {null, null, null});
		}
		catch (JSONException je) {
			logUtil.log("error", "Activity JSONException : " + je);
		}
	}
	
	/**
	 * Both orientation branches do the same work: they re-center the label, resize the ad, and set
	 * the adapter again so that getView recreates every item at the new size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		
		// Updated before the branches because getView and the ad params read these fields.
		width = measureMaxDisplaySizeUtil.getMaxWidth(this);
		height = measureMaxDisplaySizeUtil.getMaxHeight(this);
   
		/**
		 * Gallery
		 */
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			logUtil.log("null", "ORIENTATION_LANDSCAPE width : " + width + ", height : " + height);
        	// Replaces the field with a fresh ImageView sized to the new display. getView
        	// reassigns the field again for each item it builds.
        	imageView = new ImageView(this);
        	imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    		// params is set only in onPostExecute, so this step is skipped when the change arrives
    		// before the gallery is built.
    		if ( params != null ) {
    			params.addRule(RelativeLayout.CENTER_IN_PARENT);
        		textView.setLayoutParams(params);
    		}
    		adViewParams2 =	new RelativeLayout.LayoutParams(
    				width,
    				RelativeLayout.LayoutParams.WRAP_CONTENT);
    		adViewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		try {
        		adView2.setLayoutParams(adViewParams2);
			} catch (Exception e) {}
    		// Setting the adapter again makes the Gallery drop its current views and call getView
    		// again with the new width and height.
    		gallery.setAdapter(baseAdapter);
		}
		if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
			logUtil.log("null", "ORIENTATION_PORTRAIT width : " + width + ", height : " + height);
			imageView = new ImageView(this);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    		if ( params != null ) {
    			params.addRule(RelativeLayout.CENTER_IN_PARENT);
    			textView.setLayoutParams(params);
    		}
    		adViewParams2 =	new RelativeLayout.LayoutParams(
    				width,
    				RelativeLayout.LayoutParams.WRAP_CONTENT);
    		adViewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		try {
        		adView2.setLayoutParams(adViewParams2);
			} catch (Exception e) {}
    		gallery.setAdapter(baseAdapter);
		}
		/**
		 * Gallery videoId
		 */
		gallery.setSelection(videoId);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		/**
		 * cancel true
		 */
		if ( myAsyncTask != null ) {
			// cancel(true) interrupts the query and frame capture if they are still running. A
			// cancelled AsyncTask does not call onPostExecute.
			myAsyncTask.cancel(true);
		}
		// Passes null for the application and this activity, the reverse of the arguments used in
		// VideoGalleryApplication.onTerminate.
		killApplciationOrActivityUtil.killApplicationOrActivityOnVer7(
				null, this);
	}
	
	/**
	 * Cursor
	 */
	private void getVideoCursor() {
		
		// Queries external-storage videos for path and display name, appends one VideoVO per row
		// to list, sorts by name, and gives the list to videoGalleryVO. It runs on the AsyncTask's
		// background thread.
		String[] proj = new String[] {
			MediaStore.Video.Media._ID,
			MediaStore.Video.Media.DATA,
			MediaStore.Video.Media.DISPLAY_NAME
		};
		res = getContentResolver();
		Cursor cursor;
		// A null selection and sort order return every video row in the provider's default order.
		// The sort below sets the final order.
		cursor = res.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				proj, null, null, null);
		
		// A null cursor or zero rows leaves list empty, which doInBackground reports as "no".
		if ( cursor != null && cursor.moveToFirst() ) {
			// Column indexes are looked up once, outside the loop, because they are the same for
			// every row.
			int DATACol = cursor.getColumnIndex(
					MediaStore.Video.VideoColumns.DATA);
			int DISPLAY_NAMECol = cursor.getColumnIndex(
					MediaStore.Video.VideoColumns.DISPLAY_NAME);
			do {
				String DATA = cursor.getString(DATACol);
				String DISPLAY_NAME = cursor.getString(DISPLAY_NAMECol);
				logUtil.log("video", "DATA : " + DATA);
				logUtil.log("video", "DISPLAY_NAME : " + DISPLAY_NAME);
				logUtil.log("video",  "===============================================");
				
				VideoVO videoVO = new VideoVO();
				videoVO.setPath(DATA);
				videoVO.setName(DISPLAY_NAME);
				list.add(videoVO);
			} while ( cursor.moveToNext() );
		}
		if ( cursor != null ) {
			// Closed after reading, whether or not any rows were found.
			cursor.close();
		}
		
		/**
		 * sort
		 */
		Comparator<VideoVO> cp = new Comparator<VideoVO>() {
			
			@Override
			public int compare(VideoVO object1, VideoVO object2) {
				
				// String.compareTo orders by UTF-16 code units, so uppercase names sort before
				// lowercase ones; for example, "Zoo.mp4" comes before "apple.mp4".
				return ( object1.getName().compareTo( object2.getName() ) );
			}
		};
		Collections.sort(list, cp);
		// From here on, getCount and the selection listener index this list by gallery position.
		videoGalleryVO.setList(list);
	}
 }
