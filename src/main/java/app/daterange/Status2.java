/*
 * Names the numbered states stored as Reading's level, with UNRECOGNIZED standing for a value that
 * has no number; UNSPECIFIED's 0 is Reading's default level.
 */
package app.daterange;

import v3.o0_2;
import v3.z_2;

public enum Status2 implements o0_2
{
    UNSPECIFIED(0),
    PROCESSING(1),
    READY(2),
    FAILED(3),
    /**
     * Built with -1, yet f() throws for it instead of returning that number.
     */
    UNRECOGNIZED(-1);

    private final int value;
    private static final z_2.b_2<Status2> internalValueMap;
    private static final Status2[] VALUES;

    // Wire number of the value; UNRECOGNIZED has none.
    @Override
    public final int f() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    private Status2(int value) {
        this.value = value;
    }

    static {
        internalValueMap = new z_2.b_2<Status2>(){};
        VALUES = Status2.values();
    }
}
