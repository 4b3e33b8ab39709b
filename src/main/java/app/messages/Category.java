/*
 * Maps the numeric codes 0 through 19 to named constants and back, with UNRECOGNIZED standing for
 * any code outside that range. f() gives a constant's code, and forNumber turns a code into its
 * constant, or null when no constant has that code.
 */
package app.messages;

public enum Category implements v3.o0_2 {
    NONE(0),
    LANDSCAPES(1),
    RECEIPTS(2),
    CITYSCAPES(3),
    LANDMARKS(4),
    SELFIES(5),
    PEOPLE(6),
    PETS(7),
    WEDDINGS(8),
    BIRTHDAYS(9),
    DOCUMENTS(10),
    TRAVEL(11),
    ANIMALS(12),
    FOOD(13),
    SPORT(14),
    NIGHT(15),
    PERFORMANCES(16),
    WHITEBOARDS(17),
    SCREENSHOTS(18),
    UTILITY(19),
    UNRECOGNIZED(-1);
    @Override
    public final int f() {
        // UNRECOGNIZED has no real code, so asking for one throws rather than handing back -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return number;
    }
    public static Category forNumber(int value) {
        switch (value) {
            case 0: return NONE;
            case 1: return LANDSCAPES;
            case 2: return RECEIPTS;
            case 3: return CITYSCAPES;
            case 4: return LANDMARKS;
            case 5: return SELFIES;
            case 6: return PEOPLE;
            case 7: return PETS;
            case 8: return WEDDINGS;
            case 9: return BIRTHDAYS;
            case 10: return DOCUMENTS;
            case 11: return TRAVEL;
            case 12: return ANIMALS;
            case 13: return FOOD;
            case 14: return SPORT;
            case 15: return NIGHT;
            case 16: return PERFORMANCES;
            case 17: return WHITEBOARDS;
            case 18: return SCREENSHOTS;
            case 19: return UTILITY;
            // Any code without a constant, such as 20 or -1, yields null rather than UNRECOGNIZED,
            // so callers must handle null themselves.
            default: return null;
        }
    }
    private static final v3.z_2.b_2<Category> internalValueMap = new v3.z_2.b_2<Category>() {
         };

    private final int number;

    @Deprecated
    public static Category valueOf(int value) {
        // Same lookup as forNumber, including the null result for unknown codes.
        return forNumber(value);
    }

    private Category(int value) {
        this.number = value;
    }
    /**
     * Holds values() once, since each values() call returns a new copy of the constants array.
     */
    private static final Category[] VALUES = values();
}
