package com.dorrorel.mcdic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MonView extends TextView{

	public MonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonView(Context context) {
		super(context);
	}

	/**
	 * Replaces TextView drawing entirely: a red box as wide as the text, from (10,10) to one font
	 * spacing down, with black text on its baseline. getText must return a String.
	 */
	@Override
	protected void onDraw(Canvas canvas){
		Paint mPaint = new Paint();
		int w= 10;
		int h= 10;
		mPaint.setColor(Color.RED);
		mPaint.setTextSize(this.getTextSize());
		mPaint.setTypeface(this.getTypeface());
		float width = mPaint.measureText((String)this.getText());
		canvas.drawRect(w,h,w+width,mPaint.getFontSpacing(),mPaint);
		mPaint.setColor(Color.BLACK);
		canvas.drawText((String)this.getText(), 10,mPaint.getFontSpacing(),mPaint);

	}

}
