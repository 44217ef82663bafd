/*
 * Callback interface that reports a single boolean state change.
 */
package com.amap.api.col.maps;

interface OnStateChangeListener {
	public void onStateChanged(boolean state);
}
