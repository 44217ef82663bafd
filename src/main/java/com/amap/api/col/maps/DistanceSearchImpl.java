/*
 * Computes distances from one or more origins to a destination, either by blocking the caller or
 * on a pooled worker thread. The blocking path checks the context and the query, clones the query,
 * runs a DistanceTask and attaches the clone to the result. The asynchronous path wraps the
 * blocking call and sends a Message to the main handler. That message carries the listener set at
 * the moment the work finishes, plus a Bundle with an error code and the result.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IDistanceSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

public class DistanceSearchImpl implements IDistanceSearch {

	private static final String tag = "o0O0OO0";
	private DistanceSearch.OnDistanceSearchListener listener;
	private Handler handler;
	private Context context;

	public DistanceSearchImpl(Context context) {
		// Only the application context is kept, so this instance does not hold on to a
		// shorter-lived context passed in by the caller.
		this.context = context.getApplicationContext();
        this.handler = MainHandlers.getHandler();
    }

	/**
	 * 批量计算距离。
	 * 
	 * @throws AMapException
	 *             如果计算失败异常信息
	 */
	@Override
	public DistanceResult calculateRouteDistance(
			DistanceSearch.DistanceQuery query) throws AMapException {
		try {
			SdkInitializer.checkContext(this.context);
			if (query == null) {
				throw new AMapException(
						"无效的参数 - IllegalArgumentException");
			}
			// Fails fast before any request is built: a null destination, a null origin list or an
			// empty origin list is rejected with the same message as a null query.
			if ((query.getDestination() == null)
					|| (query.getOrigins() == null)
					|| (query.getOrigins().size() <= 0)) {
				throw new AMapException(
						"无效的参数 - IllegalArgumentException");
			}

			// The request runs on a clone, and that same clone is attached to the result, so the
			// result names the query that was actually sent.
			DistanceSearch.DistanceQuery calculateQuery = query.clone();
            DistanceTask calculateTask = new DistanceTask(this.context, calculateQuery);
            DistanceResult result = (DistanceResult) calculateTask.requestData();
            if (result != null) {
                result.setDistanceQuery(calculateQuery);
            }
            return result;
		} catch (AMapException e) {
			ExceptionLogger.logException(e, tag, "calculateWalkRoute");
			// Logs the error and then rethrows it unchanged, so the asynchronous wrapper can read
			// its error code.
			throw e;
		}
	}

	/**
	 * 批量计算距离异步查询
	 */
	@Override
	public void calculateRouteDistanceAsyn(final DistanceSearch.DistanceQuery query) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Message message = MainHandlers.getHandler()
						.obtainMessage();
				message.what = 400;
				message.arg1 = 16;

                DistanceResult result = null;
				Bundle bundle = new Bundle();
				try {
					result = calculateRouteDistance(query);
					bundle.putInt("errorCode", 1000);
				} catch (AMapException e) {
					// On failure the result stays null, and the Bundle carries the exception's
					// code instead of 1000.
					bundle.putInt("errorCode", e.getErrorCode());
				} finally {
					// The finally block sends the message even when the call fails. The listener
					// is read only at that point, so a listener set after the call was queued
					// still receives the result.
					message.obj = DistanceSearchImpl.this.listener;
					bundle.putParcelable("result", result);
					message.setData(bundle);
					DistanceSearchImpl.this.handler.sendMessage(message);
				}
			}
		};
		ExecutorPool.getInstance().execute(runnable);
	}

	/**
	 * 距离计算回调接口，查询结果通过该接口回调
	 */
	@Override
	public void setDistanceSearchListener(
			DistanceSearch.OnDistanceSearchListener listener) {
		this.listener = listener;
	}

}
