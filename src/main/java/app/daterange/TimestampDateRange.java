/*
 * Holds a start and end date as two nested date messages described by DateRangeDescriptors, and
 * converts the range to and from a tagged binary form. Unlike a string field, each date can be
 * absent: null means unset, the has-methods report it, and the getters return y3.a_2.l0() in its
 * place. Parsing runs through the static parser into the stream constructor, building runs through
 * TimestampDateRangeBuilder, and absorb combines each present date with the builder's current one
 * rather than replacing it. Size and hash are computed once and cached on the instance.
 */
package app.daterange;

import java.io.IOException;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.s0_2;
import v3.u_2;
import v3.x_2;

public final class TimestampDateRange extends x_2
  implements k0_2
{
  private static final TimestampDateRange defaultInstance;
  private static final m0_2<TimestampDateRange> parser;
  /**
   * Null means the date was never set; the getters never hand this null out.
   */
  private y3.a_2 startDate_;
  private y3.a_2 endDate_;
  private byte memoizedIsInitialized = -1;

  private TimestampDateRange(x_2.b_2<?> builder)
  {
    super(builder);
  }

  private TimestampDateRange()
  {
  }

  /**
   * Reads tags until a 0 tag or a tag that b0 rejects; a null registry is refused before any input
   * is read.
   */
  private TimestampDateRange(v3.j_2 input, u_2 extensionRegistry) throws a0_2
  {
    this();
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
        // Tag 10 is field 1, length-delimited (1*8+2); when a start date was already read, the new
        // value passes through a builder made from the earlier one (f(), o0(), L()) instead of
        // replacing it outright.
        case 10: {
          y3.a_2.b_2 subBuilder = null;
          if (this.startDate_ != null) {
            subBuilder = this.startDate_.f();
          }
          this.startDate_ = ((y3.a_2)input.v(y3.a_2.w0(), extensionRegistry));
          if (subBuilder != null) {
            subBuilder.o0(this.startDate_);
            this.startDate_ = subBuilder.L();
          }
          break;
        }
        // Tag 18 is field 2 (2*8+2), handled the same way for the end date.
        case 18: {
          y3.a_2.b_2 subBuilder = null;
          if (this.endDate_ != null) {
            subBuilder = this.endDate_.f();
          }
          this.endDate_ = ((y3.a_2)input.v(y3.a_2.w0(), extensionRegistry));
          if (subBuilder != null) {
            subBuilder.o0(this.endDate_);
            this.endDate_ = subBuilder.L();
          }
          break;
        }
        default:
          // A false result from b0 ends the loop as if the input had ended.
          if (b0(input, unknownFields, extensionRegistry, tag)) break;
          done = true;
        }
      }
    }
    catch (a0_2 e) {
      // Attaches this partly read message to the exception so the builder's r0 can still merge it.
      throw e.i(this);
    } catch (IOException e) {
      throw new a0_2(e).i(this);
    } finally {
      // Runs on success and failure alike, so a partial message still gets its collected fields
      // stored.
      this.q = unknownFields.d();
      X();
    }
  }

  public static final v3.m_2.b_2 getDescriptor()
  {
    return DateRangeDescriptors.descriptor;
  }

  protected x_2.f_2 U()
  {
    return DateRangeDescriptors.fieldAccessorTable.e(TimestampDateRange.class, TimestampDateRangeBuilder.class);
  }

  /**
   * True only when a start date was parsed, built or merged in; the default instance returns
   * false.
   */
  public boolean hasStartDate()
  {
    return this.startDate_ != null;
  }

  /**
   * Never returns null: an unset date yields y3.a_2.l0(), so callers that must tell unset from set
   * need hasStartDate().
   */
  public y3.a_2 getStartDate()
  {
    return this.startDate_ == null ? y3.a_2.l0() : this.startDate_;
  }

  public boolean hasEndDate()
  {
    return this.endDate_ != null;
  }

  public y3.a_2 getEndDate()
  {
    return this.endDate_ == null ? y3.a_2.l0() : this.endDate_;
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
   * Writes only dates that are set, so a set date is written even when it equals what l0()
   * returns, unlike empty strings in StringDateRange.
   */
  public void g(v3.k_2 output) throws IOException {
    if (this.startDate_ != null) {
      output.z0(1, getStartDate());
    }
    if (this.endDate_ != null) {
      output.z0(2, getEndDate());
    }
    this.q.g(output);
  }

  /**
   * Cached in p, where -1 means not yet computed; the null checks match g() so the size agrees
   * with what is written.
   */
  public int c() {
    int size = this.p;
    if (size != -1) return size;

    size = 0;
    if (this.startDate_ != null) {
      size += v3.k_2.D(1, getStartDate());
    }
    if (this.endDate_ != null) {
      size += v3.k_2.D(2, getEndDate());
    }
    size += this.q.c();
    this.p = size;
    return size;
  }

  public final a1_2 h() {
    return this.q;
  }

  /**
   * Presence must match first; two unset dates count as equal without comparing values.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TimestampDateRange)) {
      return super.equals(obj);
    }
    TimestampDateRange other = (TimestampDateRange)obj;

    if (hasStartDate() != other.hasStartDate()) return false;
    if ((hasStartDate()) && 
      (!(getStartDate().equals(other.getStartDate())))) return false;

    if (hasEndDate() != other.hasEndDate()) return false;
    if ((hasEndDate()) && 
      (!(getEndDate().equals(other.getEndDate())))) return false;

    if (!this.q.equals(other.q)) return false;
    return true;
  }

  /**
   * Only present dates mix in their number and value, in step with equals() ignoring unset dates;
   * 0 in o means not yet computed.
   */
  public int hashCode() {
    if (this.o != 0) {
      return this.o;
    }
    int hash = 41;
    hash = 19 * hash + getDescriptor().hashCode();
    if (hasStartDate()) {
      hash = 37 * hash + 1;
      hash = 53 * hash + getStartDate().hashCode();
    }
    if (hasEndDate()) {
      hash = 37 * hash + 2;
      hash = 53 * hash + getEndDate().hashCode();
    }
    hash = 29 * hash + this.q.hashCode();
    this.o = hash;
    return hash;
  }

  public static TimestampDateRange getDefaultInstance()
  {
    return defaultInstance;
  }

  public TimestampDateRange e() {
    return defaultInstance;
  }

  public static TimestampDateRangeBuilder newBuilder() {
    return getDefaultInstance().f();
  }

  public TimestampDateRangeBuilder f() {
    // The default instance gets a fresh builder; any other instance gets one prefilled through
    // absorb.
    return this == getDefaultInstance() ? new TimestampDateRangeBuilder() : new TimestampDateRangeBuilder().absorb(this);
  }

  protected TimestampDateRangeBuilder Z(x_2.c_2 parent)
  {
    return new TimestampDateRangeBuilder(parent);
  }

  public TimestampDateRangeBuilder j() {
    return newBuilder();
  }

  public static m0_2<TimestampDateRange> parser() {
    return parser;
  }

  public m0_2<TimestampDateRange> o() {
    return parser;
  }

  static {
    // Built with the no-argument constructor, so both dates are null and both has-methods return
    // false.
    defaultInstance = new TimestampDateRange();

    parser = new v3.c_2<TimestampDateRange>()
    {
      public TimestampDateRange b(v3.j_2 input, u_2 extensionRegistry) throws a0_2
      {
        return new TimestampDateRange(input, extensionRegistry);
      }
    };
  }

  public static final class TimestampDateRangeBuilder extends x_2.b_2<TimestampDateRangeBuilder>
    implements k0_2
  {
    /**
     * When a matching nested builder field is non-null, L() and the merge methods use it and
     * ignore the plain field.
     */
    private y3.a_2 startDate_;
    private s0_2<y3.a_2, y3.a_2.b_2, Object> startDateBuilder_;
    private y3.a_2 endDate_;
    private s0_2<y3.a_2, y3.a_2.b_2, Object> endDateBuilder_;

    protected x_2.f_2 T()
    {
      return DateRangeDescriptors.fieldAccessorTable.e(TimestampDateRange.class, TimestampDateRangeBuilder.class);
    }

    private TimestampDateRangeBuilder()
    {
      maybeForceBuilderInitialization();
    }

    private TimestampDateRangeBuilder(x_2.c_2 parent)
    {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization()
    {
    }

    public TimestampDateRangeBuilder clone()
    {
      return ((TimestampDateRangeBuilder)super.clone());
    }

    public TimestampDateRangeBuilder r(v3.m_2.g_2 field, Object value) {
      return ((TimestampDateRangeBuilder)super.r(field, value));
    }

     public TimestampDateRangeBuilder m(v3.m_2.g_2 field, Object value)
    {
      return ((TimestampDateRangeBuilder)super.m(field, value));
    }
    public v3.m_2.b_2 p() {
      return DateRangeDescriptors.descriptor;
    }

    public TimestampDateRange e() {
      return TimestampDateRange.getDefaultInstance();
    }

    public TimestampDateRange d() {
      TimestampDateRange result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Takes each date from its nested builder's b() when one exists, otherwise the plain field,
     * which may stay null so the result reports that date as unset.
     */
    public TimestampDateRange L() {
      TimestampDateRange result = new TimestampDateRange(this);
      if (this.startDateBuilder_ == null)
        result.startDate_ = this.startDate_;
      else {
        result.startDate_ = ((y3.a_2)this.startDateBuilder_.b());
      }
      if (this.endDateBuilder_ == null)
        result.endDate_ = this.endDate_;
      else {
        result.endDate_ = ((y3.a_2)this.endDateBuilder_.b());
      }
      Y();
      return result;
    }

    public TimestampDateRangeBuilder D(h0_2 other) {
      if ((other instanceof TimestampDateRange))
        return absorb((TimestampDateRange)other);
      super.D(other);
      return this;
    }

    /**
     * Present dates are combined through mergeStartDate and mergeEndDate rather than overwritten;
     * absent ones leave the builder's dates untouched, and the default instance returns at once.
     */
    public TimestampDateRangeBuilder absorb(TimestampDateRange other)
    {
      if (other == TimestampDateRange.getDefaultInstance()) return this;
      if (other.hasStartDate()) {
        mergeStartDate(other.getStartDate());
      }
      if (other.hasEndDate()) {
        mergeEndDate(other.getEndDate());
      }
      J(other.q);
      Z();
      return this;
    }

    /**
     * Parses a whole message and merges it; on a parse error the partial message from the
     * exception is still merged in the finally block before e.l() is thrown.
     */
    public TimestampDateRangeBuilder r0(v3.j_2 input, u_2 extensionRegistry)
      throws IOException
    {
      TimestampDateRange parsedMessage = null;
      try {
        parsedMessage = (TimestampDateRange)TimestampDateRange.parser.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (TimestampDateRange)e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          absorb(parsedMessage);
        }
      }
      return this;
    }

    /**
     * With no nested builder, a first value is stored as given and a later one becomes
     * t0(current).o0(value).L(), combining with the current date; with a nested builder the value
     * goes to its e() instead.
     */
    public TimestampDateRangeBuilder mergeStartDate(y3.a_2 value)
    {
      if (this.startDateBuilder_ == null)
      {
        this.startDate_ = ((this.startDate_ == null) ? value : y3.a_2.t0(this.startDate_).o0(value).L());

        Z();
      }
      else {
        this.startDateBuilder_.e(value);
      }

      return this;
    }

    /**
     * Same steps as mergeStartDate, applied to the end date and its nested builder.
     */
    public TimestampDateRangeBuilder mergeEndDate(y3.a_2 value)
    {
      if (this.endDateBuilder_ == null)
      {
        this.endDate_ = ((this.endDate_ == null) ? value : y3.a_2.t0(this.endDate_).o0(value).L());

        Z();
      }
      else {
        this.endDateBuilder_.e(value);
      }

      return this;
    }

    public final TimestampDateRangeBuilder u(a1_2 unknownFields)
    {
      return ((TimestampDateRangeBuilder)super.u(unknownFields));
    }

    public final TimestampDateRangeBuilder J(a1_2 unknownFields)
    {
      return ((TimestampDateRangeBuilder)super.J(unknownFields));
    }

    public v3.b_2.a_2 x(v3.j_2 in, u_2 extensionRegistry)
      throws IOException
    {
      return r0(in, extensionRegistry);
    }
  }
}
