/*
 * Rotates a view about the vertical axis through (mCenterX, mCenterY), moving the angle from mFrom
 * to mTo while shifting it along Z by up to mDepthZ. The Camera is only created in initialize, so
 * applyTransformation depends on the framework calling initialize first.
 */
package com.fenvatro.tools;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴从 from 转到 to 度，同时沿 Z 轴推远（reverse 为 true）或拉近
 */
public class Rotate3dAnimation extends Animation {
	private final float mFrom, mTo, mCenterX, mCenterY, mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float from, float to, float centerX, float centerY, float depthZ, boolean reverse) {
		mFrom = from;
		mTo = to;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// With reverse the depth grows from 0 to mDepthZ; otherwise it shrinks from mDepthZ to 0.
		// For example, at time 0.25 without reverse the depth is 0.75 × mDepthZ.
		mCamera.translate(0, 0, mDepthZ * (mReverse ? interpolatedTime : 1 - interpolatedTime));
		mCamera.rotateY(mFrom + (mTo - mFrom) * interpolatedTime);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving the pivot to the origin first and back afterwards makes the rotation turn about
		// the given center, not the top-left corner.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
