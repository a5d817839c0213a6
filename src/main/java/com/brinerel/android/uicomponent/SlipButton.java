package com.brinerel.android.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.brinerel.wellevex.R;

import wellevex.BoolCallback;

/**
 * An on/off switch: a track with a slider that sits right when on and left when off. A tap turns
 * it over and tells the listener; setSwitchState only shows a state. The track and slider come from
 * the attrs bg and slipImg, and the first state from slipOn; without images it paints a green (on)
 * or grey (off) track with a white slider.
 */
public class SlipButton extends View {

	/**
	 * Null when the bg attr is absent; measuring and drawing then use the painted track.
	 */
	private Drawable background;
	private Drawable slider;
	private boolean on;
	private BoolCallback listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlipButton);
		background = a.getDrawable(R.styleable.SlipButton_bg);
		slider = a.getDrawable(R.styleable.SlipButton_slipImg);
		on = a.getBoolean(R.styleable.SlipButton_slipOn, false);
		a.recycle();
		// A View calls performClick from its touch handling only when it is clickable, so without
		// this a tap would never flip the state.
		setClickable(true);
	}

	public void setOnSwitchListener(BoolCallback listener) {
		this.listener = listener;
	}

	/** Shows the state without telling the listener. */
	public void setSwitchState(boolean on) {
		this.on = on;
		invalidate();
	}

	@Override
	public boolean performClick() {
		// The state flips and a redraw is queued before the listener runs, so the listener always
		// receives the new state.
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onCheckedChanged(on);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Without a bg image the size is 52 × 30 dp, e.g. 104 × 60 px at density 2. resolveSize
		// lets an exact or smaller at-most spec win over this.
		int width = background != null ? background.getIntrinsicWidth() : (int) (52 * density);
		int height = background != null ? background.getIntrinsicHeight() : (int) (30 * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (background != null) {
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
		} else {
			paint.setColor(on ? 0xFF4CAF50 : 0xFFBDBDBD);
			rect.set(0, 0, width, height);
			// A corner radius of half the height gives the track fully round ends.
			canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
		}
		// A slider with no usable intrinsic width (0 or -1) is as wide as the track is high.
		int sliderWidth = slider != null && slider.getIntrinsicWidth() > 0
				? slider.getIntrinsicWidth() : height;
		// On puts the slider flush right, off flush left. With a 104 × 60 px track and no slider
		// image, left is 44 when on and 0 when off.
		int left = on ? width - sliderWidth : 0;
		if (slider != null) {
			slider.setBounds(left, 0, left + sliderWidth, height);
			slider.draw(canvas);
		} else {
			paint.setColor(0xFFFFFFFF);
			// A radius 3 px short of half the height leaves a 3 px rim of track around the white
			// knob.
			canvas.drawCircle(left + sliderWidth / 2f, height / 2f, height / 2f - 3, paint);
		}
	}
}
