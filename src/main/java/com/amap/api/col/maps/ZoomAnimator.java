/*
 * Animates a map zoom by stepping host.mapCore.camera.scale on each animation step and giving the
 * host a scale matrix around a pivot point. startZoom records each request in host.zoomHistory and
 * ignores a repeat of the last value. Otherwise it either starts a fresh animation from
 * host.getZoomFactor() or, when one is running, stops it and restarts toward fastStep. finish,
 * called from onDone, clears the zooming flag and can recentre the camera on the pivot. It then
 * reports targetLevel, resets the scale to 1 and notifies AnimationScheduler. The animating flag
 * is set around that restart so finish returns with no effect during it.
 */
package com.amap.api.col.maps;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

final class ZoomAnimator extends BaseAnimation {
	// target factor used when a new zoom interrupts a running animation
	private float fastStep;
	private float stepSize;
	private boolean animating = false;
	private float targetZoom;
	private float pivotY;
	private boolean zoomIn;
	private float pivotX;
	private MapDelegate host;
	private Animation.AnimationListener listener;
	public float targetLevel = -1f;
	public boolean centerOnPivot = false;

	public ZoomAnimator(MapDelegate host, Animation.AnimationListener callback,
                        int basis) {
		// A basis below 160 is raised to 160 before it reaches BaseAnimation, and the duration is
		// then halved.
		super(basis < 160 ? 160 : basis, 40);
		this.host = host;
		this.listener = callback;
		duration = duration / 2;
	}

	private void setupAnimation(float finalFactor, boolean inOrOut, float x,
                                float y) {
		zoomIn = inOrOut;
		pivotX = x;
		pivotY = y;
		targetZoom = finalFactor;
		// The camera scale jumps to the start factor here; applyStep then adds or subtracts
		// stepSize from it on every step.
		host.mapCore.camera.scale = targetZoom;

		if (inOrOut) {
			// Spreads the factor over the steps: with interval 40, duration 160 and targetZoom 1,
			// each step adds 0.25.
			stepSize = interval * targetZoom / duration;
			fastStep = targetZoom * 2;
		} else {
			// Zooming out steps by half the factor: with the same numbers, each step subtracts
			// 0.125.
			stepSize = interval * (0.5f * targetZoom) / duration;
			fastStep = 0.5f * targetZoom;
		}
	}

	@Override
	protected final void applyStep() {
		try {
			if (host != null && host.mapCore != null) {
				if (zoomIn) {
					host.mapCore.camera.scale += stepSize;
				} else
					host.mapCore.camera.scale -= stepSize;
				Matrix matrix = new Matrix();
				matrix.setScale(host.mapCore.camera.scale,
						host.mapCore.camera.scale, pivotX, pivotY);
				// The host receives both the raw scale and a matrix that scales around the pivot,
				// so the point under the pivot stays fixed.
				host.setScale(host.mapCore.camera.scale);
				host.setMatrix(matrix);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void finish() {
		if (animating) {
			return;
		}
		try {
			if (host == null || host.mapCore == null) {
				return;
			}
			host.mapCore.zoomState.zooming = false;
			if (centerOnPivot) {
				int x = (int) pivotX;
				int y = (int) pivotY;
				Point pivot = new Point(x, y);
				GeoPoint gpt = host.getProjection()
						.fromScreenLocation((int) pivotX, (int) pivotY);
				host.mapCore.camera.center = MapCamera
						.toMapPoint(gpt);
				host.mapCore.camera.centerPoint = pivot;
				host.mapCore.mapView.refresh(false);
			}

			// The zoom listener and the animation listener are told before the camera is recentred
			// on the screen middle and the scale is reset to 1.
			host.zoomListener.onZoomChanged(targetLevel);
			listener.onAnimationEnd(null);

			if (centerOnPivot) {
				Point focus = new Point(
						DensityConfig.screenWidth / 2,
						DensityConfig.screenHeight / 2);
				host.mapCore.camera.center = MapCamera
						.toMapPoint(host.getProjection()
								.fromScreenLocation(DensityConfig.screenWidth / 2,
										DensityConfig.screenHeight / 2));
				host.mapCore.camera.centerPoint = focus;
				host.mapCore.mapView.refresh(false);
			}
			host.mapCore.camera.scale = 1.0f;
			BaseGestureDetector.zoomRatio = 1.0f;
			host.mapCore.setDrawEnabled(true);
			AnimationScheduler.getInstance().notifyFinished();
		} catch (Exception e) {
			ErrorLogger.logError(e, "ZoomCtlAnim", "onStop");
		}
		// Resets the duration to 160 after every finish, which replaces any value set through
		// setDuration.
		duration = 160;
	}

	@Override
	protected final void onDone() {
		finish();
	}

	public final void startZoom(float zoom, boolean zoomIn, float atX,
                                float atY) {
		// zoomHistory[0] keeps the previous request; two equal requests in a row return here
		// without animating.
		host.zoomHistory[0] = host.zoomHistory[1];
		host.zoomHistory[1] = zoom;
		if (host.zoomHistory[0] == host.zoomHistory[1]) {
			return;
		}
		host.mapCore.setDrawEnabled(host.isDrawEnabled());
		if (!isRunning()) {
			if (duration < 160)
				duration = 160;
			setupAnimation(host.getZoomFactor(), zoomIn, atX, atY);
			host.mapCore.zoomState.reset();
			host.mapCore.zoomState.zooming = true;

			listener.onAnimationStart(null);
			super.start();
		} else {
			animating = true;
			stop();
			// A new request during a running animation starts from fastStep, the doubled or halved
			// factor of the interrupted one.
			setupAnimation(fastStep, zoomIn, atX, atY);
			host.mapCore.zoomState.reset();
			host.mapCore.zoomState.zooming = true;

			listener.onAnimationStart(null);
			super.start();
			animating = false;
		}
	}

	/**
	 * Halves the value, as the constructor does.
	 */
	public final void setDuration(int duration) {
		this.duration = duration / 2;
	}
}
