/*
 * Replaces TextView's own drawing: the text is drawn in black over a red rectangle as wide as the
 * measured text, both placed 10 px from the left.
 */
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

	@Override
	protected void onDraw(Canvas canvas){
		Paint paint = new Paint();
		int left= 10;
		int top= 10;
		paint.setColor(Color.RED);
		paint.setTextSize(this.getTextSize());
		paint.setTypeface(this.getTypeface());
		float width = paint.measureText((String)this.getText());
		// The box runs from y 10 down to one font spacing, and the text baseline sits at that same
		// font spacing; getText is cast to String, so the text must be a plain String.
		canvas.drawRect(left,top,left+width,paint.getFontSpacing(),paint);
		paint.setColor(Color.BLACK);
		canvas.drawText((String)this.getText(), left,paint.getFontSpacing(),paint);

	}

}
