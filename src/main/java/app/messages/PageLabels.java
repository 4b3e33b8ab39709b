/*
 * Holds a repeated list of tag strings (field 1) and a name string (field 2). The private parsing
 * constructor behind PARSER reads these fields, and g and c write and size them in that same
 * order. LabelsBuilder gathers the same fields and merges other instances into them. It hands its
 * list to each message that L builds, so builder and message share that list until the builder
 * copies it before adding more.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class PageLabels extends v3.x_2 implements v3.k0_2 {
  /**
   * Made by the no-arg constructor. f, newBuilder and mergeFromLabels recognise it by identity.
   */
  private static final PageLabels DEFAULT_INSTANCE = new PageLabels();

  private static final v3.m0_2<PageLabels> PARSER = new v3.c_2<PageLabels>() {
        @Override
        public PageLabels b(v3.j_2 input, v3.u_2 extensionRegistry)
            throws v3.a0_2 {
          return new PageLabels(input, extensionRegistry);
        }
      };

  @Override
  public v3.m0_2<PageLabels> o() {
    return PARSER;
  }

  private int bitField0_;
  public static final int TAGS_FIELD_NUMBER = 1;
  private v3.e0_2 tags;

  public v3.p0_2 getTagsList() {
    return tags;
  }

  public int getTagsCount() {
    return tags.size();
  }
  public static final int NAME_FIELD_NUMBER = 2;
  // Holds either the decoded String or the raw bytes, converted lazily on access.
  private volatile Object name;

  /**
   * Bytes are converted once with h0 and the String is stored back, so later calls skip the
   * conversion.
   */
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

  /**
   * Does the reverse of getName, so name ends up in whichever form was asked for last.
   */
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
   * -1 means unchecked. q only ever stores 1, so it always returns true.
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
   * An empty name is left out. The getNameBytes check also leaves name in byte form before d0
   * receives it.
   */
  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    for (int i = 0; i < tags.size(); i++) {
      v3.x_2.d0(output, 1, tags.M(i));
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
   * p caches the total, with -1 meaning not yet computed. Besides each entry's size from J, every
   * tag adds one byte, so two tags add 2 more.
   */
  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < tags.size(); i++) {
        dataSize += v3.x_2.J(tags.M(i));
      }
      size += dataSize;
      // one tag byte per repeated entry
      size += 1 * getTagsList().size();
    }
    if (!getNameBytes().isEmpty()) {
      size += v3.x_2.I(2, name);
    }
    size += q.c();
    p = size;
    return size;
  }

  /**
   * Names are compared as Strings, so the byte form and the String form of the same text match.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof PageLabels)) {
      return super.equals(obj);
    }
    PageLabels other = (PageLabels) obj;

    if (!getTagsList()
        .equals(other.getTagsList())) return false;
    if (!getName()
        .equals(other.getName())) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  /**
   * o caches the hash with 0 meaning not computed, so a hash of 0 is recomputed on each call. Tags
   * count only when the list is non-empty; the name always counts.
   */
  @Override
  public int hashCode() {
    if (o != 0) {
      return o;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getTagsCount() > 0) {
      hash = (37 * hash) + TAGS_FIELD_NUMBER;
      hash = (53 * hash) + getTagsList().hashCode();
    }
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public static PageLabels defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final v3.m_2.b_2 getDescriptor() {
    return ConfigProtos.pageLabelsDescriptor;
  }

  public static LabelsBuilder newBuilder() {
    return DEFAULT_INSTANCE.f();
  }

  @Override
  public LabelsBuilder j() {
    return newBuilder();
  }

  @Override
  public LabelsBuilder f() {
    // Only a non-default instance is copied in through mergeFromLabels.
    return this == DEFAULT_INSTANCE
        ? new LabelsBuilder() : new LabelsBuilder().mergeFromLabels(this);
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.pageLabelsAccessorTable
          .e(PageLabels.class, LabelsBuilder.class);
  }

  private PageLabels(v3.x_2.b_2<?> builder) {
    super(builder);
  }

  private PageLabels() {
    tags = v3.d0_2.r;
    name = "";
  }

  /**
   * Bit 0x1 of mutable_bitField0_ marks that tags was replaced by a fresh list, so case 10 never
   * adds to the shared starting list. The finally block also runs on failure, so a partly read
   * message still gets H and q applied. i(this) attaches that message to the exception, and r0
   * reads it back through a().
   */
  private PageLabels(v3.j_2 input, v3.u_2 extensionRegistry)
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
              String s = input.D();
              if ((mutable_bitField0_ & 0x00000001) == 0) {
                tags = new v3.d0_2();
                mutable_bitField0_ |= 0x00000001;
              }
              tags.add(s);
              break;
            }
          case 18:
            {
              // A later name entry overwrites an earlier one.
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
        tags = tags.H();
      }
      this.q = q.d();
      X();
    }
  }

  @Override
  public PageLabels e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  protected LabelsBuilder Z(
      v3.x_2.c_2 parent) {
    LabelsBuilder builder = new LabelsBuilder(parent);
    return builder;
  }

  /**
   * Bit 0x1 of bitField0_ means tags is a list this builder made and may add to. When the bit is
   * clear, tags may be shared with a message.
   */
  public static final class LabelsBuilder
      extends v3.x_2.b_2<LabelsBuilder>
      implements v3.k0_2 {
    @Override
    protected v3.x_2.f_2
        T() {
      return ConfigProtos.pageLabelsAccessorTable
          .e(PageLabels.class, LabelsBuilder.class);
    }

    private LabelsBuilder() {
      maybeForceBuilderInitialization();
    }

    private LabelsBuilder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // no nested field builders to create for this message
      if (v3.x_2.r) {
      }
    }

    @Override
    public v3.m_2.b_2 p() {
      return ConfigProtos.pageLabelsDescriptor;
    }

    @Override
    public PageLabels e() {
      return PageLabels.defaultInstance();
    }

    /**
     * Since PageLabels.q always returns true, the check here never fails.
     */
    @Override
    public PageLabels d() {
      PageLabels result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Clearing bit 0x1 after H leaves the builder sharing the result's list. A later merge then
     * copies it in ensureTagsIsMutable rather than changing the built message.
     */
    @Override
    public PageLabels L() {
      PageLabels result = new PageLabels(this);
      if (((bitField0_ & 0x00000001) != 0)) {
        tags = tags.H();
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.tags = tags;
      result.name = name;
      result.bitField0_ = 0;
      Y();
      return result;
    }

    @Override
    public LabelsBuilder clone() {
      return super.clone();
    }
    @Override
    public LabelsBuilder r(
        v3.m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }
    @Override
    public LabelsBuilder m(
        v3.m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public LabelsBuilder D(v3.h0_2 other) {
      if (other instanceof PageLabels) {
        return mergeFromLabels((PageLabels)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * An empty builder list adopts the other list without copying and clears bit 0x1. Otherwise
     * the tags are appended to a private copy, so [a] merged with [b, c] gives [a, b, c]. An empty
     * name in the other message never clears the current one.
     */
    public LabelsBuilder mergeFromLabels(PageLabels other) {
      if (other == PageLabels.defaultInstance()) return this;
      if (!other.tags.isEmpty()) {
        if (tags.isEmpty()) {
          tags = other.tags;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureTagsIsMutable();
          tags.addAll(other.tags);
        }
        Z();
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
     * On a parse failure, the finally block still merges the partial message from e.a() before the
     * exception from e.l() propagates.
     */
    @Override
    public LabelsBuilder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      PageLabels parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (PageLabels) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeFromLabels(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private v3.e0_2 tags = v3.d0_2.r;
    /**
     * Copies at most once, until L or an adopting merge clears bit 0x1 again.
     */
    private void ensureTagsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        tags = new v3.d0_2(tags);
        bitField0_ |= 0x00000001;
      }
    }

    private Object name = "";
    @Override
    public final LabelsBuilder u(
        a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public final LabelsBuilder J(
        a1_2 unknownFields) {
      return super.J(unknownFields);
    }
  }
}
