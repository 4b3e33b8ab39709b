// Stand-in for the immutable map helper of the library that rpc/core was copied with (obfuscated
// here as u2.l_2): c(map) is a fixed copy of the map, in its order.
package u2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class l_2 {

    private l_2() {}

    public static <K, V> Map<K, V> c(Map<? extends K, ? extends V> map) {
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }
}
