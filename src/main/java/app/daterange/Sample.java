/*
 * Holds a name, a tag, a weight, a ratio, a count and an optional nested n_2 detail, along with a
 * nested mutable builder that gathers these values and produces a Sample. Reading goes through the
 * static parser, which calls the private stream constructor to fill the fields by tag. The
 * builder's r0 runs that parser and merges the result, including the Sample obtained from a failed
 * parse. L copies the builder fields into a new Sample, and d also checks q() before returning the
 * result. g writes the fields and c measures them, both skipping empty, zero and null values,
 * while c and hashCode cache their results in p and o.
 */
package app.daterange;

import java.io.IOException;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.n_2;
import v3.s0_2;
import v3.u_2;
import v3.x_2;

public final class Sample extends x_2 implements k0_2 {
  /**
   * Built with empty strings, zero numbers and no detail. mergeSample compares against it by
   * identity to skip work, and f() hands out a plain new builder for it.
   */
  private static final Sample defaultInstance = new Sample();

  public static Sample getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Sample e() {
    return defaultInstance;
  }

  public static final v3.m_2.b_2 getDescriptor() {
    return MediaProto.sampleDescriptor;
  }

  @Override
  protected x_2.f_2 U() {
    return MediaProto.sampleAccessorTable.e(Sample.class, SampleBuilder.class);
  }

  public static m0_2<Sample> parser() {
    return parser;
  }

  /**
   * Each call builds a new Sample straight from the stream through the private constructor, which
   * throws a0_2 when reading fails.
   */
  private static final m0_2<Sample> parser = new v3.c_2<Sample>() {
     
    public Sample b(v3.j_2 input, u_2 extensionRegistry) throws a0_2 {
      return new Sample(input, extensionRegistry);
    }
  };

  /**
   * Mutable counterpart of Sample whose fields mirror the message and are copied over by L.
   * Setters and merges call Z after each change and return this, so calls can be chained.
   */
  public static final class SampleBuilder extends x_2.b_2<SampleBuilder> implements k0_2 {

    @Override
    public SampleBuilder clone() {
      return super.clone();
    }

    @Override
    public Sample e() {
      return Sample.getDefaultInstance();
    }

    @Override
    public v3.m_2.b_2 p() {
      return MediaProto.sampleDescriptor;
    }

    @Override
    protected x_2.f_2 T() {
      return MediaProto.sampleAccessorTable.e(Sample.class, SampleBuilder.class);
    }

     
    private SampleBuilder() {
      initFields();
    }

    private SampleBuilder(x_2.c_2 parent) {
      super(parent);
      initFields();
    }

    private void initFields() {
      if (x_2.r) {
      }
    }

     
    /**
     * Holds either a String or a v3.i_2. mergeSample copies the other message's stored reference
     * as it is, without converting it to either form.
     */
    private Object name = "";

     
    private Object tag = "";

     
    private float weight;

     
    private float ratio;

     
    private int count;

     
    /**
     * Used only while detailBuilder is null. Once detailBuilder is set, mergeDetail and L read and
     * write through it instead of this field.
     */
    private n_2 detail;
     
    private s0_2<n_2, n_2.b_2, Object> detailBuilder;

    @Override
    public SampleBuilder m(v3.m_2.g_2 field, Object value) {
      return super.m(field, value);
    }

    @Override
    public SampleBuilder r(v3.m_2.g_2 field, Object value) {
      return super.r(field, value);
    }

    /**
     * A Sample argument is merged field by field through mergeSample. Any other h0_2 falls back to
     * the inherited merge.
     */
    @Override
    public SampleBuilder D(h0_2 other) {
      if (other instanceof Sample) {
        return mergeSample((Sample)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Only non-default values overwrite, so empty strings, zero numbers and an absent detail leave
     * this builder's values in place. For example, merging a Sample with weight 0 and count 7 into
     * a builder holding weight 2.5 keeps 2.5 and sets count to 7. The detail is merged into the
     * existing one rather than replacing it.
     */
    public SampleBuilder mergeSample(Sample other) {
      // Returns early on the shared default instance, which skips every step below, including the
      // J call.
      if (other == Sample.getDefaultInstance()) return this;
      if (!other.getName().isEmpty()) {
        name = other.name;
        Z();
      }
      if (!other.getTag().isEmpty()) {
        tag = other.tag;
        Z();
      }
      // The comparison with 0 is also true for -0.0f, so a negative-zero weight is never copied.
      if (other.getWeight() != 0) {
        setWeight(other.getWeight());
      }
      if (other.getRatio() != 0) {
        setRatio(other.getRatio());
      }
      if (other.getCount() != 0) {
        setCount(other.getCount());
      }
      if (other.hasDetail()) {
        mergeDetail(other.getDetail());
      }
      J(other.q);
      Z();
      return this;
    }

    @Override
    public final SampleBuilder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @Override
    public final SampleBuilder u(
        final a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public SampleBuilder r0(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws IOException {
      // parsedMessage stays null unless the parser returned a result or e.a() supplied one. The
      // finally block merges whichever is present, so fields read before a failure still reach
      // this builder before the exception from e.l() propagates.
      Sample parsedMessage = null;
      try {
        parsedMessage = Sample.parser.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (Sample) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeSample(parsedMessage);
        }
      }
      return this;
    }

    public SampleBuilder setWeight(float value) {
      
      weight = value;
      Z();
      return this;
    }

    public SampleBuilder setCount(int value) {
      
      count = value;
      Z();
      return this;
    }

    /**
     * With no detailBuilder, an existing detail is combined with value through
     * n_2.n0(detail).n0(value).L(), and a missing detail is replaced by value outright. With a
     * detailBuilder, value goes to detailBuilder.e and Z is not called here.
     */
    public SampleBuilder mergeDetail(n_2 value) {
      if (this.detailBuilder == null) {
        if (detail != null) {
          detail =
            n_2.n0(detail).n0(value).L();
        } else {
          detail = value;
        }
        Z();
      } else {
        detailBuilder.e(value);
      }
      return this;
    }

    public SampleBuilder setRatio(float value) {
      
      ratio = value;
      Z();
      return this;
    }

    /**
     * Copies every builder field into a new Sample without checking q(), while d() is the checked
     * variant. The detail is taken from detailBuilder.b() whenever a detailBuilder exists.
     */
    @Override
    public Sample L() {
      Sample result = new Sample(this);
      result.name = name;
      result.tag = tag;
      result.weight = weight;
      result.ratio = ratio;
      result.count = count;
      if (detailBuilder == null) {
        result.detail = detail;
      } else {
        result.detail = detailBuilder.b();
      }
      Y();
      return result;
    }

    /**
     * Builds the result through L and throws the exception from v3.a_2.a_3.K when q() on that
     * result returns false.
     */
    @Override
    public Sample d() {
      Sample result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws IOException {
      return r0(input, extensionRegistry);
    }
  }

   
  public static SampleBuilder newBuilder() { return defaultInstance.f(); }

   
  /**
   * Copies the prototype's non-default values into a fresh builder through mergeSample.
   */
  public static SampleBuilder newBuilder(Sample prototype) {
    return defaultInstance.f().mergeSample(prototype);
  }
  public SampleBuilder j() { return newBuilder(); }
  protected SampleBuilder Z(
      x_2.c_2 parent) {
    return new SampleBuilder(parent);
  }
  /**
   * The default instance gets a bare builder, because merging it would be skipped anyway. Any
   * other instance is copied in through mergeSample.
   */
  public SampleBuilder f() {
    return this == defaultInstance
        ? new SampleBuilder() : new SampleBuilder().mergeSample(this);
  }
  @Override public SampleBuilder toBuilder() { return f(); }

     
  /**
   * volatile because getName and getNameBytes overwrite this field with the converted String or
   * v3.i_2, so it caches whichever form was asked for last.
   */
  private volatile Object name;

     
  private volatile Object tag;

     
  private float weight;

     
  private float ratio;

     
  private int count;

     
  private n_2 detail;

     
  /**
   * -1 means not yet computed. q() only ever sets it to 1.
   */
  private byte memoizedIsInitialized = -1;
  private Sample() {
    name = "";
    tag = "";
  }

  private Sample(x_2.b_2<?> builder) {
    super(builder);
  }

  // Reads tagged fields until the end of the input or a tag that ends it.
  private Sample(
      v3.j_2 input,
      u_2 extensionRegistry)
      throws a0_2 {
    // this() first sets name and tag to empty strings, so fields missing from the input keep those
    // values.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Local builder handed to b0 for tags the switch does not handle. It is built into the field q
    // in the finally block, so the field is set even when reading throws.
    a1_2.b_2 q =
        a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          // default is placed before the numbered cases, but Java still matches those cases first.
          // Only unlisted tags reach b0, and a false return from b0 ends the loop.
          default: {
            if (!b0(input, q, extensionRegistry,
                tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            name = input.D();
            break;
          }
          case 18: {
            this.tag = input.D();
            break;
          }
          case 29: {

            weight = input.r();
            break;
          }
          case 37: {

            ratio = input.r();
            break;
          }
          case 40: {

            this.count = input.t();
            break;
          }
          // If a detail was already read earlier in the same input, the new value is merged onto
          // the earlier one through its builder instead of replacing it.
          case 50: {
             n_2.b_2 subBuilder = null;
            if (detail != null) {
              subBuilder = this.detail.f();
            }
            this.detail = input.v(n_2.s0(),
                extensionRegistry);
            if (subBuilder != null) {
              subBuilder.n0(detail);
              this.detail = subBuilder.L();
            }

            break;
          }
        }
      }
    } catch (a0_2 e) {
      // Both failure paths rethrow as a0_2 after calling i with the partly filled message.
      throw e.i(this);
    } catch (IOException e) {
      throw new a0_2(
          e).i(this);
    } finally {
      // Runs on both success and failure, so q is assigned and X is called in either case.
      this.q = q.d();
      X();
    }
  }

  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes the fields in ascending field number, each only when it differs from its default, and q
   * comes last. The getNameBytes and getTagBytes checks also switch the stored name and tag to
   * their v3.i_2 form.
   */
  public void g(v3.k_2 output)
                      throws IOException {
    if (!getNameBytes().isEmpty()) {
      x_2.d0(output, 1, name);
    }
    if (!getTagBytes().isEmpty()) {
      x_2.d0(output, 2, tag);
    }
    if (weight != 0) {
      output.r0(3, weight);
    }
    if (ratio != 0) {
      output.r0(4, ratio);
    }
    if (count != 0) {
      output.v0(5, count);
    }
    if (detail != null) {
      output.z0(6, getDetail());
    }
    q.g(output);
  }

  /**
   * p holds the cached size, and -1 means not yet computed. The same conditions as g are checked
   * in the same order.
   */
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += x_2.I(1, name);
    }
    if (!getTagBytes().isEmpty()) {
      size += x_2.I(2, tag);
    }
    if (weight != 0) {
      size += v3.k_2
        .q(3, weight);
    }
    if (ratio != 0) {
      size += v3.k_2
        .q(4, ratio);
    }
    if (count != 0) {
      size += v3.k_2
        .u(5, count);
    }
    if (detail != null) {
      size += v3.k_2
        .D(6, getDetail());
    }
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public final a1_2 h() {
    return q;
  }
  
  public float getWeight() {
    return weight;
  }
  
  public int getCount() {
    return count;
  }
  
  public boolean hasDetail() {
    return detail != null;
  }
  
  public float getRatio() {
    return ratio;
  }
  
  /**
   * A v3.i_2 value is converted with h0 once and stored back, so later calls return the String
   * directly.
   */
  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      String s = ((v3.i_2) ref).h0();
      name = s;
      return s;
    }
  }
  
  /**
   * The reverse of getName: a String is converted with v3.i_2.C and stored back in place of the
   * String.
   */
  public v3.i_2 getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      v3.i_2 b = 
          v3.i_2.C((String) ref);
      name = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }
  
  public String getTag() {
    Object ref = tag;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      String s = ((v3.i_2) ref).h0();
      tag = s;
      return s;
    }
  }
  
  public v3.i_2 getTagBytes() {
    Object ref = tag;
    if (ref instanceof String) {
      v3.i_2 b = 
          v3.i_2.C((String) ref);
      tag = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }
  /**
   * Never returns null, because it falls back to n_2.h0() when no detail is set. Use hasDetail to
   * tell the two cases apart.
   */
  public n_2 getDetail() {
    return detail == null ? n_2.h0() : detail;
  }

  
  /**
   * Floats are compared by their Float.floatToIntBits bits, so NaN equals NaN while 0.0f and -0.0f
   * differ. The detail is compared only when both sides have one, and q is compared last.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Sample)) {
      return super.equals(obj);
    }
    Sample other = (Sample) obj;

    if (!getName()
        .equals(other.getName())) return false;
    if (!getTag()
        .equals(other.getTag())) return false;
    if (Float.floatToIntBits(getWeight())
        != Float.floatToIntBits(
            other.getWeight())) return false;
    if (Float.floatToIntBits(getRatio())
        != Float.floatToIntBits(
            other.getRatio())) return false;
    if (getCount()
        != other.getCount()) return false;
    if (hasDetail() != other.hasDetail()) return false;
    if (hasDetail()) {
      if (!getDetail()
          .equals(other.getDetail())) return false;
    }
    if (!q.equals(other.q)) return false;
    return true;
  }

  /**
   * o caches the result, and 0 means not yet computed, so a hash that really works out to 0 is
   * recomputed on every call. Each field mixes in 37 times the running hash plus its field number,
   * then 53 times that plus its value. The detail is mixed in only when present.
   */
  @Override
  public int hashCode() {
    if (o != 0) return o;

    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getTag().hashCode();
    hash = (37 * hash) + 3;
    hash = (53 * hash) + Float.floatToIntBits(
        getWeight());
    hash = (37 * hash) + 4;
    hash = (53 * hash) + Float.floatToIntBits(
        getRatio());
    hash = (37 * hash) + 5;
    hash = (53 * hash) + getCount();
    if (hasDetail()) {
      hash = (37 * hash) + 6;
      hash = (53 * hash) + getDetail().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public m0_2<Sample> o() {
    return Sample.parser();
  }

}
