package com.cauly.android.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Cauly ad banner (an ad service is not rebuilt here): a plain bar that marks the
 * ad place. It loads and shows no ads.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setPadding(0, 12, 0, 12);
	}
}
