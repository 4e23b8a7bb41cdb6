/*
 * Wraps text into lines that fit a given height and draws each line turned 90 degrees, so the text
 * reads top to bottom in columns running left to right. The line list and layout width live in
 * CommonArea, which redraw fills and onMeasure, onDraw and getBitmap read. setText only stores the
 * string, so redraw must follow it, and must run again after setTextSize or setFontName because
 * the same paint both measures and draws.
 */
package com.dorrorel.mcdic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;
	/**
	 * Height from the last redraw call; getBitmap uses it as the bitmap height.
	 */
	private int height;
	public static final int TOP_SPACE = 5;
	public static final int BOTTOM_SPACE = 10;

	public MView(Context context, AttributeSet imageAttributes) {
		super(context, imageAttributes);
		paint.setTextSize(Constants.DEFAULT_FONT_SIZE);
		paint.setTypeface(Utils.getDefaultTypeface(context));
	
	}

	@Override
	public void onDraw(Canvas canvas) {
		// x and y both grow by pitch, so after rotating about (x, y) a line's start (0, y) lands
		// at (x, y - x); with x=3 and y=5 that is (3, 2), and each later column also starts 2 px
		// down, one pitch further right.
		float pitch = paint.getFontSpacing();
		float x = 3;
		float y = TOP_SPACE;
		for (String line : CommonArea.lineList){
			float[] pos = buildTextPositions(line,y);
            // Save and restore keep each rotation to a single line.
            canvas.save();
            canvas.rotate(90,x,y);
            canvas.drawPosText(line, pos, paint);
            canvas.restore();
            y=y+pitch;
            x=x+pitch;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(MeasureSpec.makeMeasureSpec(CommonArea.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
	}

	public void setText(String s) {
		text = s;
	}

	public void redraw(int height) {
		this.height = height;
		// Column length left for text after both margins and one space width; e.g. height 400,
		// margins 15 and a 6 px space leave 379.
		int validHeight = height - TOP_SPACE - BOTTOM_SPACE - (int)paint.measureText(" ");
		String splitText = Utils.encode18ToE8(text + " ") ;
		splitText += "|";
		float size = 0;
		ArrayList<String> lines = new ArrayList<String>();
		// Each CRLF-separated paragraph is wrapped on its own, so a paragraph never continues a
		// previous one's line.
		String[] realLines = splitText.split("\r\n");
		for (int i = 0; i < realLines.length; i++) {
			float len = 0;
			float wordWidth = 0;
			String[] words = realLines[i].split(" ");
			StringBuffer sb = new StringBuffer();				
			for (int j = 0; j < words.length; j++) {
				if (words[j].length() > 0) {
					String[] chars = words[j].split("");
					wordWidth = 0;
					for (int k = 0; k < chars.length; k++) {
						size = paint.measureText(chars[k]);
						wordWidth += size;
						len += size;
					}
					// Once the running length passes validHeight, the buffered words become a line
					// and this word starts the next, so len restarts at the word's width.
					if (len > validHeight) {
						lines.add(sb.toString());
						sb = new StringBuffer(words[j] + " ");
						len = wordWidth;
					} else
						sb.append(words[j] + " ");
				} else
					sb.append(" ");
				len += paint.measureText(" ");
			}
			if (sb.length() > 0)
				lines.add(sb.toString());
		}
		CommonArea.lineList = lines;
		// One column per line, each font spacing plus 1 px wide; three lines at spacing 24 give
		// width 75.
		CommonArea.width = (int)(lines.size() *(paint.getFontSpacing()+1));
		this.invalidate();
	}

	private float[] buildTextPositions(String text, float y) {
		float[] widths = new float[text.length()];
		int n = paint.getTextWidths(text, widths);
		float x = 0;
		float [] pos = new float[n*2];
	        for (int i = 0; i < n ; i++) {
	        	pos[i*2+0] = x;
	        	pos[i*2+1] = y;
		        x += widths[i];
	        }
        return pos;
	}
	
	public Bitmap getBitmap() {
		// Sized by the last redraw, so redraw must run first with a nonzero result.
		Bitmap b = Bitmap.createBitmap(CommonArea.width, height, Bitmap.Config.ARGB_8888); 
		Canvas c = new Canvas(b);
		// The white fill is needed because onDraw paints only the text.
		c.drawColor(Color.WHITE);
		this.draw(c);
		return b;
	}
	public void setTextSize(int newSize)
	{
		paint.setTextSize(newSize);
	}
	public void setFontName(String fontName)
	{
		paint.setTypeface(Utils.getTypefaceByFontName(getContext(),fontName));
	}
}
