/*
 * Draws an overlay: when a touch area is set, a rectangle with short ticks at the midpoint of each
 * side, and optionally lines splitting the view into thirds. Callers drive it through
 * setHaveTouch, setShowNineLine, setPowerSaveMode and setPowerSaveBrightness. None of these
 * setters calls invalidate, so changes appear on the next draw. In power-save mode the same shapes
 * use a separate set of paints, and a full-view black mask is painted over them, with its opacity
 * set from a brightness value.
 */
package com.brivono.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingView extends View {
	private boolean haveTouch = false;
	private Rect touchArea;
	private Paint paint;
	private Paint paintNet;
	
	// 省电模式画笔
	private Paint paintDark;
	private Paint paintNetDark;
	private Paint paintBackDark;

	/**
	 * Colour of the normal focus-box paint; setColor keeps this field and the paint in step.
	 */
	private int color = 0xEED7D7D7;

	// 是否显示九宫格
	private boolean showNineLine = false;

	// 是否处于省电模式
	private boolean powerSaveMode = false;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();

		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);

		paintNet = new Paint();
		paintNet.setAntiAlias(true);
		paintNet.setColor(0x40FFFFFF);
		paintNet.setStyle(Paint.Style.STROKE);
		paintNet.setStrokeWidth(2);
		
		// 省电模式画笔
		paintDark = new Paint();
		paintDark.setAntiAlias(true);
		paintDark.setColor(0x23D7D7D7);
		paintDark.setStyle(Paint.Style.STROKE);
		paintDark.setStrokeWidth(3);

		paintNetDark = new Paint();
		paintNetDark.setAntiAlias(true);
		paintNetDark.setColor(0x09FFFFFF);
		paintNetDark.setStyle(Paint.Style.STROKE);
		paintNetDark.setStrokeWidth(2);
		
		paintBackDark = new Paint();
		paintBackDark.setAntiAlias(true);
		paintBackDark.setColor(0xD8000000);
		paintBackDark.setStyle(Paint.Style.FILL);
		paintBackDark.setStrokeWidth(0);

		haveTouch = false;
	}

	/**
	 * When val is true, rect must be non-null, since onDraw reads its edges without a null check.
	 * The rect is stored rather than copied, so later edits to it show on the next draw.
	 */
	public void setHaveTouch(boolean val, Rect rect) {
		haveTouch = val;
		touchArea = rect;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (powerSaveMode) {

			float Width = getWidth();
			float Height = getHeight();

			if (haveTouch) {

				canvas.drawRect(touchArea.left, touchArea.top, touchArea.right,
						touchArea.bottom, paintDark);
				// Tick length is a tenth of the box width, so a 200-pixel-wide box gets 20-pixel
				// ticks. The midpoints use integer division of the Rect's int coordinates.
				float len = (float) ((touchArea.right - touchArea.left) * 0.1);

				// 在对焦框四边中点画短刻度线
				canvas.drawLine(touchArea.left, (touchArea.top + touchArea.bottom)
						/ 2, touchArea.left + len, (touchArea.top + touchArea.bottom)
						/ 2, paintDark);
				canvas.drawLine(touchArea.right - len, (touchArea.top + touchArea.bottom)
						/ 2, touchArea.right, (touchArea.top + touchArea.bottom) / 2,
						paintDark);

				canvas.drawLine((touchArea.left + touchArea.right) / 2, touchArea.top,
						(touchArea.left + touchArea.right) / 2, touchArea.top + len,
						paintDark);
				canvas.drawLine((touchArea.left + touchArea.right) / 2, touchArea.bottom
						- len, (touchArea.left + touchArea.right) / 2, touchArea.bottom,
						paintDark);

			}

			// The grid is drawn before the mask, so the mask covers it along with the focus box.
			if (showNineLine) {

				canvas.drawLine(0, Height / 3, Width, Height / 3, paintNetDark);
				canvas.drawLine(0, 2 * Height / 3, Width, 2 * Height / 3, paintNetDark);
				canvas.drawLine(Width / 3, 0, Width / 3, Height, paintNetDark);
				canvas.drawLine(2 * Width / 3, 0, 2 * Width / 3, Height, paintNetDark);

			}
			
			// 最后绘制遮罩
			canvas.drawRect(0, 0, Width, Height, paintBackDark);

		} else {

			if (haveTouch) {

				canvas.drawRect(touchArea.left, touchArea.top, touchArea.right,
						touchArea.bottom, paint);
				float len = (float) ((touchArea.right - touchArea.left) * 0.1);

				// 在对焦框四边中点画短刻度线
				canvas.drawLine(touchArea.left, (touchArea.top + touchArea.bottom)
						/ 2, touchArea.left + len, (touchArea.top + touchArea.bottom)
						/ 2, paint);
				canvas.drawLine(touchArea.right - len, (touchArea.top + touchArea.bottom)
						/ 2, touchArea.right, (touchArea.top + touchArea.bottom) / 2,
						paint);

				canvas.drawLine((touchArea.left + touchArea.right) / 2, touchArea.top,
						(touchArea.left + touchArea.right) / 2, touchArea.top + len,
						paint);
				canvas.drawLine((touchArea.left + touchArea.right) / 2, touchArea.bottom
						- len, (touchArea.left + touchArea.right) / 2, touchArea.bottom,
						paint);

			}

			// Outside power-save mode, the view size is read only when the grid is shown, and
			// nothing is drawn over the lines.
			if (showNineLine) {

				float Width = getWidth();
				float Height = getHeight();

				canvas.drawLine(0, Height / 3, Width, Height / 3, paintNet);
				canvas.drawLine(0, 2 * Height / 3, Width, 2 * Height / 3, paintNet);
				canvas.drawLine(Width / 3, 0, Width / 3, Height, paintNet);
				canvas.drawLine(2 * Width / 3, 0, 2 * Width / 3, Height, paintNet);

			}
		}

	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	public boolean isShowNineLine() {
		return showNineLine;
	}

	public void setShowNineLine(boolean showNineLine) {
		this.showNineLine = showNineLine;
	}
	

	public boolean isPowerSaveMode() {
		return powerSaveMode;
	}

	public void setPowerSaveMode(boolean powerSaveMode) {
		this.powerSaveMode = powerSaveMode;
	}

	/**
	 * Mask alpha is (1 - brightness) * 255, truncated to an int, so 0.2 gives 204. Brightness must
	 * lie between 0 and 1 for alpha to stay within 0 to 255, and the new opacity shows only on the
	 * next draw in power-save mode.
	 */
	public void setPowerSaveBrightness(float brightness) {
		
		paintBackDark.setColor(Color.argb((int) ((1-brightness)*255), 0, 0, 0));
		
	}
	

}
