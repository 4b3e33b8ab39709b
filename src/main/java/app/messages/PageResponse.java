/*
 * Holds a repeated list of DateRange messages (field 1) and a name string (field 2). The parsing
 * constructor behind PARSER collects items into an ArrayList and wraps any list it created as
 * unmodifiable once reading stops. g and c write and size the fields in the same order.
 * ResponseBuilder keeps items either as a plain list or, once getItemsFieldBuilder has run, inside
 * itemsBuilder_. L and mergeFromResponse check itemsBuilder_ to pick whichever one is live.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.daterange.DateRange;
import v3.a1_2;

public final class PageResponse extends v3.x_2
    implements v3.k0_2 {
  /**
   * Made by the no-arg constructor, with an immutable empty list and an empty name. f and
   * mergeFromResponse recognise it by identity.
   */
  private static final PageResponse DEFAULT_INSTANCE = new PageResponse();

  private static final v3.m0_2<PageResponse> PARSER = new v3.c_2<PageResponse>() {
        @Override
        public PageResponse b(v3.j_2 input, v3.u_2 extensionRegistry)
                      throws v3.a0_2 {
          return new PageResponse(input, extensionRegistry);
        }
      };

  @Override
  public v3.m0_2<PageResponse> o() {
    return PARSER;
  }

  private int bitField0_;
  public static final int ITEMS_FIELD_NUMBER = 1;
  private List<DateRange> items;
  /**
   * Returns the stored list itself. For a parsed or default message that list is unmodifiable, so
   * callers cannot add to it.
   */
  public List<DateRange> getItemsList() {
    return items;
  }

  public int getItemsCount() {
    return items.size();
  }

  public static final int NAME_FIELD_NUMBER = 2;
  // Holds either the decoded String or the raw bytes, converted lazily on access.
  private volatile Object name;

  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      v3.i_2 bytes =
          (v3.i_2) ref;
      String s = bytes.h0();
      name = s;
      return s;
    }
  }

  public v3.i_2 getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      v3.i_2 b =
          v3.i_2.C(
              (String) ref);
      name = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  /**
   * q only ever stores 1 here, so it always returns true and the check in ResponseBuilder.d never
   * fails.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Items go out one by one under field 1 through z0, in list order. An empty name is skipped, and
   * the check leaves name in byte form for d0.
   */
  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    for (int i = 0; i < items.size(); i++) {
      output.z0(1, items.get(i));
    }
    if (!getNameBytes().isEmpty()) {
      v3.x_2.d0(output, 2, name);
    }
    q.g(output);
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  /**
   * p caches the total, with -1 meaning not yet computed. Each item's size comes from v3.k_2.D
   * with field 1, and an empty name adds nothing, which matches g.
   */
  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += v3.k_2
        .D(1, items.get(i));
    }
    if (!getNameBytes().isEmpty()) {
      size += v3.x_2.I(2, name);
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
    if (!(obj instanceof PageResponse)) {
      return super.equals(obj);
    }
    PageResponse other = (PageResponse) obj;

    // List.equals compares the items element by element, in order. Names are compared as Strings.
    if (!getItemsList()
        .equals(other.getItemsList())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (o != 0) {
      return o;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getItemsCount() > 0) {
      hash = (37 * hash) + ITEMS_FIELD_NUMBER;
      hash = (53 * hash) + getItemsList().hashCode();
    }
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public static PageResponse defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final v3.m_2.b_2 getDescriptor() {
    return ConfigProtos.pageResponseDescriptor;
  }

  public static ResponseBuilder newBuilder() {
    return DEFAULT_INSTANCE.f();
  }

  @Override
  public ResponseBuilder j() {
    return newBuilder();
  }

  @Override
  public ResponseBuilder f() {
    return this == DEFAULT_INSTANCE
        ? new ResponseBuilder() : new ResponseBuilder().mergeFromResponse(this);
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.pageResponseAccessorTable
          .e(PageResponse.class, ResponseBuilder.class);
  }

  private PageResponse(v3.x_2.b_2<?> builder) {
    super(builder);
  }

  private PageResponse() {
    items = Collections.emptyList();
    name = "";
  }

  /**
   * The first case 10 entry replaces the immutable empty list with a new ArrayList. Each entry is
   * parsed with DateRange.parser() and the same registry. The finally block wraps the list as
   * unmodifiable only when one was created. It also runs on failure, so the partial message that
   * i(this) attaches still has its items and q set.
   */
  private PageResponse(
      v3.j_2 input, v3.u_2 extensionRegistry)
      throws v3.a0_2 {
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    int mutable_bitField0_ = 0;
    a1_2.b_2 q =
        a1_2.y();
    boolean done = false;
    try {
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10:
            {
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                items = new ArrayList<DateRange>();
                mutable_bitField0_ |= 0x00000001;
              }
              items.add(
                  input.v(DateRange.parser(), extensionRegistry));
              break;
            }
          case 18:
            {
              name = input.D();
              break;
            }
          default:
            {
              if (!b0(input, q, extensionRegistry,
                  tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (v3.a0_2 e) {
      throw e.i(this);
    } catch (IOException e) {
      throw new v3.a0_2(
          e).i(this);
    } finally {
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        items =Collections.unmodifiableList(items);
      }
      this.q = q.d();
      X();
    }
  }


  @Override
  public PageResponse e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected ResponseBuilder Z(
      v3.x_2.c_2 parent) {
    ResponseBuilder builder = new ResponseBuilder(parent);
    return builder;
  }

  /**
   * Bit 0x1 of bitField0_ means items is an ArrayList this builder made and may add to. Once
   * getItemsFieldBuilder has run, items is null and itemsBuilder_ holds the entries, so code must
   * test itemsBuilder_ before touching items.
   */
  public static final class ResponseBuilder
      extends v3.x_2.b_2<ResponseBuilder>
      implements v3.k0_2 {
    @Override
    protected v3.x_2.f_2
        T() {
      return ConfigProtos.pageResponseAccessorTable
          .e(PageResponse.class, ResponseBuilder.class);
    }

    private ResponseBuilder() {
      maybeForceBuilderInitialization();
    }

    private ResponseBuilder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * Like the call in mergeFromResponse, this creates the field builder only when v3.x_2.r is
     * true.
     */
    private void maybeForceBuilderInitialization() {
      if (v3.x_2.r) {
          getItemsFieldBuilder();
      }
    }

    @Override
    public v3.m_2.b_2 p() {
      return ConfigProtos.pageResponseDescriptor;
    }

    @Override
    public PageResponse e() {
      return PageResponse.defaultInstance();
    }

    @Override
    public PageResponse d() {
      PageResponse result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Without a field builder, the list is wrapped as unmodifiable and bit 0x1 is cleared, so
     * builder and result share it and a later merge copies it in ensureItemsIsMutable. With a
     * field builder, the result's list comes from itemsBuilder_.d().
     */
    @Override
    public PageResponse L() {
      PageResponse result = new PageResponse(this);
      if (itemsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          items = Collections.unmodifiableList(items);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items = items;
      } else {
        result.items = itemsBuilder_.d();
      }
      result.name = name;
      result.bitField0_ = 0;
      Y();
      return result;
    }

    @Override
    public ResponseBuilder clone() {
      return super.clone();
    }
    @Override
    public ResponseBuilder r(
        v3.m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }
    @Override
    public ResponseBuilder m(
        v3.m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public ResponseBuilder D(v3.h0_2 other) {
      if (other instanceof PageResponse) {
        return mergeFromResponse((PageResponse)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Without a field builder, an empty builder list adopts the other list uncopied and clears bit
     * 0x1. Otherwise the other items are appended to a private copy, so [r1] merged with [r2, r3]
     * gives [r1, r2, r3]. With a field builder, the items go to it through b when i() is false. An
     * empty name never clears the current one.
     */
    public ResponseBuilder mergeFromResponse(PageResponse other) {
      if (other == PageResponse.defaultInstance()) return this;
      if (itemsBuilder_ == null) {
        if (!other.items.isEmpty()) {
          if (items.isEmpty()) {
            items = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items.addAll(other.items);
          }
          Z();
        }
      } else {
        if (!other.items.isEmpty()) {
          if (itemsBuilder_.i()) {
            // the field builder is empty: drop it and adopt the other list directly
            itemsBuilder_.e();
            itemsBuilder_ = null;
            items = other.items;
            bitField0_ = (bitField0_ & ~0x00000001);
            // The builder is recreated over the adopted list only when v3.x_2.r is true; otherwise
            // the plain list path takes over.
            itemsBuilder_ =
              v3.x_2.r ?
                 getItemsFieldBuilder() : null;
          } else {
            itemsBuilder_.b(other.items);
          }
        }
      }
      if (!other.getName().isEmpty()) {
        name = other.name;
        Z();
      }
      J(other.q);
      Z();
      return this;
    }

    /**
     * A failed parse still merges the partial message from e.a() in the finally block before the
     * exception from e.l() propagates.
     */
    @Override
    public ResponseBuilder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      PageResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (PageResponse) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeFromResponse(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private List<DateRange> items =
      Collections.emptyList();
    /**
     * Copies into a new ArrayList only when bit 0x1 is clear, so an adopted or shared list is
     * copied before addAll changes it.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        items = new ArrayList<DateRange>(items);
        bitField0_ |= 0x00000001;
       }
    }

    private v3.q0_2<
        DateRange, DateRange.Builder, Object> itemsBuilder_;

    /**
     * Hands the current list, and whether this builder owns it (bit 0x1), to a new field builder.
     * It then nulls items, so the list path is not used while itemsBuilder_ exists.
     */
    private v3.q0_2<
        DateRange, DateRange.Builder, Object>
        getItemsFieldBuilder() {
      if (itemsBuilder_ == null) {
        itemsBuilder_ = new v3.q0_2<
            DateRange, DateRange.Builder, Object>(
                items,
                ((bitField0_ & 0x00000001) != 0),
                R(),
                W());
        items = null;
      }
      return itemsBuilder_;
    }

    private Object name = "";
    @Override
    public final ResponseBuilder u(
        a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public final ResponseBuilder J(
        a1_2 unknownFields) {
      return super.J(unknownFields);
    }
  }
}
