/*
 * Identifies a map tile by x, y, z and zoom, and carries mutable loading state (priority,
 * loadState, pixelOrigin). Each constructor computes outOfBounds with TileUtil.inBounds and then
 * builds the string key once. clone goes through the copy constructor, which recomputes both.
 * equals and hashCode use zoom, but the string key does not.
 */
package com.amap.api.col.maps;

import android.graphics.PointF;

/**
 * 瓦片键，用于存储、管理瓦片
 *
 */
final class TileKey implements Cloneable{
	public int priority = -1;
	public PointF pixelOrigin;
	public final int tileX;
	public final int tileY;
	public final int tileZ;
	public final int zoom;
	public int loadState = 0;
	private String key;
	public final boolean outOfBounds;
	public TileKey(int x, int y, int z, int zoom){
		tileX = x;
		tileY = y;
		tileZ = z;
		this.zoom = zoom;
		outOfBounds = !TileUtil.inBounds(x, y, z);
		// Must follow the outOfBounds assignment, because buildKey reads it.
		buildKey();
	}
	
	public final void buildKey(){
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(tileX);
		keyBuilder.append("-");
		keyBuilder.append(tileY);
		keyBuilder.append("-");
		keyBuilder.append(tileZ);
		// Out-of-bounds tile (5, 3, 2) gets key "5-3-2-1" when mapType is 1, and "5-3-2"
		// otherwise.
		if(outOfBounds){
			if(DensityConfig.mapType==1){
				keyBuilder.append("-1");
			}
		}
		key = keyBuilder.toString();
	}
	
	public final String getKey(){
		return key;
	}
	
	@Override
	public final Object clone(){
		return new TileKey(this);
	}
	
	public TileKey(TileKey key){
        tileX = key.tileX;
        tileY = key.tileY;
        tileZ = key.tileZ;
        zoom = key.zoom;
        // The copy shares the same PointF object; priority is not copied and starts at -1.
        pixelOrigin = key.pixelOrigin;
        loadState = key.loadState;
        outOfBounds = !TileUtil.inBounds(tileX, tileY, tileZ);
        buildKey();
    }
	
	@Override
	public final boolean equals(Object o)
	  {
	    if (this == o) return true;
	    if (!(o instanceof TileKey)) return false;
	    TileKey t = (TileKey)o;
	    return this.tileX == t.tileX && 
	    	   this.tileY == t.tileY && 
	    	   this.tileZ == t.tileZ &&
	    	   this.zoom == t.zoom;
	  }
	
	  @Override
	  public final int hashCode()
	  {
	    // Uses the same four fields as equals, so equal keys hash alike: (1, 2, 3, 4) gives 7 + 22
	    // + 39 + 4 = 72.
	    return 7 * this.tileX + 11 * this.tileY + 13 * this.tileZ + this.zoom;
	  }
	  
	  @Override
	  public final String toString(){
		  return this.tileX + "-" + this.tileY + "-" + this.tileZ + "-" + this.zoom;
	  }
}
