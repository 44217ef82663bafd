/*
 * Keeps map overlays in a copy-on-write list sorted by ascending z-index and passes draw, pause,
 * resume, destroy and remove calls on to each one. Loops iterate over a snapshot of the list, so
 * changes made while a loop runs do not disturb it. addOverlay re-sorts the whole list after each
 * insert, so drawOverlays paints lower z-indexes first.
 */
package com.amap.api.col.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图覆盖物层
 *
 */
final class OverlayContainerView extends View{
	private CopyOnWriteArrayList<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private ZIndexComparator comparator;
	public OverlayContainerView(Context context, MapController controller) {
		super(context);
		comparator = new ZIndexComparator();
		new CopyOnWriteArrayList<Overlay>();
	}
	
	public final void destroy(){
		for(Overlay overlay : overlays){
			if(overlay!=null){
				overlay.destroy();
			}
		}
	}
	
	protected final void drawOverlays(Canvas canvas) {
		for(Overlay overlay : overlays){
			if(overlay.isVisible()){
				overlay.draw(canvas);
			}
		}
	}
	
	public final void addOverlay(Overlay overlay){
		//防止重复
		removeOverlay(overlay);
		overlays.add(overlay);
		Object[] list = overlays.toArray();
		// Arrays.sort on objects is stable, so overlays with equal z-index keep their order, and
		// the newly appended one sorts last among them.
		Arrays.sort(list, comparator);
		overlays.clear();
		for(Object o : list){
			if(o!=null){
				overlays.add((Overlay) o);
			}
		}
	}
	
	protected final boolean hasOverlays(){
		return overlays.size()>0;
	}
	
	public final void removeAll(){
		for(Overlay overlay : overlays){
			if(overlay!=null){
				overlay.remove();
			}
		}
		overlays.clear();
	}
	
	public final void refreshOverlays(){
		for(Overlay overlay : overlays){
			if(overlay!=null){
				overlay.isVisible();
			}
		}
	}
	
	public final boolean removeOverlay(Overlay overlay){
		return overlays.remove(overlay);
	}
	
	public final void pause(){
		for(Overlay overlay : overlays){
			if(overlay!=null){
				overlay.pause();
			}
		}
	}
	
	public final void resume(){
		for(Overlay overlay : overlays){
			if(overlay!=null){
				overlay.resume();
			}
		}
	}

	/**
	 * zIndex比较
	 *
	 */
	private final class ZIndexComparator implements Comparator<Object>{

		public final int compare(Object lhs, Object rhs) {
			int ret = 0;
			Overlay one = (Overlay)lhs;
			Overlay two = (Overlay)rhs;
			if(one!=null&&two!=null){
				try{
					// A null overlay, or a getZIndex call that throws, compares as equal (0), so
					// it keeps its relative place.
					if(one.getZIndex()>two.getZIndex()){
						ret = 1;
					}else if(one.getZIndex()<two.getZIndex()){
						ret = -1;
					}
				}catch(Exception e){
					ErrorLogger.logError(e, "TileOverlayView", "compare");
				}
			}
			return ret;
		}
		
	}
}
