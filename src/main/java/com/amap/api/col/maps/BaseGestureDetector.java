/*
 * Turns Android touch events into pan and pinch-zoom callbacks on a GestureListener.
 * createDetector builds MultiTouchGestureDetector, whose onTouchEvent first looks up
 * MotionEvent.getX(int) and getY(int) by reflection, once per process through static fields; if
 * either is missing, every event returns false. A single finger reports per-event drag deltas
 * through onScroll. A second finger placed more than 10 px away switches to scale mode, which
 * reports midpoint deltas through onScroll and distance ratios through onScale, with
 * onGestureStart at its start and onGestureEnd when the extra pointers lift. The boolean returned
 * ORs the listener results together.
 */
package com.amap.api.col.maps;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 手势检测
 *
 */
abstract class BaseGestureDetector {
	/**
	 * Static, so every detector shares it; the code here only resets it to 1, on a second finger
	 * and on each scale step.
	 */
	static float zoomRatio = 1;
	private static Method getXMethod = null;
	private static boolean multiTouchSupported = false;
	private static Method getYMethod = null;
	/**
	 * Set before the lookup runs, so a failed lookup is not retried and multiTouchSupported stays
	 * false for good.
	 */
	private static boolean methodsChecked = false;
	/**
	 * 操作模式：0 无，1 拖动，2 缩放
	 */
	int touchMode = 0;
	/**
	 * Counts pointers beyond the first: POINTER_DOWN raises it, POINTER_UP and CANCEL lower it,
	 * and it is clamped at 0.
	 */
	public int pointerCount = 0;
	public long upTime = 0;
	/**
	 * 矩阵对象
	 */
	Matrix matrix = new Matrix();
	/**
	 * 备份的矩阵对象
	 */
	Matrix savedMatrix = new Matrix();
	/**
	 * 手指按下屏幕的点
	 */
	PointF downPoint = new PointF();
	/**
	 * 两指的中间点坐标
	 */
	PointF midPoint = new PointF();
	PointF newMidPoint = new PointF();
	/**
	 * 两点触屏开始拖动的时候，两指之间的距离
	 */
	float oldDistance = 1f;
	
	/**
	 * Ratio of the new finger distance to the previous one, e.g. 120 / 100 = 1.2; reset to 1 on
	 * every scale-mode move.
	 */
	float scale = 1f;
	
	GestureListener listener;
	
	boolean scaling = false;
	
	boolean moved = false;
	
	boolean multiTouch = false;
	/**
	 * 多点手势检测
	 */
	public static MultiTouchGestureDetector createDetector(GestureListener listener){
		MultiTouchGestureDetector detector = new MultiTouchGestureDetector();
		detector.listener = listener;
		return detector;
	}

	/**
	 * 检查当前SDK环境，确定是否能解析多点触屏
	 * 只在第一次调用时执行反射方法
	 */
	static void checkSDKForMuti(MotionEvent event) {
		if (!methodsChecked) {
			methodsChecked = true;
			try {
				// getMethod throws NoSuchMethodException where these index overloads do not exist;
				// the catch below logs it and leaves multi-touch off.
				getXMethod = event.getClass().getMethod("getX", new Class[] { int.class });
				getYMethod = event.getClass().getMethod("getY", new Class[] { int.class });
				if (getXMethod != null && getYMethod != null) {
					multiTouchSupported = true;
				}
			} catch (Exception e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","checkSDKForMuti");
			}
		}
	}
	
	protected static final class MultiTouchGestureDetector extends BaseGestureDetector{
		float lastX;
		float lastY;
		float lastMidX;
		float lastMidY;
		
		long downTime = 0;
		
		private long lastScaleTime = 0;
		
		int fixedX = 0;
		int fixedY = 0;
		
		/**
		 * 两点触屏时，计算两点中间的位置
		 * 
		 * @param point 中间点的PointF类
		 * @param event 触屏时的MotionEvent类
		 */
		private void calculateMidPoint(PointF point, MotionEvent event) {
			// The midpoint is half the sum of the two pointers' coordinates; if a reflective call
			// fails, that axis sum stays 0.
			float x = 0;
			float y = 0;
			try {
				x = (Float)getXMethod.invoke(event, new Object[] { 0 })
						+ (Float)getXMethod.invoke(event, new Object[] { 1 });
			} catch (IllegalArgumentException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","midPoint");
			} catch (IllegalAccessException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","midPoint");
			} catch (InvocationTargetException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","midPoint");
			}
			
			try {
				y = (Float)getYMethod.invoke(event, new Object[] { 0 })
						+ (Float)getYMethod.invoke(event, new Object[] { 1 });
			} catch (Throwable e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","midPoint");
			}
			// Only when both fixed values are non-zero do they replace the sums, and they are
			// still halved: fixed (400, 600) yields (200, 300).
			if(fixedX!=0&&fixedY!=0){
				x = fixedX;
				y = fixedY;
			}
			point.set(x / 2, y / 2);
		}

		/**
		 * 计算两点之间的距离
		 * 
		 * @param event 触屏事件 MotionEvent类
		 * @return float 返回两点之间的距离
		 */
		private static float calculateDistance(MotionEvent event) {

			float x = 0;
			float y = 0;
			try {
				x = (Float)getXMethod.invoke(event, new Object[] { 0 })
						- (Float)getXMethod.invoke(event, new Object[] { 1 });
			} catch (IllegalArgumentException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			} catch (IllegalAccessException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			} catch (InvocationTargetException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			}

			try {
				y = (Float)getYMethod.invoke(event, new Object[] { 0 })
						- (Float)getYMethod.invoke(event, new Object[] { 1 });
			} catch (IllegalArgumentException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			} catch (IllegalAccessException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			} catch (InvocationTargetException e) {
				ErrorLogger.logError(e, "MutiTouchGestureDetector","distance");
			}

			// Euclidean distance between pointers 0 and 1, e.g. dx 30 and dy 40 give 50; a failed
			// axis contributes 0.
			return (float)Math.sqrt(x * x + y * y);
		}

		/**
		 * 多点触屏
		 * 
		 * @param event 触屏事件 MotionEvent类
		 */
		public final boolean onTouchEvent(MotionEvent event, int x, int y) {
			// Stored per event so that calculateMidPoint can read them on this call.
			fixedX = x;
			fixedY = y;
			checkSDKForMuti(event);
			if (!multiTouchSupported) {
				return false;
			}
			boolean result = false;
			// 位掩码取8位数据，按下需要的数据
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:// 第一个手指按下事件
				downTime = event.getEventTime();
				lastX = event.getX();
				lastY = event.getY();
				//按下后保存当前状态
				savedMatrix.set(matrix);
				// 设置拖拉模式
				downPoint.set(event.getX(), event.getY());
				touchMode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN://再有一个手指按下事件
				pointerCount++;
				// Only the first extra finger can start scaling; a third finger raises the count
				// but does not reset the baseline.
				if(pointerCount==1){
					multiTouch = true;
					zoomRatio = 1;
					oldDistance = calculateDistance(event);
					// Fingers 10 px or closer never enter scale mode and touchMode stays 1, which
					// also avoids later ratios against a near-zero distance.
					if(oldDistance>10f){
						//缓存状态
						matrix.reset();
						savedMatrix.reset();
						savedMatrix.set(matrix);
						calculateMidPoint(midPoint, event);
						touchMode = 2;
						scaling = true;
						result |= listener.onGestureStart();
						// Baseline for the midpoint deltas passed to onScroll during scaling.
						lastMidX = midPoint.x;
						lastMidY = midPoint.y;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				//移动事件
				if(touchMode==1){
					float thisX = event.getX();
					float thisY = event.getY();
					//重置缩放状态
					matrix.set(savedMatrix);
					//计算按下点与当前点的差值
					float scrollX = event.getX() - downPoint.x;
					float scrollY = event.getY() - downPoint.y;
					matrix.postTranslate(scrollX, scrollY);
					result |= listener.onScroll(thisX-lastX, thisY-lastY);
					lastX = thisX;
					lastY = thisY;
					
					// 按下后30毫秒内的拖动直接视为已处理
					long nows = event.getEventTime();
					// Within 30 ms of the first touch, the move counts as handled whatever the
					// listener returned.
					if(nows-downTime<30L){
						result = true;
					}
				}else if (touchMode==2) {
					float newDistance = calculateDistance(event);
					scale = 1;
					long moveTime = event.getEventTime();
					// A step applies only when the fingers are more than 10 px apart, the distance
					// has changed by more than 5 px, and over 10 ms have passed since the last
					// step. Because oldDistance moves forward each time, the ratios are
					// incremental: 100→110 gives 1.1, then 110→121 gives 1.1 again.
					if (newDistance > 10f && Math.abs(newDistance - oldDistance)>5
							&& moveTime - lastScaleTime > 10L) {
						lastScaleTime = moveTime;
						scale = newDistance / oldDistance;
						zoomRatio = 1;
						oldDistance = newDistance;
						//计算当前点与初始点的差值
						calculateMidPoint(newMidPoint, event);
						// The midpoint pan goes to the listener before the scale for the same
						// step.
						result |= listener.onScroll(newMidPoint.x-lastMidX, newMidPoint.y-lastMidY);
						lastMidX = newMidPoint.x;
						lastMidY = newMidPoint.y;
						result |= listener.onScale(scale);
						moved = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:// 第一个手指离开事件
				// ACTION_UP leaves pointerCount as it is; only the pointer-up branch changes it.
				upTime = event.getEventTime();
				scaling = false;
				touchMode = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
				pointerCount--;
				if(pointerCount<0){
					pointerCount = 0;
				}
				// With three fingers down and one lifted, one extra remains, so scale mode
				// continues.
				if(pointerCount==1){
					multiTouch = true;
					touchMode = 2;
				}
				// When the last extra pointer lifts, onGestureEnd fires only if scaling began at
				// pointer-down; otherwise touchMode keeps its value.
				if(pointerCount==0){
					calculateMidPoint(midPoint, event);
					moved = false;
					multiTouch = false;
					if(scaling){
						result |= listener.onGestureEnd();
						touchMode = 0;
					}
				}
				break;
			}
			return result;
		}
	}

	/**
	 * 操作事件回调接口
	 *
	 */
	public interface GestureListener {
		/**
		 * 拖动回调
		 * @param dx 距离上次事件的x偏移
		 * @param dy 距离上次事件的y偏移
		 */
		boolean onScroll(float dx, float dy);
		/**
		 * 缩放回调
		 * @param s 相对于二指距离的缩放比例
		 */
		boolean onScale(float s);
		/**
		 * 多手势开始回调
		 */
		boolean onGestureStart();
		/**
		 * 多手势结束
		 */
		boolean onGestureEnd();
	}


}
