/*
 * Draws a TextView's text as a vertical column: each character is rotated a quarter turn and
 * stacked downward. When the width is wrap_content, the view is sized to one line of font height.
 * The paint is made in each constructor and re-synced with the view's typeface and text size
 * before every measure and draw.
 */
package com.dorrorel.mcdic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * This class is designed to show a vertical label
 */
public class Vlabel extends TextView {
	private Context mContext;
	public final static int TOP_SPACE = 10;
	public final static int BOTTOM_SPACE = 10;
	private Paint paint;

	public Vlabel(Context context) {
		super(context);
		mContext = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public Vlabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Vlabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	@Override
	public void onDraw(Canvas canvas) {

		// Glyphs are rotated clockwise about (x, y), so their descenders point left. Offsetting x
		// by the font's descent keeps them inside the left padding.
		float x = getPaddingLeft() + paint.getFontMetrics().descent;
		float y = getPaddingTop();

		String tmpText = this.getText().toString();

		// Neither this early return nor the loop calls super.onDraw, so TextView's own horizontal
		// text is never drawn.
		if (tmpText == null || tmpText.length() < 1)
			return;
		
		paint.setTypeface(this.getTypeface());
		paint.setTextSize(this.getTextSize());
		// Splitting on the empty pattern gives single-character pieces. Any empty piece draws
		// nothing and measures 0, so it leaves y unchanged.
		String[] s = tmpText.split("");

		for (int i = 0; i < s.length; i++) {
			canvas.save();
			canvas.rotate(90, x, y);
			canvas.drawText(s[i], x, y, paint);
			canvas.restore();
			// After rotation a glyph's width runs downward, so advancing y by it places the next
			// glyph just below.
			y += paint.measureText(s[i]);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		// Height always comes from the spec's size, whatever its mode. For wrap_content, width is
		// font spacing plus padding: for example, a spacing of 24.6 with paddings 4 and 4 gives 24
		// + 8 = 32.
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			if (paint == null) {
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
			paint.setTypeface(this.getTypeface());
			paint.setTextSize(this.getTextSize());

			int width = (int) paint.getFontSpacing() + getPaddingLeft()
					+ getPaddingRight();
			this.setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

}
