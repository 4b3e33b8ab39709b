package rpc.core;

import java.util.Map;

/**
 * Exposes request or response headers as a plain key-value map.
 */
public interface Headers {

    /**
     * Return a representation of the Headers as a key value map.
     */
    Map<String, String> toMap();
}
