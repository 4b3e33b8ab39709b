// Stand-in for the result interface of Google Play services: a result that carries the Status of
// the call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
