package com.amap.api.col.maps;

import java.util.ArrayList;

/**
 * Pool of tile keys whose drainTiles scans from the front and takes out up to amount tiles: those
 * with loadState 0 when ready is true, or negative loadState otherwise. It returns them in pool
 * order and leaves the rest in place.
 */
final class TileList extends ObjectPool<TileKey>{
	@Override
	protected final synchronized ArrayList<TileKey> drainTiles(final int amount, boolean ready) {
		if(pool==null)
			return null;
		try{
			int num = pool.size();
			// An empty pool gives count 0; amount 0 with a non-empty pool stops at the first
			// non-null tile, taking at most that one.
			int count = num>0 ? amount : num;
			ArrayList<TileKey> tileList = new ArrayList<TileKey>(count);
			int i = 0;
			int tempAmount = 0;
			while (i < num) {
				TileKey tile = pool.get(i);
				if (tile != null) {
					int loadState = tile.loadState;
					if(ready){
						// 取出状态为0的瓦片
						if(loadState==0){
							tileList.add(tile);
							pool.remove(i);
							tempAmount++;
							// Shrinking num and stepping i back makes the next i++ revisit this
							// index, which now holds the following element.
							num--;
							i--;
						}
					}else{
						// 取出状态小于0的瓦片
						if(loadState<0){
							tileList.add(tile);
							pool.remove(i);
							tempAmount++;
							num--;
							i--;
						}
					}
					if (tempAmount >= count) break;
				}
				i++;
			}

			return tileList;
		}catch(Throwable e){
			
		}
		
		// Reached only after a Throwable during the scan, which returns null, as a missing pool
		// does.
		return null;
	}
}
