/*
 * Gives each Gallery child a static 3D transform. The child's distance from the gallery's center,
 * in child widths, sets a Y rotation capped at 60 degrees and pushes the child away along Z by
 * twice that angle. Static transformations are switched on in the constructor; without that,
 * getChildStaticTransformation is never consulted.
 */
package com.fenvatro.widgetInit;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 3D 画廊：两侧的图片按离中心的距离绕 Y 轴转过最多 60 度并推远
 */
public class GalleryFlow extends Gallery {
	private static final float MAX_ROTATION = 60;
	private Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// At least 1, so a child not yet laid out (width 0) doesn't cause a division by zero.
		int width = Math.max(child.getWidth(), 1);
		// Example: a gallery 600 wide and a child 200 wide at left 0 give (300 − 0 − 100) / 200 =
		// 1, so a rotation of 60. A centered child gives 0.
		float offset = (getWidth() / 2f - child.getLeft() - width / 2f) / width;
		float rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, offset * MAX_ROTATION));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		mCamera.save();
		mCamera.translate(0, 0, Math.abs(rotation) * 2);
		mCamera.rotateY(rotation);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Pivot on the child's own center so it turns in place.
		matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(width / 2f, child.getHeight() / 2f);
		return true;
	}
}
