/*
 * Catalog is an immutable message that holds an ordered list of ItemInfo entries, and it has a
 * nested Builder. A Catalog is made either by PARSER, which runs the private stream constructor,
 * or by Builder.L, which hands the builder's list to a new instance. g writes the items out and c
 * adds up their encoded size; c caches its result in p and hashCode caches its result in o. The
 * message and the builder can share one list, so a bit in each flag records whether the current
 * list is a private, changeable copy.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import v3.a1_2;

public final class Catalog extends
    v3.x_2 implements v3.k0_2 {
  /**
   * Empty message created in the static block at the end; getDefaultInstance, e and newBuilder all
   * start from it, and mergeCatalog skips it by identity.
   */
  private static final Catalog DEFAULT_INSTANCE;
  /**
   * Shared parser whose b just runs the stream constructor; o returns it and Builder.r0 parses
   * through it before merging.
   */
  private static final v3.m0_2<Catalog>
      PARSER = new v3.c_2<Catalog>() {
    @Override
    public Catalog b(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws v3.a0_2 {
      return new Catalog(input, extensionRegistry);
    }
  };
  /**
   * Cache for q: -1 means not yet checked and 1 means true; q never stores 0.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * Called from Builder.L, which sets items right after this returns.
   */
  private Catalog(v3.x_2.b_2<?> builder) {
    super(builder);
  }

  /**
   * An empty list rather than null, so the default instance and a stream with no items both report
   * zero items.
   */
  private Catalog() {
    items = Collections.emptyList();
  }

  // Reads the message from the stream; unrecognised fields are kept.
  private Catalog(
      v3.j_2 input,
      v3.u_2 extensionRegistry) throws v3.a0_2 {
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields =
        a1_2.y();
    // Bit 1 records that items has been replaced by a new ArrayList, so only the first item
    // allocates it and later items are appended to the same list.
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // The first item replaces the shared empty list with a changeable one; without the bit
            // check, each item would start a fresh list and drop the ones before it.
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              items = new ArrayList<ItemInfo>();
              mutable_bitField0_ |= 0x00000001;
            }
            items.add(
                input.v(ItemInfo.parser(), extensionRegistry));
            break;
          }
          default: {
            // Tags not handled here go to b0 along with the unknown-field collector; a false
            // return stops reading.
            if (!b0(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (v3.a0_2 e) {
      // Attaches this partly read message to the exception, which lets Builder.r0 merge what was
      // read before the failure.
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new v3.a0_2(e).i(this);
    } finally {
      // This block also runs after a failure, so a partial message still gets a read-only list and
      // its unknown fields.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
      }
      this.q = unknownFields.d();
      X();
    }
  }

  public static final v3.m_2.b_2
      getDescriptor() {
    return ConfigProtos.catalogDescriptor;
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.catalogFieldAccessorTable
        .e(
            Catalog.class, Builder.class);
  }

  /**
   * getItemList returns this list itself, so callers share it; after parsing it is wrapped as
   * unmodifiable.
   */
  private List<ItemInfo> items;

  public List<ItemInfo> getItemList() {
    return items;
  }

  public int getItemCount() {
    return items.size();
  }

  /**
   * Catalog has no checks here, so the first call stores 1 and every call returns true.
   */
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    // Writes the items in list order, each with field number 1, then the retained unknown fields.
    for (int i = 0; i < items.size(); i++) {
      output.z0(1, items.get(i));
    }
    q.g(output);
  }

  @Override
  public int c() {
    // A p value of -1 means the size is not yet known. The sum mirrors g: one D term per item plus
    // the unknown fields.
    int size = p;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += v3.k_2.D(1, items.get(i));
    }
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Catalog)) {
      // Any object that is not a Catalog is left to the superclass comparison.
      return super.equals(obj);
    }
    Catalog other = (Catalog) obj;

    // Two catalogs are equal only if they have the same items in the same order and equal unknown
    // fields.
    if (!(getItemList()
        .equals(other.getItemList()))) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 counts as not computed, so a hash that really works out to 0 is computed
    // again on every call.
    if (o != 0) return o;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The list adds to the hash only when it is non-empty, so an empty catalog's hash depends only
    // on the descriptor and the unknown fields.
    if (getItemCount() > 0) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getItemList().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    this.o = hash;
    return hash;
  }

  public static Catalog getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public v3.m0_2<Catalog> o() {
    return PARSER;
  }

  @Override
  public Catalog e() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() { return DEFAULT_INSTANCE.f(); }

  @Override
  public Builder j() {
    return newBuilder();
  }

  @Override
  public Builder f() { return this == DEFAULT_INSTANCE
      ? new Builder() : new Builder().mergeCatalog(this); }

  @Override
  protected Builder Z(
      v3.x_2.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  public static final class Builder extends
      v3.x_2.b_2<Builder> implements
      v3.k0_2 {
    /**
     * Bit 1 is set only while items_ is a list this builder owns and may change; while it is
     * clear, items_ may be shared with a message.
     */
    private int bitField0_;
    private List<ItemInfo> items_ =
      Collections.emptyList();
    /**
     * Copies the list before the first write, so a list shared with a Catalog is never changed
     * through the builder.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = new ArrayList<ItemInfo>(items_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Once this exists it holds the items and items_ is null, so every method checks it before
     * using items_.
     */
    private v3.q0_2<
        ItemInfo, ItemInfo.Builder, Object> itemsBuilder_;

    /**
     * When v3.x_2.r is true, the items field builder is created now instead of on first use.
     */
    private void maybeForceBuilderInitialization() {
      if (v3.x_2
              .r) {
        getItemsFieldBuilder();
      }
    }

    @Override
    protected v3.x_2.f_2
        T() {
      return ConfigProtos.catalogFieldAccessorTable
          .e(
              Catalog.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    @Override
    public v3.m_2.b_2
        p() {
      return ConfigProtos.catalogDescriptor;
    }

    @Override
    public Catalog e() {
      return Catalog.getDefaultInstance();
    }

    /**
     * Same as L but throws if the result's q is false; for Catalog q always returns true.
     */
    @Override
    public Catalog d() {
      Catalog result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @Override
    public Catalog L() {
      Catalog result = new Catalog(this);
      int from_bitField0_ = bitField0_;
      if (itemsBuilder_ == null) {
        // Freezes the owned list and clears the bit, so the message and builder share a read-only
        // list and the next builder write copies it first.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          items_ = Collections.unmodifiableList(items_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items = items_;
      } else {
        result.items = itemsBuilder_.d();
      }
      Y();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder r(
        v3.m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }

    @Override
    public Builder m(
        v3.m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public Builder D(v3.h0_2 other) {
      // A Catalog takes the typed merge; any other message goes to the superclass.
      if (other instanceof Catalog) {
        return mergeCatalog((Catalog)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Adds the other message's items after the current ones and merges its unknown fields. For
     * example, a builder holding [a] merged with [b, c] copies its list once and ends with [a, b,
     * c], while an empty builder takes other.items as is.
     */
    public Builder mergeCatalog(Catalog other) {
      if (other == Catalog.getDefaultInstance()) return this;
      if (itemsBuilder_ == null) {
        if (!other.items.isEmpty()) {
          if (items_.isEmpty()) {
            items_ = other.items;
            // Clearing the bit marks the taken list as shared, so ensureItemsIsMutable copies it
            // before any change.
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items_.addAll(other.items);
          }
          Z();
        }
      } else {
        if (!other.items.isEmpty()) {
          if (itemsBuilder_.i()) {
            itemsBuilder_.e();
            itemsBuilder_ = null;
            items_ = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
            itemsBuilder_ =
              v3.x_2
                      .r ? getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.b(other.items);
          }
        }
      }
      J(other.q);
      Z();
      return this;
    }

    @Override
    public final Builder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @Override
    public final Builder u(
        final a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public Builder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      // If parsing fails, the partial message carried by the exception is still merged in the
      // finally block before the error is rethrown.
      Catalog parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (Catalog) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeCatalog(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      return r0(input, extensionRegistry);
    }

    private v3.q0_2<
        ItemInfo, ItemInfo.Builder, Object> getItemsFieldBuilder() {
      // Passes items_ and its ownership bit to the new field builder, then sets items_ to null so
      // the field builder is the only holder of the items.
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new v3.q0_2<>(
                items_,
                ((bitField0_ & 0x00000001) == 0x00000001),
                R(),
                W());
        items_ = null;
      }
      return itemsBuilder_;
    }
  }

  static {
    // Uses the no-argument constructor, so the default instance has an empty item list.
    DEFAULT_INSTANCE = new Catalog();
  }
}
