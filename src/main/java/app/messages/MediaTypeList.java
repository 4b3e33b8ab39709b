/*
 * Holds a list of MediaType values, stored as raw ints in field 1, plus the unknownFields kept in
 * q, with a nested Builder to assemble one. Parsing accepts both one value per tag (tag 8) and
 * packed runs (tag 10), but g writes only the packed form, using the byte count that c() leaves in
 * typesMemoizedSerializedSize. Values stay ints inside the message. getTypesList pairs them with
 * types_converter_, which maps numbers outside 0 to 2 to UNRECOGNIZED while the raw ints are kept
 * and written back. The Builder shares or copies its list according to bit 0x1 of bitField0_, and
 * L() seals it into the new message.
 */
package app.messages;

import v3.a1_2;

public final class MediaTypeList extends v3.x_2
    implements v3.k0_2 {
  // Use MediaTypeList.newBuilder() to construct.
  private MediaTypeList(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  private MediaTypeList() {
    types = java.util.Collections.emptyList();
  }

  @java.lang.Override
  public final a1_2
  h() {
    return q;
  }
  @java.lang.Override
  public void g(v3.k_2 output)
                              throws java.io.IOException {
    // c() must run first because it fills typesMemoizedSerializedSize, which is written below as
    // the length after tag 10. Skipping it would write a length computed before this call, or none
    // at all.
    c();
    // An empty list writes nothing for field 1, not even the tag.
    if (getTypesList().size() > 0) {
      output.L0(10);
      output.L0(typesMemoizedSerializedSize);
    }
    // The raw ints are written, not mapped enums, so a stored 7 that the converter maps to
    // UNRECOGNIZED is still written as 7.
    for (int i = 0; i < types.size(); i++) {
      output.m0((int)types.get(i));
    }
    q.g(output);
  }

  @java.lang.Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    {
      // dataSize counts only the packed values. The extra 1 matches the single tag byte 10 that g
      // writes, and Q(dataSize) is added for the length g writes after it. Both are skipped for an
      // empty list, leaving the total equal to q.c().
      int dataSize = 0;
      for (int i = 0; i < types.size(); i++) {
        dataSize += v3.k_2
          .l((int)types.get(i));
      }
      size += dataSize;
      if (!getTypesList().isEmpty()) {  size += 1;
        size += v3.k_2
            .Q(dataSize);
      }
      // Set even for an empty list, where it is 0. g reads it only when there are types.
      typesMemoizedSerializedSize = dataSize;
    }
    size += q.c();
    p = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof MediaTypeList)) {
      return super.equals(obj);
    }
    MediaTypeList other = (MediaTypeList) obj;

    // Compares the raw int lists, so messages holding different unknown numbers are unequal even
    // though the converter maps both to UNRECOGNIZED.
    if (!types.equals(other.types)) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // An o of 0 means the hash is not yet computed. The list hash covers the raw ints, which keeps
    // it consistent with equals.
    if (o != 0) return o;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getTypesCount() > 0) {
      // 1 is the field number of types
      hash = (37 * hash) + 1;
      hash = (53 * hash) + types.hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public static Builder newBuilder() {
    return defaultInstance.f();
  }
  @java.lang.Override
  public MediaTypeList.Builder j() {
    return newBuilder();
  }

  private MediaTypeList(
      v3.j_2 input,
      v3.u_2 extensionRegistry)
      throws v3.a0_2 {
    this();
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Bit 0x1 marks that types has been swapped from the immutable empty list to an ArrayList.
    // Both tag cases check it before their first add.
    int mutable_bitField0_ = 0;
    a1_2.b_2 unknownFields =
        a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        // Field 1 arrives either unpacked (tag 8) or packed (tag 10).
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!b0(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 8 is field 1 with the varint wire type. It carries one value per occurrence, and
          // the value is stored as read with no check against the MediaType numbers.
          case 8: {
            int rawValue = input.o();

            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              types = new java.util.ArrayList<java.lang.Integer>();
              mutable_bitField0_ |= 0x00000001;
            }
            types.add(rawValue);
            break;
          }
          // Tag 10 is a packed run. The length read first is passed to k, values are read while
          // d() stays above 0, and the value k returned is handed back to j afterwards. An empty
          // run adds nothing and allocates no ArrayList.
          case 10: {
            int length = input.x();
            int oldLimit = input.k(length);
            while(input.d() > 0) {
              int rawValue = input.o();
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                types = new java.util.ArrayList<java.lang.Integer>();
                mutable_bitField0_ |= 0x00000001;
              }
              types.add(rawValue);
            }
            input.j(oldLimit);
            break;
          }
        }
      }
    } catch (v3.a0_2 e) {
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new v3.a0_2(
          e).i(this);
    } finally {
      // Runs on failure too, so types is sealed and q is set before the object is passed to
      // e.i(this).
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        types = java.util.Collections.unmodifiableList(types);
      }
      this.q = unknownFields.d();
      X();
    }
  }
  public static final v3.m_2.b_2
      getDescriptor() {
    return ItemsProto.mediaTypeListDescriptor;
  }

  @java.lang.Override
  protected v3.x_2.f_2
      U() {
    return ItemsProto.mediaTypeListFieldAccessorTable
        .e(
            MediaTypeList.class, MediaTypeList.Builder.class);
  }

  public enum MediaType implements v3.o0_2 {
    ALL_MEDIA(0),
    VIDEO(1),
    PHOTO(2),
    UNRECOGNIZED(-1),
    ;
    private final int value;
    @java.lang.Override
    public final int f() {
      // UNRECOGNIZED's -1 is never returned from here, so anything that needs the number, such as
      // addTypes, throws for it.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @java.lang.Deprecated
    public static MediaType valueOf(int value) {
      return forNumber(value);
    }
    /**
     * Only 0, 1 and 2 map to constants. Every other number, including -1, gives null.
     */
    public static MediaType forNumber(int value) {
      switch (value) {
        case 0: return ALL_MEDIA;
        case 1: return VIDEO;
        case 2: return PHOTO;
        default: return null;
      }
    }

    private static final v3.z_2.b_2<
        MediaType> internalGetValueMap =
            new v3.z_2.b_2<
                MediaType>() {
                };
    private final static MediaType[] VALUES = values();
    private MediaType(int value) {
      this.value = value;
    }
  }

  private java.util.List<Integer> types;
  private static final v3.z_2.d_2.a_2<
      java.lang.Integer, MediaTypeList.MediaType> types_converter_ =
          new v3.z_2.d_2.a_2<
              java.lang.Integer, MediaTypeList.MediaType>() {
            @java.lang.Override
            public MediaTypeList.MediaType a(java.lang.Integer from) {
              @java.lang.SuppressWarnings("deprecation")
              MediaTypeList.MediaType result = MediaTypeList.MediaType.valueOf(from);
              return result == null ? MediaTypeList.MediaType.UNRECOGNIZED : result;
            }
          };
  /**
   * Wraps types together with types_converter_ in a new object on every call. The converter's a
   * maps each int to a MediaType, for example 1 to VIDEO, and turns the null that valueOf gives
   * for 7 into UNRECOGNIZED.
   */
  public java.util.List<MediaType> getTypesList() {
    return new v3.z_2.d_2<
        java.lang.Integer, MediaType>(types, types_converter_);
  }
  private int typesMemoizedSerializedSize;

  public int getTypesCount() {
    return types.size();
  }

  private byte memoizedIsInitialized = -1;

  private static final MediaTypeList defaultInstance;

  public static MediaTypeList getDefaultInstance() {
    return defaultInstance;
  }

  @java.lang.Override
  public MediaTypeList e() {
    return defaultInstance;
  }

  static {
    defaultInstance = new MediaTypeList();
  }

  public static v3.m0_2<MediaTypeList> parser() {
    return PARSER;
  }

  @java.lang.Override
  public v3.m0_2<MediaTypeList> o() {
    return PARSER;
  }

  /**
   * Merges prototype into a fresh empty Builder. A prototype that is the default instance by
   * reference merges nothing.
   */
  public static MediaTypeList.Builder newBuilder(MediaTypeList prototype) {
    return defaultInstance.f().mergeFrom(prototype);
  }

  private static final v3.m0_2<MediaTypeList> PARSER = new v3.c_2<MediaTypeList>() {
        @java.lang.Override
        public MediaTypeList b(v3.j_2 input, v3.u_2 ns)
            throws v3.a0_2 {
          return new MediaTypeList(input, ns);
        }
  };

  @java.lang.Override
  protected MediaTypeList.Builder Z(
      v3.x_2.c_2 parent) {
    return new Builder(parent);
  }
  @java.lang.Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }
  @java.lang.Override
  public Builder f() {
    return this == defaultInstance
        ? new Builder() : new Builder().mergeFrom(this);
  }

  public static final class Builder extends
      v3.x_2.b_2<
        Builder> implements
      v3.k0_2 {
    @java.lang.Override
    protected v3.x_2.f_2
        T() {
      return ItemsProto.mediaTypeListFieldAccessorTable
          .e(
              MediaTypeList.class, MediaTypeList.Builder.class);
    }

    // Construct using MediaTypeList.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (v3.x_2
              .r) {
      }
    }

    @java.lang.Override
    public v3.m_2.b_2
        p() {
      return ItemsProto.mediaTypeListDescriptor;
    }

    @java.lang.Override
    public MediaTypeList e() {
      return MediaTypeList.getDefaultInstance();
    }

    @java.lang.Override
    public MediaTypeList d() {
      MediaTypeList result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @java.lang.Override
    public MediaTypeList L() {
      MediaTypeList result = new MediaTypeList(this);
      // When bit 0x1 is set, types_ is the Builder's own ArrayList. It is wrapped unmodifiable and
      // the bit cleared, so the next addTypes copies first and leaves result's list untouched.
      if (((bitField0_ & 0x00000001) != 0)) {
        types_ = java.util.Collections.unmodifiableList(types_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.types = types_;
      Y();
      return result;
    }

    @java.lang.Override
    public Builder clone() {
      return super.clone();
    }
    @java.lang.Override
    public Builder r(v3.m_2.g_2 field,
        java.lang.Object value) {
      return super.r(field, value);
    }
    @java.lang.Override
    public Builder m(
        v3.m_2.g_2 field,
        java.lang.Object value) {
      return super.m(field, value);
    }
    @java.lang.Override
    public Builder D(v3.h0_2 other) {
      if (other instanceof MediaTypeList) {
        return mergeFrom((MediaTypeList)other);
      } else {
        super.D(other);
        return this;
      }
    }

    public Builder mergeFrom(MediaTypeList other) {
      if (other == MediaTypeList.getDefaultInstance()) return this;
      // An empty Builder adopts other.types without copying and leaves bit 0x1 clear. Otherwise
      // the current list is made owned and other's values appended, so [1] merged with [0, 2]
      // gives [1, 0, 2].
      if (!other.types.isEmpty()) {
        if (types_.isEmpty()) {
          types_ = other.types;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureTypesIsMutable();
          types_.addAll(other.types);
        }
        Z();
      }
      this.J(other.q);
      Z();
      return this;
    }

    @java.lang.Override
    public Builder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws java.io.IOException {
      // If parsing throws, the message taken from e.a() is still merged in the finally block
      // before e.l() is thrown.
      MediaTypeList parsedMessage = null;
      try {
        parsedMessage = MediaTypeList.parser().b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (MediaTypeList) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @java.lang.Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws java.io.IOException {
      return r0(input, extensionRegistry);
    }
    private int bitField0_;

    private java.util.List<Integer> types_ =
      java.util.Collections.emptyList();
    /**
     * Copies types_ into a new ArrayList the first time it must change while it is the empty
     * default, a list shared by mergeFrom, or one sealed by L(), then marks it owned.
     */
    private void ensureTypesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        types_ = new java.util.ArrayList<java.lang.Integer>(types_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Stores the enum's number. A null value throws NullPointerException before anything else
     * runs, and UNRECOGNIZED throws IllegalArgumentException from f() before any value is added.
     */
    public Builder addTypes(MediaTypeList.MediaType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureTypesIsMutable();
      types_.add(value.f());
      Z();
      return this;
    }

    @java.lang.Override
    public final Builder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @java.lang.Override
    public final Builder u(
        final a1_2 unknownFields) {
      return super.u(unknownFields);
    }

  }
}
