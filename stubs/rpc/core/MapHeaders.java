// Stand-in for the value class behind ImmutableHeaders.of in Google's API client core: the
// headers as a fixed map.
package rpc.core;

import java.util.Map;

final class MapHeaders extends ImmutableHeaders {

    private final Map<String, String> headers;

    MapHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> toMap() {
        return headers;
    }
}
