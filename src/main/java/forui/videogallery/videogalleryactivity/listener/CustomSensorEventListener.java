/*
 * Orientation-sensor listener that sorts the third reading value into three ranges and logs, for
 * each range, the screen rotation that CheckRotationDegreeUtil reports for the given activity.
 * Readings from -45 to 45 log as ROTATION_0, readings below -45 as ROTATION_90 and readings above
 * 45 as ROTATION_270. It only logs and changes nothing in the activity.
 */
package forui.videogallery.videogalleryactivity.listener;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import forui.videogallery.util.CheckRotationDegreeUtil;
import forui.videogallery.util.LogUtil;

public class CustomSensorEventListener implements SensorEventListener{

	private float pitch;

	private CheckRotationDegreeUtil checkRotationDegreeUtil = new CheckRotationDegreeUtil();
	private LogUtil logUtil = new LogUtil();
	private Activity activity;
	
	public CustomSensorEventListener(Activity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Every branch overwrites this value with the util's degree, so the field keeps the last
		// logged rotation rather than the raw reading; a reading of 60 takes the last branch.
		pitch = event.values[2];
		if(pitch <= 45 && pitch >= -45) {
			
			pitch = checkRotationDegreeUtil.checkRotationDegree(activity);
			
			logUtil.log("sensor", "ROTATION_0 : " + (int)pitch + " degree");
		} else if(pitch < -45) {
			
			pitch = checkRotationDegreeUtil.checkRotationDegree(activity);
			
			logUtil.log("sensor", "ROTATION_90 : " + (int)pitch + " degree");
		} else if(pitch > 45) {
			
			pitch = checkRotationDegreeUtil.checkRotationDegree(activity);
			
			logUtil.log("sensor", "ROTATION_270 : " + (int)pitch + " degree");
		}
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
