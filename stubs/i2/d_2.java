// Stand-in for the future type of Google's API client core (obfuscated here as i2.d_2): the pending
// result of a call.
package i2;

import java.util.concurrent.Future;

public interface d_2<V> extends Future<V> {
}
