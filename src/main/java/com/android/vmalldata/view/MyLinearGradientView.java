/*
 * Fills its whole area with a horizontal gradient through five colour resources, spread from the
 * left edge to the right edge.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.android.hw.vmalldata.R;

/**
 * 水平线性渐变View
 */
public class MyLinearGradientView extends View{

	public MyLinearGradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearGradientView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs ,defStyle);
	}

	public MyLinearGradientView(Context context) {
		super(context);
	}


	/**
	 * Colours, paint and shader are built again on each draw, so a new width gives a new gradient.
	 * The null positions array spaces the five colours evenly at 0, 0.25, 0.5, 0.75 and 1 of the
	 * width, and CLAMP repeats the edge colours past that range.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		int color1 = getResources().getColor(R.color.tab_gradient_position_1);

		int color2 = getResources().getColor(R.color.tab_gradient_position_2);

		int color3 = getResources().getColor(R.color.tab_gradient_position_3);

		int color4 = getResources().getColor(R.color.tab_gradient_position_4);

		int color5 = getResources().getColor(R.color.tab_gradient_position_5);

		Paint paint = new Paint();

		LinearGradient shader = new LinearGradient(0, 0, width, 0, new int[] { color1, color2, color3, color4, color5 }, null,
				Shader.TileMode.CLAMP);// CLAMP 重复最后
		paint.setShader(shader);
		canvas.drawRect(0, 0, width, height, paint);

	}
}
