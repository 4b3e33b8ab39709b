/*
 * Holds an ordered list of ValuePair messages as field 1, plus the unknownFields collected while
 * parsing, and a nested Builder for assembling one. Data enters through the private stream
 * constructor, which PARSER and the Builder's r0 reach, or through Builder.mergeFrom. Either way
 * the result is stored in items. g writes each entry under field 1, and c sums the same pieces and
 * caches the total in p. hashCode caches its result in o. One shared defaultInstance backs
 * getDefaultInstance, e and newBuilder.
 */
package app.messages;

import v3.a1_2;

public final class ItemList2 extends v3.x_2
    implements v3.k0_2 {
  // Use ItemList2.newBuilder() to construct.
  private ItemList2(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  /**
   * Starts with the shared immutable empty list. The stream constructor calls this first and swaps
   * in an ArrayList only once an item arrives, so a message with no items never allocates one.
   */
  private ItemList2() {
    items = java.util.Collections.emptyList();
  }

  @java.lang.Override
  public final a1_2
  h() {
    return q;
  }
  private ItemList2(
      v3.j_2 input,
      v3.u_2 extensionRegistry)
      throws v3.a0_2 {
    this();
    if (extensionRegistry == null) {
      throw new java.lang.NullPointerException();
    }
    // Bit 0x1 records that items has been replaced by a private ArrayList. Without that swap, the
    // first add would hit the immutable empty list set by this().
    int mutable_bitField0_ = 0;
    a1_2.b_2 unknownFields =
        a1_2.y();
    try {
      boolean done = false;
      // The loop stops on tag 0 or when b0 returns false. Every tag other than 0 and 10 goes to b0
      // together with unknownFields.
      while (!done) {
        int tag = input.E();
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
          // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Each occurrence
          // appends one ValuePair, so repeated occurrences accumulate in arrival order.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              items = new java.util.ArrayList<ValuePair>();
              mutable_bitField0_ |= 0x00000001;
            }
            items.add(
                input.v(ValuePair.parser(), extensionRegistry));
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
      // The finally block runs on success and on failure alike, so the list is sealed and q is set
      // before the object reaches e.i(this) or a caller. The list is wrapped only when an
      // ArrayList was allocated, because the empty default is already immutable.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        items = java.util.Collections.unmodifiableList(items);
      }
      this.q = unknownFields.d();
      X();
    }
  }
  public static final v3.m_2.b_2
      getDescriptor() {
    return ItemsProto.itemList2Descriptor;
  }

  @java.lang.Override
  protected v3.x_2.f_2
      U() {
    return ItemsProto.itemList2FieldAccessorTable
        .e(
            ItemList2.class, ItemList2.Builder.class);
  }

  private java.util.List<ValuePair> items;
  /**
   * Returns the stored list itself, not a copy.
   */
  public java.util.List<ValuePair> getItemsList() {
    return items;
  }
  public int getItemsCount() {
    return items.size();
  }


  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void g(v3.k_2 output)
                      throws java.io.IOException {
    // Entries are written in list order, then q. c() must count exactly these pieces, or its
    // cached size will not match the bytes written.
    for (int i = 0; i < items.size(); i++) {
      output.z0(1, items.get(i));
    }
    q.g(output);
  }

  @java.lang.Override
  public int c() {
    // A value of -1 in p means the size is not yet computed. The first call sums D(1, entry) for
    // every entry plus q.c() and stores the total, and later calls return it directly.
    int size = p;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += v3.k_2
        .D(1, items.get(i));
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
    // Any object that is not an ItemList2 falls back to super.equals. Two ItemList2 values are
    // equal when their item lists match element by element in order and their q values are equal.
    if (!(obj instanceof ItemList2)) {
      return super.equals(obj);
    }
    ItemList2 other = (ItemList2) obj;

    if (!getItemsList().equals(other.getItemsList())) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // An o of 0 means the hash is not yet computed, so a hash that works out to 0 is recomputed on
    // every call. Example with no items: hash = 29 * (779 + d) + u, where 779 = 19 * 41, d is the
    // descriptor hash and u is q's hash.
    if (o != 0) return o;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getItemsCount() > 0) {
      // 1 is the field number of items
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getItemsList().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }


  public static Builder newBuilder() {
    return defaultInstance.f();
  }
  @java.lang.Override
  public ItemList2.Builder j() {
    return newBuilder();
  }
  @java.lang.Override
  protected Builder Z(
      v3.x_2.c_2 parent) {
    return new ItemList2.Builder(parent);
  }
  @java.lang.Override
  public Builder f() {
    // The default instance gets a fresh empty Builder. Any other instance gets one seeded through
    // mergeFrom(this).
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
      return ItemsProto.itemList2FieldAccessorTable
          .e(
              ItemList2.class, ItemList2.Builder.class);
    }

    // Construct using ItemList2.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * The Builder creates itemsBuilder_ up front only when v3.x_2.r is true. Otherwise
     * itemsBuilder_ stays null and items are held in items_.
     */
    private void maybeForceBuilderInitialization() {
      if (v3.x_2
              .r) {
        getItemsFieldBuilder();
      }
    }

    @java.lang.Override
    public v3.m_2.b_2
        p() {
      return ItemsProto.itemList2Descriptor;
    }

    @java.lang.Override
    public ItemList2 e() {
      return ItemList2.getDefaultInstance();
    }

    @java.lang.Override
    public ItemList2 d() {
      ItemList2 result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @java.lang.Override
    public ItemList2 L() {
      ItemList2 result = new ItemList2(this);
      int from_bitField0_ = bitField0_;
      // Items live in exactly one place: items_ while itemsBuilder_ is null, or itemsBuilder_ once
      // getItemsFieldBuilder has run and nulled items_. Clearing bit 0x1 after wrapping makes
      // ensureItemsIsMutable copy on the next change instead of altering the list now held by
      // result.
      if (itemsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          items_ = java.util.Collections.unmodifiableList(items_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items = items_;
      } else {
        result.items = itemsBuilder_.d();
      }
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
      if (other instanceof ItemList2) {
        return mergeFrom((ItemList2)other);
      } else {
        super.D(other);
        return this;
      }
    }

    public Builder mergeFrom(ItemList2 other) {
      // The default instance is matched by reference and skipped. An equal but distinct empty
      // instance still runs the full merge.
      if (other == ItemList2.getDefaultInstance()) return this;
      if (itemsBuilder_ == null) {
        if (!other.items.isEmpty()) {
          // An empty Builder adopts other.items without copying and clears bit 0x1. Otherwise the
          // current items are copied into an owned ArrayList and other's items appended, so [a]
          // merged with [b, c] gives [a, b, c].
          if (items_.isEmpty()) {
            items_ = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items_.addAll(other.items);
          }
          Z();
        }
      } else {
        if (!other.items.isEmpty()) {
          // When i() is true, the current itemsBuilder_ is dropped after e() and other.items is
          // taken directly. A new itemsBuilder_ is built from that list only if v3.x_2.r is true.
          // Otherwise other.items is passed to b.
          if (itemsBuilder_.i()) {
            itemsBuilder_.e();
            itemsBuilder_ = null;
            items_ = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
            itemsBuilder_ =
              v3.x_2.r ?
                 getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.b(other.items);
          }
        }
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
      // Even when parsing fails, the message obtained from e.a() is merged in the finally block
      // before e.l() is thrown.
      ItemList2 parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (ItemList2) e.a();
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
    /**
     * When bit 0x1 is set, items_ is an ArrayList owned by this Builder. When it is clear, items_
     * may be the shared empty list or a list also held by a message.
     */
    private int bitField0_;

    private java.util.List<ValuePair> items_ =
      java.util.Collections.emptyList();
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        items_ = new java.util.ArrayList<ValuePair>(items_);
        bitField0_ |= 0x00000001;
       }
    }

    private v3.q0_2<
        ValuePair, ValuePair.Builder, Object> itemsBuilder_;


    /**
     * Hands items_, its ownership bit, R() and W() to a new q0_2, then nulls items_. From then on
     * item state is read only through itemsBuilder_.
     */
    private v3.q0_2<
        ValuePair, ValuePair.Builder, Object> getItemsFieldBuilder() {
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new v3.q0_2<
            ValuePair, ValuePair.Builder, Object>(
                items_,
                ((bitField0_ & 0x00000001) != 0),
                R(),
                W());
        items_ = null;
      }
      return itemsBuilder_;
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

  private static final ItemList2 defaultInstance;

  public static ItemList2 getDefaultInstance() {
    return defaultInstance;
  }

  @java.lang.Override
  public ItemList2 e() {
    return defaultInstance;
  }

  static {
    defaultInstance = new ItemList2();
  }

  @java.lang.Override
  public v3.m0_2<ItemList2> o() {
    return PARSER;
  }

  /**
   * Each b call runs the stream constructor, so every parse creates a new ItemList2.
   */
  private static final v3.m0_2<ItemList2> PARSER =
      new v3.c_2<ItemList2>() {
        @java.lang.Override
        public ItemList2 b(v3.j_2 input, v3.u_2 ns)
            throws v3.a0_2 {
          return new ItemList2(input, ns);
        }
      };

}
