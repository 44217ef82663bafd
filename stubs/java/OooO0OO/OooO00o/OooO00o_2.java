// Stand-in for a map class of an outside library that the code names only by an obfuscated name
// (OooO0OO.OooO00o.OooO00o_2, used by EmojiManager for emoji text -> drawable id). Callers use a
// no-arg constructor, put(K, V) and get(Object), so it is a plain hash map.
package OooO0OO.OooO00o;

import java.util.HashMap;

public class OooO00o_2<K, V> extends HashMap<K, V> {
}
