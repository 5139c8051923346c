/*
 * Holds text and a vertical range for drawing. drawB takes a number or a string, clears the clear
 * flag and sets the range from 100 pixels below the top to 100 above the screen bottom. ClearB
 * only sets the flag. Both then request a redraw.
 */
package com.velronex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.huangchaocs.Tools;

import java.util.Random;

public class FightView extends View {

	int startX;

	int startY;

	int stopX;

	int stopY;
	
	boolean claer=false;
	
	String txt="";

	Random random = new Random();
	
	Random randomTxt = new Random();
	
	private Paint paint;
	
	int txttimers ;
	
	/**
	 * 定义构造函数，才能在布局文件里设定该控件
	 * @param context
	 * @param attrs
	 */
	public FightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawB(int txt){
		
		// The int overload also keeps the raw number in txttimers before passing its decimal text
		// to the string overload.
		txttimers=txt;
		
		this.drawB(txt+"");
		
	}
	
	public void drawB(String txt){
		
		claer=false;
		
		this.txt=txt;
		
			// 控制图片上下浮动
			startY = 100;
			// stopY depends on Tools.screenHeight already being set; on a screen under 200 pixels
			// it falls below startY.
			stopY = Tools.screenHeight-100;
		
		Canvas c=new Canvas();
		
		this.draw(c);
		
		this.postInvalidate();
		
	}
	
	public void ClearB(){
		
		claer=true;
		
		
		Canvas c=new Canvas();
		
		this.draw(c);
		
		this.postInvalidate();
		
	}

	@Override
	public void draw(Canvas canvas) {
	}

}
