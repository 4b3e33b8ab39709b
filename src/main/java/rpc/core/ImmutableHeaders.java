package rpc.core;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableHeaders implements Headers, Serializable {

    /**
     * Rejects two keys that differ only in case, such as "Accept" and "accept", because header
     * names are matched without regard to case.
     */
    private static void checkKeysUnique(Collection<String> keys) {
        Set<String> seen = new HashSet<String>();
        for (String key : keys) {
            if (!seen.add(key.toLowerCase())) {
                throw new IllegalArgumentException("The header key '" + key
                        + "' is not case insensitively unique");
            }
        }
    }

    /**
     * Construct a new Headers from the map input. Throws an exception if two keys
     * have the same case insensitive representation.
     *
     * @param map the map of headers
     * @throws IllegalArgumentException if two keys differ only in case.
     */
    public static ImmutableHeaders of(Map<String, String> map) {
        // The uniqueness check runs before the map is copied, so an invalid map never yields a
        // Headers instance.
        checkKeysUnique(map.keySet());
        return new MapHeaders(com.google.common.collect.ImmutableMap.copyOf(map));
    }

    @Override
    public abstract Map<String, String> toMap();

}
