/*
 * Attaches a view to a parent ViewGroup with a given width, height and left/top margin, with
 * variants for LinearLayout, RelativeLayout and FrameLayout parents. Most methods either inflate a
 * layout resource or take a view that is already built, add it, then rebuild its layout params
 * from a MarginLayoutParams copy so the margins take effect. The drag variants also install a
 * touch listener that keeps rewriting that same margin object as the finger moves, so dragging
 * repositions the view through its left and top margins. Only the FrameLayout variant without drag
 * records the view and margins for the two getters.
 */
package forui.videogallery.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AddViewToLayoutUtil {

	/**
	 * Always inflates the resource with no parent, so the size comes only from layout_width and
	 * layout_height. Wherever margins are set in this class, the right and bottom margins are
	 * fixed at 5 and the arguments supply left and top.
	 */
	public void addViewToLinearLayoutwithDrag(Context context, ViewGroup viewGroup, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(layout, null);
		viewGroup.addView(view, new LinearLayout.LayoutParams(layout_width, layout_height));
		// The view is added first so that getLayoutParams returns the params just given, and the
		// margin copy starts from their width and height.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(layout_marginLeft,layout_marginTop,5,5);
		view.setLayoutParams(new LinearLayout.LayoutParams(margin));

		// The listener captures this one margin object, so each move edits it in place and wraps
		// it in fresh params. Returning true for every event, including ACTION_DOWN, is what keeps
		// the following ACTION_MOVE events coming to this view.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw coordinates are relative to the screen and are shifted by fixed offsets
				// before use: a touch at raw (300, 500) sets the left margin to 260 and the top
				// margin to 420.
				int x = (int) event.getRawX() - 40;
				int y = (int) event.getRawY() - 80;

				if(event.getAction() == MotionEvent.ACTION_MOVE){
					margin.setMargins(x,y,5,5);
					v.setLayoutParams(new LinearLayout.LayoutParams(margin));
				}
				return true;
			}
		});
	}
	
	public void addViewToLinearLayout(Context context, ViewGroup viewGroup, View inflatedView, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		// A given view takes priority over the resource. Inflation happens only when layout is
		// nonzero and inflatedView is null, so if both are passed, inflatedView is used and the
		// resource is ignored.
		if(layout != 0 && inflatedView == null){
			view = li.inflate(layout, null);
		}
		else{
			view = inflatedView;
		}
		viewGroup.addView(view, new LinearLayout.LayoutParams(layout_width, layout_height));
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		
		// -1 marks a margin to leave alone, but the margins keep their zero values only when both
		// are -1. With (-1, 20), setMargins still runs and the left margin becomes -1.
		if(layout_marginLeft != -1 || layout_marginTop != -1){
			margin.setMargins(layout_marginLeft,layout_marginTop,5,5);
		}
		view.setLayoutParams(new LinearLayout.LayoutParams(margin));
	}

	/**
	 * Works like the LinearLayout drag variant, but accepts a prebuilt view and uses
	 * RelativeLayout params. Margins are always applied here, with no -1 check.
	 */
	public void addViewToRelativeLayoutwithDrag(Context context, ViewGroup viewGroup, View inflatedView, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if(layout != 0 && inflatedView == null){
			view = li.inflate(layout, null);
		}
		else{
			view = inflatedView;
		}
		viewGroup.addView(view, new RelativeLayout.LayoutParams(layout_width, layout_height));
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(layout_marginLeft,layout_marginTop,5,5);
		view.setLayoutParams(new RelativeLayout.LayoutParams(margin));

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getRawX() - 40;
				int y = (int) event.getRawY() - 80;

				if(event.getAction() == MotionEvent.ACTION_MOVE){
					margin.setMargins(x,y,5,5);
					v.setLayoutParams(new RelativeLayout.LayoutParams(margin));
				}
				return true;
			}
		});
	}
	
	/**
	 * Works like addViewToLinearLayout, including the -1 rule, but uses RelativeLayout params and
	 * returns the margin object it built so the caller can read or reuse the values.
	 */
	public ViewGroup.MarginLayoutParams addViewToRelativeLayout(Context context, ViewGroup viewGroup, View inflatedView, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if(layout != 0 && inflatedView == null){
			view = li.inflate(layout, null);
		}
		else{
			view = inflatedView;
		}
		viewGroup.addView(view, new RelativeLayout.LayoutParams(layout_width, layout_height));
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		if(layout_marginLeft != -1 || layout_marginTop != -1){
			margin.setMargins(layout_marginLeft,layout_marginTop,5,5);	
		}
		view.setLayoutParams(new RelativeLayout.LayoutParams(margin));
		return margin;
	}
	
	/**
	 * Only addViewToFrameLayout sets these fields, and each call overwrites them, so they hold the
	 * most recent view and margins and are null before the first call. The drag variant below
	 * declares locals with the same names and leaves these fields untouched.
	 */
	private ViewGroup.MarginLayoutParams margin;
	private View view;
	public void addViewToFrameLayoutwithDrag(Context context, ViewGroup viewGroup, View inflatedView, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if(layout != 0 && inflatedView == null){
			view = li.inflate(layout, null);
		}
		else{
			view = inflatedView;
		}
		viewGroup.addView(view, new FrameLayout.LayoutParams(layout_width, layout_height));
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(layout_marginLeft,layout_marginTop,5,5);
		view.setLayoutParams(new FrameLayout.LayoutParams(margin));

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getRawX() - 40;
				int y = (int) event.getRawY() - 80;

				if(event.getAction() == MotionEvent.ACTION_MOVE){
					margin.setMargins(x,y,5,5);
					v.setLayoutParams(new FrameLayout.LayoutParams(margin));
				}
				return true;
			}
		});
	}
	
	/**
	 * FrameLayout counterpart without drag. Margins are always set here, so a -1 is applied as it
	 * stands rather than ignored.
	 */
	public void addViewToFrameLayout(Context context, ViewGroup viewGroup, View inflatedView, int layout, int layout_width, int layout_height, int layout_marginLeft, int layout_marginTop){
		LayoutInflater li = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if(layout != 0 && inflatedView == null){
			view = li.inflate(layout, null);
		}
		else{
			view = inflatedView;
		}
		viewGroup.addView(view, new FrameLayout.LayoutParams(layout_width, layout_height));
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(layout_marginLeft,layout_marginTop,5,5);
		view.setLayoutParams(new FrameLayout.LayoutParams(margin));
		// getMargin and getView return these saved values afterwards.
		this.margin = margin;
		this.view = view;
	}
	
	public ViewGroup.MarginLayoutParams getMargin(){
		return this.margin;
	}
	
	public View getView(){
		return this.view;
	}
}
