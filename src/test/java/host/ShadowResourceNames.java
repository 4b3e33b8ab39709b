/*
 * A Robolectric shadow of Resources that removes one leading "@" from a name before the real
 * getIdentifier looks it up, so "@drawable/icon" is found as "drawable/icon"; other names and
 * defType and defPackage pass unchanged.
 */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Resource names of the form "@type/name" (Utilities.getResourceId): Android reads them as
 * "type/name", Robolectric's resource table finds nothing for them.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    /**
     * Robolectric injects the Resources instance this shadow stands for.
     */
    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // @Direct reaches the unshadowed method; calling real.getIdentifier here would come back
        // into this shadow.
        return reflector(ResourcesReflector.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
