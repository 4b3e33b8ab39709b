// Stand-in for the result interface of Google Play services (obfuscated here as e1.k_2): a result
// that carries the Status of the call.
package e1;

import com.google.android.gms.common.api.Status;

public interface k_2 {
    Status g();
}
