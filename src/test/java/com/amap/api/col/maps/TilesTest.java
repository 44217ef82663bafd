/*
 * Tests TileKey's key string, its equality and clone, and TileList.drainTiles.
 * DensityConfig.mapType is a static shared by every test here, so the @After hook sets it back to
 * 0 and one test's map type does not carry into the next.
 */
package com.amap.api.col.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class TilesTest {

    @After
    public void resetMapType() {
        DensityConfig.mapType = 0;
    }

    @Test
    public void keyMarksOutOfBoundsTilesOnlyForMapType1() {
        // With mapType 0 the key is just the first three arguments joined by dashes. Under mapType
        // 1, the tile (3,5) gains a "-1" suffix while (1,2) does not, with the last two arguments
        // equal, so the suffix depends on the position as well as the map type.
        assertEquals("3-5-2", new TileKey(3, 5, 2, 2).getKey());
        DensityConfig.mapType = 1;
        assertEquals("3-5-2-1", new TileKey(3, 5, 2, 2).getKey());
        assertEquals("1-2-2", new TileKey(1, 2, 2, 2).getKey());
    }

    @Test
    public void tilesAreEqualByPositionAndZoomOnly() {
        // Priority is set on the original only, yet the clone is equal and hashes alike. Changing
        // just the fourth constructor argument from 4 to 5 breaks equality.
        TileKey a = new TileKey(1, 2, 3, 4);
        a.priority = 9;
        TileKey copy = (TileKey) a.clone();
        assertEquals(a, copy);
        assertEquals(a.hashCode(), copy.hashCode());
        assertNotEquals(a, new TileKey(1, 2, 3, 5));
    }

    @Test
    public void drainTakesAtMostAmountTilesOfTheAskedState() {
        TileKey ready1 = tile(0, 0), failed = tile(1, -1), ready2 = tile(2, 0), ready3 = tile(3, 0);
        TileList list = new TileList();
        list.pool.addAll(Arrays.asList(ready1, failed, ready2, ready3));

        // Asking for 2 tiles with true takes ready1 and ready2 in pool order and skips the failed
        // tile. The pool keeps failed and ready3 in their order, and asking for up to 5 with false
        // removes only the failed tile.
        ArrayList<TileKey> drained = list.drainTiles(2, true);

        assertEquals(Arrays.asList(ready1, ready2), drained);
        assertEquals(Arrays.asList(failed, ready3), list.pool);
        assertSame(failed, list.drainTiles(5, false).get(0));
        assertEquals(Arrays.asList(ready3), list.pool);
    }

    /**
     * Builds a tile at column x, row 0, with the given loadState. The assertions show that
     * drainTiles with true picks state 0 and with false picks state -1.
     */
    private static TileKey tile(int x, int loadState) {
        TileKey tile = new TileKey(x, 0, 2, 2);
        tile.loadState = loadState;
        return tile;
    }
}
