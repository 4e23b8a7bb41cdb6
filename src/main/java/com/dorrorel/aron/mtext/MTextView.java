/*
 * Lays text out vertically, in columns that run from left to right. setText classifies each
 * character (analyse1), groups the characters into measured words (analyse2), and layout splits
 * the word list into columns where the next word would overflow the padded height, keeping kinsoku
 * punctuation with its neighbour. onDraw walks each column from top to bottom, drawing CJK
 * characters upright and rotating other runs by 90 degrees. The passes share mText,
 * mScriptProperty, mWordList and mLineList and must run in that order; both lists end with a
 * sentinel entry, so a column spans from its start index to the next entry's index minus one.
 * layout needs a real height, so onSizeChanged repeats it, after which onMeasure can size a
 * WRAP_CONTENT width from the column count.
 */
package com.dorrorel.aron.mtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MTextView extends TextView{
	
	/**
	 * Base character classes that analyse1 writes into mScriptProperty; analyse2 groups adjacent
	 * characters that are not spaces, CJK or line breaks only while their values are exactly
	 * equal.
	 */
	static final int SP_CJK = 0;
	static final int SP_MON = 1;
	static final int SP_SPACE = 17;
	static final int SP_OTHER = 16;
	static final int SP_ENDLINE = 256;
	static final int SP_PUNCTUATIONMARK = 257;
	/**
	 * The kinsoku bits sit above every base value (the largest is 257, bits 0x101), so analyse1
	 * can OR them into a punctuation mark's class and layout can test them with a mask.
	 */
	static final int SP_KINSOKU_START = 0x00010000;
	static final int SP_KINSOKU_END = 0x00001000; 
	static final int SP_KINSOKU = SP_KINSOKU_START|SP_KINSOKU_END;
	private String mText;
	private Paint mPaint;
	private List<Word> mWordList;
	private List<Line> mLineList;
	/**
	 * Holds one entry per char of mText; analyse2 refuses to run when the two lengths differ.
	 */
	private int [] mScriptProperty;
	/**
	 * isTrimLine makes onDraw skip the leading and trailing space words of each column; isTestMode
	 * paints coloured boxes behind the words.
	 */
	public boolean isTrimLine = true;
	public boolean isTestMode = false;
	static int layout_count = 0;
	/**
	 * Pixel advances of one space and of one ideograph, measured in analyse2 and given to every
	 * space and CJK word.
	 */
	int SIZE_SPACE;
	int SIZE_CJK;
	/**
	 * Characters in kinsokuStart get SP_KINSOKU_START and are kept off the start of a column;
	 * those in kinsokuEnd get SP_KINSOKU_END and are kept off its end. Together the two lists
	 * define the punctuation class.
	 */
	String kinsokuStart = "\u1804\ufe15\u3002\ufe12.\u30fb\u3001:;;\ufe14\uff1b\uff1b\ufe54,?!\u203c\u2047\u2048\u2049\u2010\u30a0\u2014\u3033\u3034\u3035!\ufe57\ufe15),.:?]}\u00a2\u00b7\u2013\u2014\u2019\u201d\u2022\u3001\u3002\ufe50\ufe51\ufe52\ufe55\ufe56\ufe58\ufe5a\ufe5c\uff01\uff09\uff0c\uff0e\uff1a\uff1f\ufe16\uff3d\uff5c\uff5d\uff64\u1802\u1803\ufe11\ufe10\u00bb\uff5d\u300b\u226b>";
	String kinsokuEnd = "([{\u00a3\u00a5\u2018\u201c\u300d\u3014\u301d\ufe34\ufe59\ufe5b\uff08\uff5b$(\u2018\u201c\u3008\u300a\u00ab\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\uff04\uff08\uff0e\uff3b\uff5b<";
	
	public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The superclass set any layout text before the punctuation lists existed: analyse it now.
        this.setText(super.getText().toString());
    }
	
	public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);  
        this.setText(super.getText().toString());
    }
	
	public MTextView(Context context){
		// No text is analysed here; mText stays null until a setter supplies it.
		super(context);
	}
	
	/**
	 * Re-measures the words for the new size and re-lays the columns; analyse2 returns at once
	 * while no text has been classified, and its exceptions are dropped.
	 */
	public void setTextSize(float textSize){
		super.setTextSize(textSize);
		try {
			this.analyse2();
		} catch (Exception e) {
			
		}
		this.layout(-1);
	}

	/**
	 * Overrides TextView's two-argument setText so that text set through it is analysed too; the
	 * String argument selects the overload below.
	 */
	public void setText(CharSequence text, BufferType type) {
		super.setText(text,type);
		this.setText(text == null ? "" : text.toString());
	}
	
	
	/**
	 * A String argument picks this overload over TextView's, so text set this way is analysed but
	 * never passed to super; getText returns mText either way. A null text throws here.
	 */
	public void setText(String text) {
		// Empty text returns early and keeps the previous analysis; so does text set while the
		// superclass constructor runs, which the constructors apply again.
		if(text.length() == 0 || kinsokuStart == null) return;
		// In the layout editor the text is not analysed, and onDraw paints a fixed sample instead.
		if(!isInEditMode()){
			mText = text;
			this.analyse1();
			try {
				this.analyse2();
			} catch (Exception e) {
				
			}
			this.layout(-1);
		}
		
	}
	
	/**
	 * Unlike setText, this accepts empty text, which ends as a word list holding only the
	 * sentinel.
	 */
	public void setTextAndFont(String text,Typeface tf,int textSize){
		mText = text;
		if(mPaint==null)mPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTypeface(tf);
		mPaint.setTextSize(textSize);
		// analyse2 measures with the view's typeface and size, so they take the given ones.
		super.setTypeface(tf);
		// The two-argument overload is not overridden, so setting the size here does not itself
		// run analyse2.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.analyse1();
		try {
			this.analyse2();
		} catch (Exception e) {
			
		}
		this.layout(-1);
		this.findSpace();
	}
	
    @ViewDebug.CapturedViewProperty
    public CharSequence getText() {
        // Returns the analysed string rather than TextView's own text, so it is null before any
        // text is set.
        return mText;
    }
    
    
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
	}

	
     @SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
 		// mPaint is created in analyse2 or setTextAndFont; until then nothing is drawn.
 		if(mPaint==null) return ;
 		Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
 		Paint paint[] = new Paint[3];
 		paint[0] = new Paint();
 		paint[0].setColor(Color.YELLOW);
 		
 		paint[1] = new Paint();
 		paint[1].setColor(Color.RED);
 		
 		paint[2] = new Paint();
 		paint[2].setColor(Color.BLUE);
 		
 		Paint spacePaint = new Paint();
 		spacePaint.setColor(Color.WHITE);
 		
 		int maxLineHeight = getHeight()-getPaddingBottom()-getPaddingTop();
 		if(isInEditMode()){
 			int cur = 0;
 			String test = "sample";
 			canvas.save();
			canvas.rotate(90, 0, 0);
			canvas.drawRect(10, 10-(cur+1)*mPaint.getFontSpacing(), 500, 0-cur*mPaint.getFontSpacing(), paint[cur % 2]);
			canvas.drawText(test, getPaddingLeft(), getPaddingTop()-cur*mPaint.getFontSpacing(), mPaint);
			canvas.restore();
			canvas.drawText("a", getPaddingLeft(), 200, mPaint);
			return ;
 		}
		if(mLineList == null)return;
		if(isTestMode)canvas.drawRect(getPaddingLeft(), getPaddingTop() , getWidth()-getPaddingRight(), getPaddingTop()+maxLineHeight, paint[2]);
		// Each column is one font spacing wide, so column n starts at paddingLeft + n*lineSpacing,
		// shifted by the descent.
		int lineSpacing = (int) mPaint.getFontSpacing();
		int x = 0;
		float y = 0;
		if(mLineList!=null){
			// Pairs each Line with the one after it; because the last Line is the sentinel, each
			// pass draws the words from line.getIndex() through nextLine.getIndex()-1.
			for(int line_i = 0;line_i< mLineList.size()-1;line_i++){
				Line line = mLineList.get(line_i);
				Line nextLine = mLineList.get(line_i+1);
				int trimedStart;
				int trimedEnd;
				if(isTrimLine){
					trimedStart = this.getTrimedStartForLine(line.getIndex(),nextLine.getIndex()-1 );
					trimedEnd = this.getTrimedEndForLine(line.getIndex(),nextLine.getIndex()-1 );
					if(mWordList.get(trimedStart).isSpace())Log.e("getTrimedStartForLine","error this is still space");
				}else{
					trimedStart = line.getIndex();
					trimedEnd = nextLine.getIndex() - 1;
				}
				int trimedHeight = this.getSizeForWords(trimedStart,trimedEnd);
				if(trimedHeight > maxLineHeight){
					Log.e("adjust","lineHeight > maxLineHeight");
				}
				float characterAdjustment = 0;
				// adjust the character position
				if(!(mWordList.get(nextLine.getIndex()-1).isEndLine())&&line_i!=mLineList.size()-2){
					// Spreads the leftover height over the gaps between words: with 300 px
					// available, words summing to 270 px and a trimmed range of 4..9, each of the
					// 5 gaps gets 6 px. Columns closed by a line break, and the last column, keep
					// their natural spacing.
					float space = maxLineHeight - trimedHeight;
					try{
						if(space<0)Log.e("adjust","adjust<0");
						characterAdjustment = space/(trimedEnd-trimedStart);
						Log.d("adjust", "max line hight :"+Integer.toString(maxLineHeight)+",trimed height: "+ Integer.toString(trimedHeight)+"" );
					}catch(Exception e){
						Log.e("error","nextLine.getIndex() : "+Integer.toString(nextLine.getIndex())+"line.getIndex() : "+ Integer.toString(line.getIndex()));
					}
				}
				for(int word_i = trimedStart ;word_i <= trimedEnd;word_i++){
					Word word = mWordList.get(word_i);
					String tmpString = word.toString();
					// x and y are reset at the first drawn word of each column; later words
					// advance only y.
					if(word_i == trimedStart){
						x = getPaddingLeft() + line_i*lineSpacing + metrics.descent;
						y = getPaddingTop();
					}

					if(isTestMode){
						if(word.isSpace()){
							canvas.drawRect(x,y , x - metrics.ascent, y+word.getSize(), spacePaint);
							Log.d("sapce",Integer.toString(word_i));
						}else{
							canvas.drawRect(x,y , x - metrics.ascent, y+word.getSize(), paint[word_i % 2]);	
						}
					}
					
					// CJK words are drawn upright with their baseline near the bottom of their
					// cell. Other runs are drawn with the canvas rotated 90 degrees about (x, y),
					// so they run down the column.
					if(word.isCjk()){
						canvas.drawText(tmpString, x-metrics.descent + 2, y+word.getSize()- metrics.descent/2, mPaint);
					}else{
						canvas.save();
						canvas.rotate(90, x, y);
						canvas.drawText(tmpString, x, y, mPaint);
						canvas.restore();
					}
					y += word.getSize() + characterAdjustment;
				}
			}
		}
     }
     
    // make words 
	private void analyse2() throws Exception{
		// Needs analyse1's output for the current mText; the null test also stops mText from being
		// read before any text exists.
		if(mScriptProperty == null || mScriptProperty.length != mText.length() )return;
		mWordList = new ArrayList<Word>();
		if(mPaint==null)mPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
		// Measures with the view's current typeface and size, so every setter must update those
		// before calling here.
		mPaint.setTypeface(this.getTypeface());
		mPaint.setTextSize(this.getTextSize());
		SIZE_SPACE = (int) mPaint.measureText(" ");
		SIZE_CJK = (int) mPaint.measureText(Character.toString('\u4e00'));
		Word word;
		// tmp_i is kept at word_i + 1 at the top of each pass; only the grouping branch scans it
		// further, to the end of a run.
		int word_i = 0,tmp_i = word_i+1;
		for(;word_i != mText.length() ;){
			word = null;
			if(mScriptProperty[word_i] == MTextView.SP_SPACE){
				word = new Word(false,true,word_i,1,SIZE_SPACE);
				Log.d("analyse2 space","it is space");
				if(word.isSpace()){
					Log.d("analyse2 space","found space");
				}else{
					Log.d("analyse2 space","can not detect space");
				}
				word_i++;
				tmp_i++;
			}else if(mScriptProperty[word_i] == MTextView.SP_ENDLINE){
				word = new EndLine(word_i);
				word_i++;
				tmp_i++;
			}
			else if(mScriptProperty[word_i] == MTextView.SP_CJK){
				// Each CJK character is its own word, SIZE_CJK tall, so a column can break between
				// any two of them.
				word = new Word(true,false,word_i,1,SIZE_CJK);
				word_i++;
				tmp_i++;
			}else{
				try{
					while(tmp_i < mText.length() && mScriptProperty[word_i] == mScriptProperty[tmp_i] )tmp_i++;
					String subString = "";
					if(mPaint !=null){
						subString = mText.substring(word_i, tmp_i);
						int size = (int) mPaint.measureText(subString);
						word = new Word(false,false,word_i,tmp_i-word_i,size);
					}else{
						Log.d("word","mPaint is not  ready");
					}
				}catch(Exception e){}
				word_i = tmp_i;
				tmp_i++;
			}
			// A null word, possible only when the grouping branch fails, throws and ends the pass;
			// every caller catches and discards the exception.
			if(word!=null)mWordList.add(word);
			else throw new Exception();
		}
		// Sentinel word at index mText.length() with size 0. layout and onDraw stop one short of
		// it, and the final Line points at it.
		word = new Word(false,false,word_i,0,0);
		mWordList.add(word);
	}
	
	/**
	 * Debug aid: logs whether each column is closed by a line-break word; exceptions are
	 * swallowed.
	 */
	public  void checkLineEnd(){
		try{
			for(int i =  0;i< mWordList.size()-1;i++){
				if(mWordList.get(i).isEndLine()){
					Log.d("checkLineEnd", "found in word list,and next word is" + mWordList.get(i+1).toString());
				}
			}
		}
		catch(Exception e){}
		
		if(mLineList==null){
			Log.d("checkLineEnd","mLineList is null");
			return;
		}
		else Log.d("checkLineEnd","mLineList size  is " + mLineList.size());
		for(int i =  0;i< mLineList.size()-1;i++){
			try{
				if(mWordList.get(mLineList.get(i+1).getIndex() - 1).isEndLine()){
					Log.d("checkLineEnd", "found in line list");
				}else{
					Log.d("checkLineEnd", "not found in line list"+ mWordList.get(mLineList.get(i+1).getIndex() - 1).toString() +"|"+mWordList.get(mLineList.get(i+1).getIndex() ).toString()+"|");
				}
				
			}catch(Exception e){
				Log.d("checkLineEnd",Integer.toString(i));
			};
		}
		
	}

	private void analyse1(){

		// One class per char, that is per UTF-16 unit, so a surrogate pair gets two entries.
		mScriptProperty = new int[mText.length()];
		Log.d("word",mText);
		Log.d("word","len: "+Integer.toString(mText.length()));
		Log.d("step","analyse1");
		for(int i = 0;i < mText.length() ;i++){
			char c = mText.charAt(i);
			if(c == ' ')Log.d("analyse1","this is space");
			// The order of the tests matters: punctuation wins over CJK, and because isCjk's range
			// begins at 0x3000, U+3000 is classed SP_CJK before isSpace is tried.
			if(this.isPunctuationMark(c)){
				mScriptProperty[i] = MTextView.SP_PUNCTUATIONMARK;
				mScriptProperty[i] |= kinsoku(c);
				if(c == ' ')Log.d("analyse1","found space in isPunctuationMark");
			}else if(isCjk(c)){
				mScriptProperty[i] = MTextView.SP_CJK;
				if(c == ' ')Log.d("analyse1","found space in isCjk");
			}else if (isSpace(c)){
				mScriptProperty[i] = MTextView.SP_SPACE;
				if(c == ' ')Log.d("analyse1","found space in isSpace");
			}else if(this.isMongolianE8(c) || c == 0x202f || c== 0x200d){
				mScriptProperty[i] = MTextView.SP_MON;
				if(c == ' ')Log.d("analyse1","found space in isMongolianE8");
			}else if(c=='\r'){
				mScriptProperty[i] = MTextView.SP_ENDLINE;
				Log.d("end line","\\r"+",next is "+ (i+1 < mText.length() ? Character.toString(mText.charAt(i+1)) : ""));
			}else if(c=='\n'){
				mScriptProperty[i] = MTextView.SP_ENDLINE;
				Log.d("end line","\\n"+",next is "+ (i+1 < mText.length() ? Character.toString(mText.charAt(i+1)) : ""));
			}else{
				mScriptProperty[i] = MTextView.SP_OTHER;
				if(c == ' ')Log.d("analyse1","found space in SP_OTHER");
			}
		}
	}
	
	/**
	 * Logs each space word and changes nothing.
	 */
	private void findSpace(){
		Log.d("findspace","find space start");
		for(int i = 0;i <  mWordList.size() - 1;i++){
			Word w = mWordList.get(i);
			if(w.isSpace()){
				Log.d("findspace","found space");
			}
		}
		Log.d("findspace","find space end");
	}
	/**
	 * Tests each word together with its follower when either side would break a kinsoku rule, and
	 * starts a new column when the tested height exceeds maxLineHeight.
	 */
	private void layout(int heightSpec){
		Log.d("step","layout");
		if(mWordList == null)return;
		layout_count++;
		int maxLineHeight = this.getHeight()-this.getPaddingBottom()-this.getPaddingTop();
		// Skips layout until the view has a usable height. A positive heightSpec replaces the
		// padded height; the callers pass -1.
		if(maxLineHeight < 10)return;
		if( heightSpec>0)maxLineHeight = heightSpec;
		int lineHeight = 0;
		// Rebuilt from scratch on every pass; Line(0) always opens the first column.
		mLineList = new ArrayList<Line>();
		Line line = new Line(0);
		mLineList.add(line);
		for(int i = 0;i < mWordList.size() - 1;i++){
			Word w = mWordList.get(i);
			Word nextWord = mWordList.get(i+1);
			int currChar = w.getIndex();
			int nextChar = nextWord.getIndex();
			int tmpLineHeight = 0;
			int nextWordSize = 0;
			// The last-word test also stops the next branch from indexing mScriptProperty at the
			// sentinel's index, one past the end of the text. Example: an END-flagged word of 20
			// px at lineHeight 70, with a 20 px follower and a 100 px limit, tests 110 and moves
			// to the next column with its follower.
			if((mScriptProperty[currChar] & MTextView.SP_KINSOKU_END)== MTextView.SP_KINSOKU_END || i == mWordList.size() - 2){
				nextWordSize = nextWord.getSize();
				tmpLineHeight = lineHeight + w.getSize() + nextWordSize;
			}else if((mScriptProperty[nextChar] & MTextView.SP_KINSOKU_START)== MTextView.SP_KINSOKU_START ){
				nextWordSize = w.getSize();
				tmpLineHeight = lineHeight + nextWord.getSize() + nextWordSize;
			}
			else if((mScriptProperty[currChar] & MTextView.SP_KINSOKU_END ) == 0 && (mScriptProperty[nextChar] & MTextView.SP_KINSOKU_START ) == 0){
				tmpLineHeight = lineHeight + w.getSize();
			}
			// A line break starts the column after the EndLine (i+1). An overflow starts it at the
			// current word (i), which is then counted into the new column below; a column that
			// already starts at i keeps that word even when it alone is too tall.
			if(w.isEndLine() || (tmpLineHeight > maxLineHeight && line.getIndex() != i)){
				line.setHeight(lineHeight);
				lineHeight = 0;
				if(w.isEndLine()){
					line = new Line(i+1);
				}else{
					line = new Line(i);
				}
				
				mLineList.add(line);
				Log.d("kinsoku","new line :"+w.toString());
			}
			lineHeight += w.getSize();
		}
		line.setHeight(lineHeight);
		// The closing sentinel Line points at the sentinel word, so the last real column also ends
		// at nextLine.getIndex()-1.
		line = new Line(mWordList.size()-1);
		if(mWordList.size() == 0)Log.d("my error","ss");
		mLineList.add(line);
	}
	
	/**
	 * Inclusive sum of word sizes from Start to End; returns 0 when Start > End.
	 */
	private int getTrimedSizeForLine(int Start,int End){
		int result = 0;
		for(int i = Start;i <= End;i++){
			result += mWordList.get(i).getSize();
		}
		return result;
	}
	/**
	 * The same inclusive sum as above; onDraw uses it for the trimmed height of a column.
	 */
	private int getSizeForWords(int Start,int End){
		int result = 0;
		for(int i = Start;i <= End;i++){
			result += mWordList.get(i).getSize();
		}
		return result;
		
	}
	/**
	 * Skips leading space words and stops when Start is advanced onto End or onto the sentinel's
	 * index, so an all-space column yields End.
	 */
	private int getTrimedStartForLine(int Start,int End ){
		Log.d("getTrimedStartForLine","recaved Start"+Integer.toString(Start));
		while(mWordList.get(Start).isSpace()){
			Log.d("getTrimedStartForLine","space");
			if(++Start >= mWordList.size()-1) break;
			if(Start == End) break;
		}
		Log.d("getTrimedStartForLine","return Start"+Integer.toString(Start));
		return Start;
	}
	/**
	 * Walks back over trailing space words, stopping at index 0. The Start == End test uses the
	 * unchanged parameters, so a one-word column ends after one step; an out-of-range index is
	 * logged and the current end is returned.
	 */
	private int getTrimedEndForLine(int Start, int End){
		int end = End;
		try{
			while(mWordList.get(end).isSpace()){
				if(--end == 0) break;
				if(Start == End) break;
			}
		}catch(Exception e ){
			Log.e("getTrimedEndForLine","End: "+Integer.toString(End)+",end: "+Integer.toString(end));
		}

		return end;
	}
	/**
	 * Accepts characters in the listed ranges; such words are drawn upright, one per character.
	 */
	private boolean isCjk(char c){
		boolean result = false;
		int code = c;
		if(	(code >= 0x4e00 && code <= 0x9fff) ||
			(code >= 0x3000	&& code <= 0x30ff) ||
			(code >= 0x3400 && code <= 0x4dff) ||
			(code >= 0xf900 && code <= 0xfaff) ||
			(code >= 0x20000 && code <= 0x2a7df) ||
			(code >= 0x2f800 && code <= 0x2fa1f)
							)
			result = true;
		return result;
	}
	
	/**
	 * Matches the ASCII space and U+3000.
	 */
	private boolean isSpace(char c){
		boolean result = false;
		if(c == 0x20 || c == 0x3000)result = true;
		return result;
	}
	
	/**
	 * The range 0xe800 to 0xe9ef is classed SP_MON, together with the two extra code points that
	 * analyse1 tests.
	 */
	private boolean isMongolianE8(char c){
		boolean result = false;
		if(c >= 0xe800 && c <= 0xe9ef){
			result = true;
		}
		return result;
	}
	
	   @Override
       protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
           // Before the first layout there are no columns to count, so the default measurement is
           // used.
           if(isInEditMode()||mLineList == null){
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
               return ;
           }
           
           int height = View.MeasureSpec.getSize(heightMeasureSpec);
           // The width covers only the real columns, because mLineList ends with a sentinel: 4
           // entries, 40 px spacing and 10 px padding on each side give 3*40+20 = 140.
           int width = (int) ( (mLineList.size() -1)*mPaint.getFontSpacing()+getPaddingLeft()+getPaddingRight());
           
          
           ViewGroup.LayoutParams lp = this.getLayoutParams();
           
           // Only a WRAP_CONTENT width is derived from the columns; the height is taken from the
           // spec as it is.
           if(lp.width == ViewGroup.LayoutParams.WRAP_CONTENT){ 
               setMeasuredDimension(width,height);
           }else{
               super.onMeasure(widthMeasureSpec, heightMeasureSpec);
           }

    }
	   
	/**
	 * The first size change gives layout a real height; before then layout returns without
	 * building any columns.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("event","onSizeChanged");
		layout(-1);	
		// The width comes from the columns: measure again, after this pass, now that they are known.
		post(this::requestLayout);
	}
	/**
	 * A run of characters from mText: mStart and mLength locate it, and mSize is its length along
	 * the column in pixels.
	 */
	private class Word{
		
		protected int mStart;
		private int mLength;
		private int mSize;
		private boolean mIsCjk;
		private boolean mIsSpace;
		
		public Word(boolean isCjk,boolean isSpace,int start,int length,int size){
			this.mIsCjk = isCjk;
			this.mIsSpace = isSpace;
			this.mStart = start;
			this.mLength = length;
			this.mSize = size;	
		}
		
		/**
		 * Zero-length, zero-size word, used for line breaks and the sentinel.
		 */
		public Word(int start){
			this.mIsCjk = false;
			this.mIsSpace = false;
			this.mStart = start;
			this.mLength = 0;
			this.mSize = 0;
		}
		
		/**
		 * A word flagged CJK never counts as a space.
		 */
		public boolean isSpace(){
			return (mIsSpace && !mIsCjk);
		}
		
		public boolean isCjk(){
			return mIsCjk;
		}
		
		public int getIndex(){
			return mStart;
		}
		
		public int getSize(){
			return mSize;
		}
		
		public boolean isEndLine(){
			return false;
		}
		@Override
		public String toString(){
			// The sentinel's index equals mText.length(), so it prints a label instead of a
			// substring.
			if(mStart >= mText.length())return "end of word list";
			return mText.substring(mStart, mStart+mLength);
		}
		
	}
	
	/**
	 * Line-break marker: it takes no height, and layout starts the next column after it.
	 */
	private class EndLine extends Word{
		public EndLine(int start){
			super(start);
		}
		
		public boolean isEndLine(){
			return true;
		}
		
	}
	
	/**
	 * A column: mIndex is its first word in mWordList, and mRealHeight is the summed size that
	 * layout recorded.
	 */
	class  Line{
		private int mRealHeight;
		private int mIndex;
		private int mTrimdEndIndex;
		private int mTrimdStartIndex;
		
		public Line(){
			;
		}
		public Line(int Index){
			mIndex = Index;
		}
		public Line(int index,int height){
			mIndex = index;
			mRealHeight = height;
		}
		public void setHeight(int height){
			mRealHeight  = height ;
		}
		public int getHeight(){
			return mRealHeight;
		}
		public int getIndex(){
			return mIndex;
		}
		public void setTrimdEnd(int end){
			this.mTrimdEndIndex = end;
		}
		public int getTrimdEnd(){
			return mTrimdEndIndex;
		}
		public void setTrimdStart(int start){
			this.mTrimdStartIndex = start;
		}
		public int getTrimdStart(int start){
			return mTrimdStartIndex;
		}
		
	}
	
	/**
	 * The bounds are exclusive, so 0x3040 and 0x30ff return false.
	 */
	public boolean isKana(char c){
		
		return (c > 0x3040 && c<0x30ff) ;
	}
	
	/**
	 * Returns SP_KINSOKU_START if c is in kinsokuStart, else SP_KINSOKU_END if it is in
	 * kinsokuEnd, else 0; the start list wins for a character found in both. The two spaces return
	 * 0 at once.
	 */
	public int kinsoku(char c){
		
		int result = 0;
		
		if(c == ' ' || c == 0x3000 )return result;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append((char)0xe802);
		stringBuilder.append((char)0x1803);
		stringBuilder.append((char)0x1805);
		// isPunctuationMark reads kinsokuStart as it stands at call time, so after the first miss
		// the appended characters count as punctuation too.
		if(kinsokuStart.indexOf(c)>=0){
			result = MTextView.SP_KINSOKU_START;
		}else{
			// grows kinsokuStart by the three extra characters on every miss
			kinsokuStart += stringBuilder.toString();
			if(kinsokuEnd.indexOf(c)>=0)result = MTextView.SP_KINSOKU_END;
		}
		
		return result;
	}
	
	/**
	 * True for any character in either kinsoku list; the two spaces always return false. The union
	 * is concatenated afresh on every call.
	 */
	public boolean isPunctuationMark(char c){
		boolean result = false;
		if(c == ' ' || c == 0x3000)return result;
		if(c==0xFE15){
			Log.d("kinsoku","isPunctuationMark found \ufe15");
		}
		String PunctuationMark = this.kinsokuStart+this.kinsokuEnd;
		if(PunctuationMark.indexOf(c)>=0){
			result = true;
		}
		return result;
	}
}
