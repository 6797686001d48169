package com.garderix.m5f.Common.Utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view around its vertical axis between two angles, with a depth move away from the
 * viewer (toward it when reversed), around the given centre: one half of a 3D flip.
 */
public class C3dFlipAnimator extends Animation
{
	private final float m_fFromDegrees;
	private final float m_fToDegrees;
	private final float m_fCenterX;
	private final float m_fCenterY;
	private final float m_fDepthZ;
	private final boolean m_bReverse;
	private Camera m_camera;

	public C3dFlipAnimator(float fFromDegrees, float fToDegrees, float fCenterX, float fCenterY, float fDepthZ, boolean bReverse)
	{
		m_fFromDegrees = fFromDegrees;
		m_fToDegrees = fToDegrees;
		m_fCenterX = fCenterX;
		m_fCenterY = fCenterY;
		m_fDepthZ = fDepthZ;
		m_bReverse = bReverse;
	}

	@Override
	public void initialize(int nWidth, int nHeight, int nParentWidth, int nParentHeight)
	{
		super.initialize(nWidth, nHeight, nParentWidth, nParentHeight);
		m_camera = new Camera();
	}

	@Override
	protected void applyTransformation(float fInterpolatedTime, Transformation transformation)
	{
		final float fDegrees = m_fFromDegrees + ((m_fToDegrees - m_fFromDegrees) * fInterpolatedTime);
		final Matrix matrix = transformation.getMatrix();

		m_camera.save();
		if (m_bReverse)
			m_camera.translate(0.0f, 0.0f, m_fDepthZ * fInterpolatedTime);
		else
			m_camera.translate(0.0f, 0.0f, m_fDepthZ * (1.0f - fInterpolatedTime));
		m_camera.rotateY(fDegrees);
		m_camera.getMatrix(matrix);
		m_camera.restore();

		matrix.preTranslate(-m_fCenterX, -m_fCenterY);
		matrix.postTranslate(m_fCenterX, m_fCenterY);
	}
}
