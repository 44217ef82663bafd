package com.amap.api.col.maps;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D SDK's object pool base: a list of pooled items that a subclass drains.
 */
abstract class ObjectPool<T> {
    protected List<T> pool = new ArrayList<T>();

    protected abstract ArrayList<T> drainTiles(int amount, boolean ready);
}
