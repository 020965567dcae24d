/*
 * Full-screen video player that takes the gallery object stored under "videogalleryvo" in the
 * application's JSON and plays the entry at its selected index. Overlays on a RelativeLayout hold
 * a title, a close button and a rotate button, and they hide together 2 s after the last touch.
 * Horizontal swipes on the layout step the shared index back or forward, and the rotate button
 * switches between following the sensor and a fixed orientation. onPause saves the playback
 * position and onResume seeks back to it, and the sensor listener is registered only between those
 * two calls.
 */
package forui.videogalleryfor233.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import forui.videogallery.model.VideoGalleryVO;
import forui.videogallery.util.CheckRotationDegreeUtil;
import forui.videogallery.util.KillApplciationOrActivityUtil;
import forui.videogallery.util.LogUtil;
import forui.videogallery.util.MeasureMaxDisplaySizeUtil;
import forui.videogallery.videoactivity.view.MyMediaController;
import forui.videogallery.videoactivity.view.MyVideoView;
import forui.videogallery.videogalleryactivity.listener.CustomSensorEventListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends Activity {

	private RelativeLayout.LayoutParams nameTextViewParams, rotateImageViewParams, returnImageViewParams;
	private RelativeLayout relativeLayout;
	private RelativeLayout.LayoutParams params;
	private ImageView rotateImageView, returnImageView;
	private BitmapDrawable rotateDrawable, rotate2Drawable;
	private Bitmap rotateBitmap, rotate2Bitmap;
	private TextView nameTextView;
	private MediaController mc;
	private VideoView videoView;
	private Uri uri;
	private JSONObject json;
	private CustomSensorEventListener customSensorEventListener;
	private VideoGalleryVO videoGalleryVO;
	private VideoGalleryApplication app;
	private Bitmap returnBitmap, return2Bitmap;
	private Drawable returnDrawable, return2Drawable;
	private KillApplciationOrActivityUtil killApplciationOrActivityUtil = new KillApplciationOrActivityUtil();
	private MeasureMaxDisplaySizeUtil measureMaxDisplaySizeUtil = new MeasureMaxDisplaySizeUtil();
	private CheckRotationDegreeUtil checkRotationDegreeUtil = new CheckRotationDegreeUtil();
	private LogUtil logUtil = new LogUtil();
	/**
	 * seekTime carries the playback position from onPause to onResume; id is the index of the
	 * playing entry in the gallery list; width and height are the last measured display size.
	 */
	private int seekTime, id, width, height;
	/**
	 * Touch coordinates of the current gesture on the layout, in raw screen pixels.
	 */
	protected int endx, endy, startx, starty;
	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * handler runs the delayed hide of the overlays.
	 */
	private Handler handler = new Handler(), handler2 = new Handler();
	/**
	 * runnable is the pending hide callback, kept in a field so that later calls and onDestroy can
	 * cancel it.
	 */
	private Runnable runnable2, runnable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The rotate button's touch handler checks for this value to tell whether the orientation
		// is following the sensor or is locked.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// The listener is built here but is only registered in onResume.
		customSensorEventListener = new CustomSensorEventListener(this);

		// The size is measured again on every touch of the rotate button and on each configuration
		// change, and MyVideoView reports it as its own measured size.
		width = measureMaxDisplaySizeUtil.getMaxWidth(VideoActivity.this);
		height = measureMaxDisplaySizeUtil.getMaxHeight(VideoActivity.this);

		app = (VideoGalleryApplication)getApplicationContext();
		json = app.getJson();
		try {

			// The gallery object holds the list of videos and the index that was selected before
			// this activity opened.
			videoGalleryVO = (VideoGalleryVO)json.get("videogalleryvo");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Normal and pressed close images; the pressed one is set in the click handler just before
		// finish.
		returnBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.btn_close_normal);
		return2Bitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.btn_close_pressed);
		returnDrawable = new BitmapDrawable(returnBitmap);
		return2Drawable = new BitmapDrawable(return2Bitmap);

		// Two sync images: the first is shown while orientation follows the sensor and the second
		// while it is locked.
		rotateBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.stat_notify_sync);
		rotate2Bitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.stat_notify_sync2);
		rotateDrawable = new BitmapDrawable(rotateBitmap);
		rotate2Drawable = new BitmapDrawable(rotate2Bitmap);

		relativeLayout = new RelativeLayout(this);
		videoView = new MyVideoView(this, json, width, height);
		returnImageView = new ImageView(this);
		nameTextView = new TextView(this);
		mc = new MyMediaController(this);

/********************************************************************************

	<< VideoView >>

********************************************************************************/

		// 현재 영상을 가져오기 위해서 int id 변수 사용
		id = videoGalleryVO.getId();

		// Shows the file name up to its first dot, so "clip.mp4" shows as "clip".
		nameTextView.setText(""+videoGalleryVO.getList().get(id).getName().split("[.]")[0]);
		nameTextView.setTextColor(Color.WHITE);
		nameTextView.setTextSize(25);
		nameTextView.setSingleLine();
		nameTextView.setEllipsize(TextUtils.TruncateAt.END);
		nameTextView.setShadowLayer(1, 3, 3, Color.BLACK);
		returnImageView.setImageDrawable(returnDrawable);
		relativeLayout.addView(videoView);
		// The video view is sized to the measured display and centered in the layout.
		params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);

		relativeLayout.addView(nameTextView);
		// The params come from addView, which gives wrap-content size; with no vertical rule the
		// title sits at the top, centered horizontally.
		nameTextViewParams = new RelativeLayout.LayoutParams(nameTextView.getLayoutParams());
		nameTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		nameTextView.setLayoutParams(nameTextViewParams);
		relativeLayout.addView(returnImageView);
		// The close button is sized to its bitmap and placed at the bottom right, 140 px above the
		// bottom edge and 20 px from the right edge.
		returnImageViewParams = new RelativeLayout.LayoutParams(
				returnBitmap.getWidth(), returnBitmap.getHeight());
		returnImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		returnImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		returnImageViewParams.bottomMargin = 140;
		returnImageViewParams.rightMargin = 20;
		returnImageView.setLayoutParams(returnImageViewParams);

		// orientation을 바꿀 수 있는 ImageView 생성
		rotateImageView = new ImageView(this);
		rotateImageView.setImageResource(R.drawable.stat_notify_sync);
		relativeLayout.addView(rotateImageView);
		// The rotate button is 20 px larger than its bitmap in each dimension and sits at the
		// bottom left with the same 140 px lift, so it lines up with the close button.
		rotateImageViewParams = new RelativeLayout.LayoutParams(
				rotateBitmap.getWidth() + 20, rotateBitmap.getHeight() + 20);
		rotateImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rotateImageViewParams.bottomMargin = 140;
		rotateImageViewParams.leftMargin = 20;
		rotateImageView.setLayoutParams(rotateImageViewParams);


		setContentView(relativeLayout);
		videoView.setMediaController(mc);
		// At this point getId() still equals id, so this is the entry whose name was just shown.
		uri = Uri.parse(videoGalleryVO.getList().get(videoGalleryVO.getId()).getPath());
		videoView.setVideoURI(uri);
		videoView.seekTo(0);
		videoView.start();

		returnImageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				returnImageView.setImageDrawable(return2Drawable);
				finish();
			}
		});



/********************************************************************************

	<< 왼쪽으로 start x좌표가 크면 다음영상     end x좌표가 크면 이전영상 시작 >>

********************************************************************************/		

		logUtil.log("test", "size : " + videoGalleryVO.getList().size());
		logUtil.log("test", "id1 : " + id);
		// On release, a move of more than 80 px to the right with less than 120 px vertical drift
		// plays the previous video, and one of more than 80 px to the left plays the next; a press
		// without a move is no swipe. Each release shows the controls and restarts the 2 s hide.
		relativeLayout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The end point starts equal to the start point, so the end coordinates of a
				// previous gesture never count in this one.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {

					startx = (int)event.getRawX();
					starty = (int)event.getRawY();
					endx = startx;
					endy = starty;
				} else if(event.getAction() == MotionEvent.ACTION_MOVE) {

					endx = (int)event.getRawX();
					endy = (int)event.getRawY();
				} else if(event.getAction() == MotionEvent.ACTION_UP) {

					// The overlays come back on every release, whether or not the gesture turns
					// out to be a swipe.
					mc.show();
					rotateImageView.setVisibility(View.VISIBLE);
					returnImageView.setVisibility(View.VISIBLE);
					nameTextView.setVisibility(View.VISIBLE);

					hideViews();

					// Example: a press at (100, 500) released at (250, 540) gives 150 to the right
					// and 40 of vertical drift, so the previous entry plays.
					if(endx - startx > 80 && Math.abs(starty - endy) < 120) {

						videoView.stopPlayback();
						// On the first entry the index stays 0, and the same video is reloaded and
						// played from the start.
						if(id == 0) {

							id = 0;
						} else if(id > 0 && id < videoGalleryVO.getList().size()) {

							id--;
						}

						try {

							// If building the title throws, the exception is swallowed and the old
							// title stays.
							nameTextView.setText(""+videoGalleryVO.getList().get(id).getName().split("[.]")[0]);
						} catch (Exception e) { }
						// Any change of entry follows the same order: stopPlayback, then
						// setVideoURI, seek to 0, and start.
						uri = Uri.parse(videoGalleryVO.getList().get(id).getPath());
						videoView.setVideoURI(uri);
						videoView.seekTo(0);
						videoView.start();

						// Showing the overlays again after the new video starts makes the 2 s
						// countdown begin from this point.
						mc.show();
						rotateImageView.setVisibility(View.VISIBLE);
						returnImageView.setVisibility(View.VISIBLE);
						nameTextView.setVisibility(View.VISIBLE);

						hideViews();


					} else if(startx - endx > 80 && Math.abs(starty - endy) < 120) {

						videoView.stopPlayback();
						logUtil.log("test", "id2 : " + id);
						// On the last entry the index stays put; with five entries, index 4 stays
						// 4, while index 2 becomes 3.
						if(id == videoGalleryVO.getList().size() - 1) {

							id = videoGalleryVO.getList().size() - 1;
						} else if(id >= 0 && id < videoGalleryVO.getList().size() - 1) {

							id++;
						}

						try {

							nameTextView.setText(""+videoGalleryVO.getList().get(id).getName().split("[.]")[0]);
						} catch (Exception e) { }
						logUtil.log("test", "id3 : " + id);
						uri = Uri.parse(videoGalleryVO.getList().get(id).getPath());
						videoView.setVideoURI(uri);
						videoView.seekTo(0);
						videoView.start();

						mc.show();
						rotateImageView.setVisibility(View.VISIBLE);
						returnImageView.setVisibility(View.VISIBLE);
						nameTextView.setVisibility(View.VISIBLE);

						hideViews();
					}

					// 초기화
					endx = 0;
					endy = 0;
				}
				// Consuming every event is what keeps delivering the MOVE and UP events of the
				// gesture to this listener.
				return true;
			}
		});

/********************************************************************************

	<< 화면 rotate >>

********************************************************************************/

		// 화면 rotate하기 위해 특정 drawable에 touch listener을 따로 달아 만듬.
		rotateImageView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Every touch event on the button, not just the release, measures the display
				// again, resizes the video view and hides the controller.
				width = measureMaxDisplaySizeUtil.getMaxWidth(VideoActivity.this);
				height = measureMaxDisplaySizeUtil.getMaxHeight(VideoActivity.this);
				((MyVideoView)videoView).setWidth(width);
				((MyVideoView)videoView).setHeight(height);

				params = new RelativeLayout.LayoutParams(width, height);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoView.setLayoutParams(params);
				mc.hide();

				// Copies the params just set and adds centering to them again.
				params = new RelativeLayout.LayoutParams(videoView.getLayoutParams());
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoView.setLayoutParams(params);

				if(event.getAction() == MotionEvent.ACTION_UP) {

					// While following the sensor, the press locks the orientation to the current
					// rotation: 90 to landscape, 270 to reverse landscape, 180 to reverse portrait
					// and 0 to portrait. The util is called again for each comparison.
					if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {

						rotateImageView.setImageDrawable(rotate2Drawable);

						if(checkRotationDegreeUtil.checkRotationDegree(VideoActivity.this) == 90) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						} else if(checkRotationDegreeUtil.checkRotationDegree(VideoActivity.this) == 270) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						} else if(checkRotationDegreeUtil.checkRotationDegree(VideoActivity.this) == 180) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						} else if(checkRotationDegreeUtil.checkRotationDegree(VideoActivity.this) == 0) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					} else {

						// While locked, the press goes back to following the sensor and restores
						// the first icon.
						rotateImageView.setImageDrawable(rotateDrawable);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
				}
				return true;
			}			
		});

		// Schedules the first hide, so the overlays disappear 2 s after launch unless a touch
		// comes first.
		hideViews();

		// Guarded because the controller may have no child view yet.
		if(mc.getChildAt(0) != null) {

			mc.getChildAt(0).setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					Toast.makeText(VideoActivity.this, "0", Toast.LENGTH_LONG).show();
				}
			});
		}

	}


/********************************************************************************

	<< MediaController, rotateImageView, returnImageView 2초 후에 없애기 >>

********************************************************************************/

	private void hideViews() {

		// 2초 후에 MediaController, returnImageView, rotateImageView 없애기
		handler.removeCallbacks(runnable);
		// A new Runnable is created on each call and stored in the field, which replaces the one
		// whose callbacks were just removed.
		runnable = new Runnable() {

			public void run() {
				handler.removeCallbacks(runnable);
				// The title, both buttons and the controller hide together, and a later touch
				// shows them together again.
				returnImageView.setVisibility(View.GONE);
				rotateImageView.setVisibility(View.GONE);
				nameTextView.setVisibility(View.GONE);
				mc.hide();
			}
		};
		// Each call replaces the pending hide callback, so the controls hide 2000 ms after the
		// last touch.
		handler.postDelayed(runnable, 2 * 1000);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Resizes the video view the same way the rotate button's touch handler does, using the
		// new display size.
		super.onConfigurationChanged(newConfig);

		width = measureMaxDisplaySizeUtil.getMaxWidth(VideoActivity.this);
		height = measureMaxDisplaySizeUtil.getMaxHeight(VideoActivity.this);
		((MyVideoView)videoView).setWidth(width);
		((MyVideoView)videoView).setHeight(height);

		params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);
		// The controller is detached from the video view here; the later mc.show calls in the
		// touch listener act on mc directly.
		videoView.setMediaController(null);
		mc.hide();

		params = new RelativeLayout.LayoutParams(videoView.getLayoutParams());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);

		// These two checks only log the new size.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			logUtil.log("null", "ORIENTATION_LANDSCAPE width : " + width + ", height : " + height);
		}
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			logUtil.log("null", "ORIENTATION_PORTRAIT width : " + width + ", height : " + height);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// onResume also runs right after onCreate, when seekTime is still 0, so the first start
		// seeks to the beginning again. seekTime is set back to 0 after each use.
		if(videoView != null) {

			videoView.seekTo(seekTime);
			videoView.start();
			seekTime = 0;
		}
		// Readings arrive only between this call and the matching unregister in onPause.
		sensorManager.registerListener(customSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// The position saved here is where onResume seeks to.
		seekTime = videoView.getCurrentPosition();
		sensorManager.unregisterListener(customSensorEventListener);
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		handler2.removeCallbacks(runnable2);
		// Removes the pending hide so it cannot run and touch the views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);

		killApplciationOrActivityUtil.killApplicationOrActivityOnVer7(null, this);
	}
}
