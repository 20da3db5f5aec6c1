/*
 * Breaks a string into lines and draws them into a bitmap that is handed to a sprite, so the text
 * can be shown whole or one line at a time. Create measures each character with a Paint, splits
 * lines at '\n' or where the width would pass pWidth, and records each line's left offset and
 * width in LineLeft and LineWidth. Put then reads those arrays, the font metrics and LineCount to
 * cut out one line. Create keeps its arguments so that Restore can rebuild the sprite.
 */
package engine.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

class TPaintList{
	/**
	 * Left offset and drawn width of each line inside the bitmap, indexed by line number; both
	 * arrays hold 256 lines.
	 */
	float[] LineLeft=new float[256];
	float[] LineWidth=new float[256];
	float FontHeight;
	int SaveAlign;
	int SaveFontSize;
	int SaveWidth;
	String SaveString;
	Typeface SaveTypeface;
	int LineCount;
	Paint paint=new Paint();
	TSprite clSprite=new TSprite();
	Paint.FontMetrics fm;
	private SArea stArea=new SArea();
	
	public void Create(Typeface pTypeface,int pFontSize,int pWidth,int pAlign,String pString){
		String[] LineString=new String[256];
		
		SaveTypeface=pTypeface;
		SaveFontSize=pFontSize;
		SaveWidth=pWidth;
		SaveAlign=pAlign;
		SaveString=pString;
		
		paint.setAntiAlias(true);		
		paint.setTextSize(pFontSize);
		paint.setColor(Color.WHITE);
		paint.setTypeface(pTypeface);
		paint.setTextScaleX(1);
		fm=paint.getFontMetrics();
		// Height of one line slot, from top (negative) to bottom. For example, top -20.5 and
		// bottom 5.2 give ceil(25.7) = 26.
		FontHeight=(float)Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top));
		
		// 라인별로 나눈다. 

		float[] StringSize=new float[pString.length()];
		paint.getTextWidths(pString,StringSize);
		int i,LineStart;
		float CurrWidth;
		float TextWidth;
		float TextHeight;
		CurrWidth=0;
		LineCount=0;
		TextWidth=0;
		TextHeight=0;
		LineStart=0;
		// CurrWidth sums the character widths from LineStart through i. A line closes at a
		// newline, on overflow, or at the last character, and a trailing space is dropped together
		// with its width.
		for(i=0;i<pString.length();i++){
			CurrWidth+=StringSize[i];
			if(pString.charAt(i)=='\n'){
				TextHeight+=(float)Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top));
				LineString[LineCount]=pString.substring(LineStart, i);
				LineWidth[LineCount]=CurrWidth;
				if(LineString[LineCount].length()-1>=0 && LineString[LineCount].charAt(LineString[LineCount].length()-1)==' '){
					LineString[LineCount]=LineString[LineCount].substring(0,LineString[LineCount].length()-1);
					LineWidth[LineCount]-=StringSize[i-1];
				}
				if(TextWidth<LineWidth[LineCount]) TextWidth=LineWidth[LineCount];
				CurrWidth=0;
				LineStart=i+1;
				LineCount++;
			}else if(pWidth>0 && CurrWidth>pWidth && i>LineStart){
				TextHeight+=(float)Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top));
				LineString[LineCount]=pString.substring(LineStart, i);
				LineWidth[LineCount]=CurrWidth-StringSize[i];
				if(LineString[LineCount].charAt(LineString[LineCount].length()-1)==' '){
					LineString[LineCount]=LineString[LineCount].substring(0, LineString[LineCount].length()-1);
					LineWidth[LineCount]-=StringSize[i-1];
				}
				if(TextWidth<LineWidth[LineCount]) TextWidth=LineWidth[LineCount];
				CurrWidth=0;
				LineStart=i;
				i--;
				LineCount++;
			}else if(i==pString.length()-1){
				TextHeight+=(float)Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top));
				LineString[LineCount]=pString.substring(LineStart);
				LineWidth[LineCount]=CurrWidth;
				if(LineString[LineCount].charAt(LineString[LineCount].length()-1)==' '){
					LineString[LineCount]=LineString[LineCount].substring(0, LineString[LineCount].length()-1);
					LineWidth[LineCount]-=StringSize[i];
				}
				// TextWidth is compared with the untrimmed CurrWidth, so a trailing space still
				// widens the bitmap.
				if(TextWidth<CurrWidth) TextWidth=CurrWidth;
				LineCount++;
			}
		}
		
		// Sizes are capped at 1024 before they are passed to TSystem.GetRealTextureSize for the
		// bitmap dimensions.
		if(TextWidth>1024) TextWidth=1024;
		if(TextHeight>1024) TextHeight=1024;
		Bitmap bitmap = Bitmap.createBitmap(TSystem.GetRealTextureSize((int)TextWidth), TSystem.GetRealTextureSize((int)TextHeight),Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		bitmap.eraseColor(0);
		for(i=0;i<LineCount;i++){
			// Line i fills FontHeight*i to FontHeight*(i+1); its baseline is FontHeight*i - ascent,
			// where ascent is negative. Truncating LineCount keeps Put from addressing lines that
			// were not drawn.
			if(bitmap.getHeight()-FontHeight*i<(float)Math.ceil(FontHeight)){ // 텍스처 오버가 발생했습니다.
				Log.e("TPaintList::Create()","텍스처 오버 : "+LineString[i]);
				LineCount=i;
				break;
			}else{
				// Alignment codes: 7 is left, 8 is centred, 3 is right. For example, TextWidth 200
				// and LineWidth 120 centre the line at 40. Any other code keeps the previous
				// LineLeft value.
				if(pAlign==7){
					LineLeft[i]=0;
				}else if(pAlign==8){
					LineLeft[i]=TextWidth/2-LineWidth[i]/2;
				}else if(pAlign==3){
					LineLeft[i]=TextWidth-LineWidth[i];
				}
				canvas.drawText(LineString[i],LineLeft[i], (float)Math.ceil(FontHeight)*i-fm.ascent, paint);
			}
		}
		// The sprite gets the capped text size rather than the bitmap size. The bitmap is recycled
		// straight after Load.
		clSprite.Load(bitmap,(int)TextWidth,(int)TextHeight);
		bitmap.recycle();
	}
	/**
	 * With LineCount at 0, single-line Put draws nothing. The saved arguments stay, so Restore
	 * still works.
	 */
	public void Delete(){
		clSprite.Delete();
		LineCount=0;
	}
	public void Restore(){
		clSprite.Delete();
		Create(SaveTypeface,SaveFontSize,SaveWidth,SaveAlign,SaveString);
	}
	public void Put(float pX,float pY,int pColor,float pZoom,int pAlign){
		// 전체를 출력한다.
		clSprite.Put(pX,pY,0,pColor,pZoom,0,pAlign);
	}
	public void Put(float pX,float pY,int pLine,int pColor,float pZoom,int pAlign){
		// 1라인만 출력한다.
		if(pLine<LineCount){
			// The source rectangle is the line's slot in the bitmap: Top is the slot height times
			// pLine, and the values are cast to short.
			stArea.Left=(short)LineLeft[pLine];
			stArea.Top=(short)(Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top))*pLine);
			stArea.Width=(short)LineWidth[pLine];
			stArea.Height=(short)Math.ceil(Math.abs(fm.bottom)+Math.abs(fm.top));
			clSprite.PutArea(pX,pY,0,stArea,pColor,pZoom,0,pAlign);
		}
	}
	
}
