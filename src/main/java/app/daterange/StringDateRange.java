/*
 * Holds a start and end date as two string fields of a message whose descriptor and accessor table
 * come from MediaProto, and converts it to and from a tagged binary form. Parsing runs through the
 * static parser into the stream constructor, and building runs through StringDateRangeBuilder,
 * whose L() copies both field objects into a new instance. Each field holds either a String or a
 * v3.i_2 value, and the getters swap the stored form lazily, so reads can write to the volatile
 * fields. Serialized size and hash are computed once and cached on the instance.
 */
package app.daterange;

import java.io.IOException;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.u_2;
import v3.x_2;

public final class StringDateRange extends x_2
  implements k0_2
{
  private static final StringDateRange defaultInstance;

  private static final m0_2<StringDateRange> parser;
  /**
   * Holds one form at a time, a String or a v3.i_2; each getter replaces it with the form it
   * returns.
   */
  private volatile Object startDate_;
  private volatile Object endDate_;
  /**
   * -1 means not yet checked and 1 means initialized; only q() reads and sets it.
   */
  private byte memoizedIsInitialized = -1;

  private StringDateRange(x_2.b_2<?> builder)
  {
    super(builder);
  }

  /**
   * Empty strings are the defaults, so the default instance and a parse that never sees a date tag
   * both read as empty.
   */
  private StringDateRange() {
    this.startDate_ = "";
    this.endDate_ = "";
  }

  /**
   * Reads tags until a 0 tag or a tag that b0 rejects; a repeated date tag overwrites the earlier
   * value, so the last occurrence wins.
   */
  private StringDateRange(v3.j_2 input, u_2 extensionRegistry) throws a0_2
  {
    this();
    // A null registry is refused before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    a1_2.b_2 unknownFields = a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
        case 0:
          done = true;
          break;
        // Tag 10 is field 1 with the length-delimited wire type (1*8+2); the value is stored as
        // D() returns it and getStartDate converts it on first read.
        case 10:
          this.startDate_ = input.D();
          break;
        // Tag 18 is field 2 under the same rule (2*8+2).
        case 18:
          this.endDate_ = input.D();
          break;
        default:
          // Any other tag goes to b0 with the collected unknown-field set; a false result ends the
          // loop as if the input had ended.
          if (b0(input, unknownFields, extensionRegistry, tag)) break;
          done = true;
        }
      }
    }
    catch (a0_2 e) {
      // Attaches this partly read message to the exception; the builder's r0 reads it back with
      // e.a() and still merges it.
      throw e.i(this);
    } catch (IOException e) {
      // Other I/O errors are wrapped in the same exception type with the partial message attached.
      throw new a0_2(e).i(this);
    } finally {
      // Runs on success and failure alike, so the fields collected so far are stored even on a
      // partial message.
      this.q = unknownFields.d();
      X();
    }
  }

  public static final v3.m_2.b_2 getDescriptor()
  {
    return MediaProto.stringDateRangeDescriptor;
  }

  protected x_2.f_2 U()
  {
    return MediaProto.stringDateRangeFieldAccessorTable.e(StringDateRange.class, StringDateRangeBuilder.class);
  }

  /**
   * A stored v3.i_2 is converted once with h0() and the String is kept, so later calls return it
   * directly.
   */
  public String getStartDate()
  {
    Object ref = this.startDate_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    v3.i_2 bs = (v3.i_2)ref;
    String s = bs.h0();
    this.startDate_ = s;
    return s;
  }

  /**
   * Mirrors getStartDate: a stored String is converted with v3.i_2.C and kept in that form, so
   * alternating calls to the two getters convert every time.
   */
  public v3.i_2 getStartDateBytes()
  {
    Object ref = this.startDate_;
    if ((ref instanceof String)) {
      v3.i_2 b = v3.i_2.C((String)ref);
      this.startDate_ = b;
      return b;
    }
    return (v3.i_2)ref;
  }

  public String getEndDate()
  {
    Object ref = this.endDate_;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    v3.i_2 bs = (v3.i_2)ref;
    String s = bs.h0();
    this.endDate_ = s;
    return s;
  }

  public v3.i_2 getEndDateBytes()
  {
    Object ref = this.endDate_;
    if ((ref instanceof String)) {
      v3.i_2 b = v3.i_2.C((String)ref);
      this.endDate_ = b;
      return b;
    }
    return (v3.i_2)ref;
  }

  /**
   * The field is private and only ever set to 1 here, so every call returns true.
   */
  public final boolean q()
  {
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    this.memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Empty dates are skipped, so an empty string is never written; field 1 goes before field 2.
   */
  public void g(v3.k_2 output) throws IOException {
    if (!getStartDateBytes().isEmpty()) {
      x_2.d0(output, 1, this.startDate_);
    }
    if (!getEndDateBytes().isEmpty()) {
      x_2.d0(output, 2, this.endDate_);
    }
    this.q.g(output);
  }

  /**
   * Cached in p, where -1 means not yet computed; the same emptiness checks as g() keep the size
   * in step with what g() writes.
   */
  public int c() {
    int size = this.p;
    if (size != -1) return size;

    size = 0;
    if (!getStartDateBytes().isEmpty()) {
      size += x_2.I(1, this.startDate_);
    }
    if (!getEndDateBytes().isEmpty()) {
      size += x_2.I(2, this.endDate_);
    }
    size += this.q.c();
    this.p = size;
    return size;
  }

  public final a1_2 h() {
    return this.q;
  }

  /**
   * Compares through the String getters, so two instances match whichever form each field is held
   * in; other types go to the superclass comparison.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof StringDateRange)) {
      return super.equals(obj);
    }
    StringDateRange other = (StringDateRange)obj;

    if (!(getStartDate().equals(other.getStartDate()))) return false;
    if (!(getEndDate().equals(other.getEndDate()))) return false;
    if (!this.q.equals(other.q)) return false;
    return true;
  }

  /**
   * Cached in o with 0 meaning not computed, so a hash that truly comes out as 0 is recomputed
   * each call; each field mixes in its number (37*h+1, 37*h+2) before its value (53*h+value).
   */
  public int hashCode() {
    if (this.o != 0) {
      return this.o;
    }
    int hash = 41;
    hash = 19 * hash + getDescriptor().hashCode();
    hash = 37 * hash + 1;
    hash = 53 * hash + getStartDate().hashCode();
    hash = 37 * hash + 2;
    hash = 53 * hash + getEndDate().hashCode();
    hash = 29 * hash + this.q.hashCode();
    this.o = hash;
    return hash;
  }

  public static StringDateRange getDefaultInstance() {
    return defaultInstance;
  }

  public StringDateRange e() {
    return defaultInstance;
  }

  public static StringDateRangeBuilder newBuilder() {
    return getDefaultInstance().f();
  }

  public static StringDateRangeBuilder newBuilder(StringDateRange prototype) {
    return getDefaultInstance().f().absorb(prototype);
  }

  public StringDateRangeBuilder f() {
    // The default instance gets a fresh empty builder; any other instance gets a builder prefilled
    // through absorb.
    return this == getDefaultInstance() ? new StringDateRangeBuilder() : new StringDateRangeBuilder().absorb(this);
  }

  protected StringDateRangeBuilder Z(x_2.c_2 parent)
  {
    return new StringDateRangeBuilder(parent);
  }

  public StringDateRangeBuilder j() {
    return newBuilder();
  }

  public static m0_2<StringDateRange> parser() {
    return parser;
  }

  public m0_2<StringDateRange> o() {
    return parser;
  }

  static {
    // Built with the no-argument constructor, so both dates are empty strings.
    defaultInstance = new StringDateRange();

    parser = new v3.c_2<StringDateRange>()
    {
      public StringDateRange b(v3.j_2 input, u_2 extensionRegistry) throws a0_2
      {
        return new StringDateRange(input, extensionRegistry);
      }
    };
  }

  public static final class StringDateRangeBuilder extends x_2.b_2<StringDateRangeBuilder>
    implements k0_2
  {
    /**
     * Same empty defaults as the message, so L() on an untouched builder yields empty dates.
     */
    private Object startDate_ = "";
    private Object endDate_ = "";

    protected x_2.f_2 T()
    {
      return MediaProto.stringDateRangeFieldAccessorTable.e(StringDateRange.class, StringDateRangeBuilder.class);
    }

    private StringDateRangeBuilder()
    {
      maybeForceBuilderInitialization();
    }

    private StringDateRangeBuilder(x_2.c_2 parent)
    {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization()
    {
    }

    public StringDateRangeBuilder clone()
    {
      return ((StringDateRangeBuilder)super.clone());
    }

    public StringDateRangeBuilder r(v3.m_2.g_2 field, Object value) {
      return ((StringDateRangeBuilder)super.r(field, value));
    }

    public StringDateRangeBuilder m(v3.m_2.g_2 field, Object value) {
      return ((StringDateRangeBuilder)super.m(field, value));
    }
    public v3.m_2.b_2 p() {
      return MediaProto.stringDateRangeDescriptor;
    }

    public StringDateRange e() {
      return StringDateRange.getDefaultInstance();
    }

    /**
     * Builds through L(), then checks q() and throws with the built result if the check fails.
     */
    public StringDateRange d() {
      StringDateRange result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Copies the stored field objects in whatever String or v3.i_2 form they have, then calls Y().
     */
    public StringDateRange L() {
      StringDateRange result = new StringDateRange(this);
      result.startDate_ = this.startDate_;
      result.endDate_ = this.endDate_;
      Y();
      return result;
    }

    /**
     * Messages of this type take the field-wise absorb path; other types fall back to the
     * superclass merge.
     */
    public StringDateRangeBuilder D(h0_2 other) {
      if ((other instanceof StringDateRange))
        return absorb((StringDateRange)other);
      super.D(other);
      return this;
    }

    /**
     * A non-empty date overwrites the builder's value and an empty one leaves it, so absorbing a
     * range with only an end date keeps the builder's start date; the default instance returns at
     * once.
     */
    public StringDateRangeBuilder absorb(StringDateRange other)
    {
      if (other == StringDateRange.getDefaultInstance()) return this;
      if (!other.getStartDate().isEmpty()) {
        this.startDate_ = other.startDate_;
        Z();
      }
      if (!other.getEndDate().isEmpty()) {
        this.endDate_ = other.endDate_;
        Z();
      }
      J(other.q);
      Z();
      return this;
    }

    /**
     * Parses a whole message and merges it; on a parse error the partial message from the
     * exception is still merged in the finally block before e.l() is thrown.
     */
    public StringDateRangeBuilder r0(v3.j_2 input, u_2 extensionRegistry)
      throws IOException
    {
      StringDateRange parsedMessage = null;
      try {
        parsedMessage = (StringDateRange)StringDateRange.parser.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (StringDateRange)e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          absorb(parsedMessage);
        }
      }
      return this;
    }

     public final StringDateRangeBuilder u(a1_2 unknownFields)
    {
      return ((StringDateRangeBuilder)super.u(unknownFields));
    }

     public final StringDateRangeBuilder J(a1_2 unknownFields)
    {
      return ((StringDateRangeBuilder)super.J(unknownFields));
    }

    public v3.b_2.a_2 x(v3.j_2 in, u_2 extensionRegistry)
      throws IOException
    {
      return r0(in, extensionRegistry);
    }
  }
}
