// Stand-in for the obfuscated protobuf runtime: x_2 is GeneratedMessageV3, handing on to
// protobuf-java.
package v3;

import java.io.IOException;
import java.util.List;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

public abstract class x_2 extends GeneratedMessageV3 implements h0_2 {
  /** alwaysUseFieldBuilders. */
  protected static boolean r = alwaysUseFieldBuilders;

  /** unknownFields. */
  protected a1_2 q;
  /** memoizedSize. */
  protected int p = -1;
  /** memoizedHashCode. */
  protected int o;

  protected x_2() {
    q = new a1_2(unknownFields);
  }

  protected x_2(b_2<?> builder) {
    super(builder);
    q = new a1_2(unknownFields);
  }

  /** internalGetFieldAccessorTable. */
  protected abstract f_2 U();

  /** newBuilderForType(BuilderParent). */
  protected abstract b_2<?> Z(c_2 parent);

  /** newBuilderForType. */
  public abstract b_2<?> j();

  /** toBuilder. */
  public abstract b_2<?> f();

  /** getDefaultInstanceForType. */
  public abstract x_2 e();

  /** getParserForType. */
  public abstract m0_2<? extends x_2> o();

  /** isInitialized. */
  public abstract boolean q();

  /** writeTo. */
  public abstract void g(k_2 output) throws IOException;

  /** getSerializedSize. */
  public abstract int c();

  /** getUnknownFields. */
  public a1_2 h() {
    return q;
  }

  /** parseUnknownField. */
  protected boolean b0(j_2 input, a1_2.b_2 unknownFields, u_2 extensionRegistry, int tag)
      throws IOException {
    return parseUnknownField(input.delegate, unknownFields.delegate, extensionRegistry.delegate, tag);
  }

  /** parseUnknownFieldProto3. */
  protected boolean c0(j_2 input, a1_2.b_2 unknownFields, u_2 extensionRegistry, int tag)
      throws IOException {
    return parseUnknownFieldProto3(input.delegate, unknownFields.delegate,
        extensionRegistry.delegate, tag);
  }

  /** makeExtensionsImmutable. */
  protected void X() {
    makeExtensionsImmutable();
  }

  /** writeString. */
  protected static void d0(k_2 output, int fieldNumber, Object value) throws IOException {
    writeString(output.delegate, fieldNumber, unwrap(value));
  }

  /** computeStringSize. */
  protected static int I(int fieldNumber, Object value) {
    return computeStringSize(fieldNumber, unwrap(value));
  }

  /** computeStringSizeNoTag. */
  protected static int J(Object value) {
    return computeStringSizeNoTag(unwrap(value));
  }

  private static Object unwrap(Object value) {
    return value instanceof i_2 ? ((i_2) value).delegate : value;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return U().table();
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return U().descriptor.delegate;
  }

  @Override
  protected Message.Builder newBuilderForType(BuilderParent parent) {
    return Z(c_2.of(parent));
  }

  @Override
  public Message.Builder newBuilderForType() {
    return j();
  }

  @Override
  public Message.Builder toBuilder() {
    return f();
  }

  @Override
  public Message getDefaultInstanceForType() {
    return e();
  }

  @Override
  public m0_2<? extends x_2> getParserForType() {
    return o();
  }

  @Override
  public boolean isInitialized() {
    return q();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    g(new k_2(output));
  }

  @Override
  public int getSerializedSize() {
    return c();
  }

  @Override
  public UnknownFieldSet getUnknownFields() {
    return h().delegate;
  }

  /** GeneratedMessageV3.BuilderParent, made public. */
  public interface c_2 extends BuilderParent {
    static c_2 of(AbstractMessage.BuilderParent parent) {
      return parent instanceof c_2 ? (c_2) parent : parent::markDirty;
    }
  }

  /** GeneratedMessageV3.FieldAccessorTable (final there, so wrapped). */
  public static final class f_2 {
    final m_2.b_2 descriptor;
    private final FieldAccessorTable delegate;
    private Class<? extends GeneratedMessageV3> messageClass;
    private Class<? extends GeneratedMessageV3.Builder<?>> builderClass;

    public f_2(m_2.b_2 descriptor, String[] camelCaseNames) {
      this.descriptor = descriptor;
      this.delegate = new FieldAccessorTable(descriptor.delegate, camelCaseNames);
    }

    /**
     * ensureFieldAccessorsInitialized. The accessors are made on the first reflective use, so
     * that getDescriptorForType needs none.
     */
    public f_2 e(Class<? extends GeneratedMessageV3> messageClass,
        Class<? extends GeneratedMessageV3.Builder<?>> builderClass) {
      // Only the two classes are stored here, unlike protobuf-java's
      // ensureFieldAccessorsInitialized, which builds the accessors during the call itself.
      this.messageClass = messageClass;
      this.builderClass = builderClass;
      return this;
    }

    FieldAccessorTable table() {
      return delegate.ensureFieldAccessorsInitialized(messageClass, builderClass);
    }
  }

  /** GeneratedMessageV3.Builder. */
  public abstract static class b_2<BT extends b_2<BT>> extends GeneratedMessageV3.Builder<BT>
      implements v3.b_2.a_2 {
    protected b_2() {
    }

    protected b_2(c_2 parent) {
      super(parent);
    }

    /** internalGetFieldAccessorTable. */
    protected abstract f_2 T();

    /** getDescriptorForType. */
    public abstract m_2.b_2 p();

    /** getDefaultInstanceForType. */
    public abstract x_2 e();

    /** build. */
    public abstract x_2 d();

    /** buildPartial. */
    public abstract x_2 L();

    /** mergeFrom(CodedInputStream, ExtensionRegistryLite). */
    public abstract BT r0(j_2 input, u_2 extensionRegistry) throws IOException;

    /** The AbstractMessageLite.Builder form of r0. */
    public v3.b_2.a_2 x(j_2 input, u_2 extensionRegistry) throws IOException {
      return r0(input, extensionRegistry);
    }

    /** setField. */
    public BT r(m_2.g_2 field, Object value) {
      return super.setField(field.delegate, value);
    }

    /** addRepeatedField. */
    public BT m(m_2.g_2 field, Object value) {
      return super.addRepeatedField(field.delegate, value);
    }

    /** mergeFrom(Message). */
    public BT D(h0_2 other) {
      return super.mergeFrom(other);
    }

    /** mergeUnknownFields. */
    public BT J(a1_2 unknownFields) {
      return super.mergeUnknownFields(unknownFields.delegate);
    }

    /** setUnknownFields. */
    public BT u(a1_2 unknownFields) {
      return super.setUnknownFields(unknownFields.delegate);
    }

    /** setUnknownFieldsProto3. */
    protected BT e0(a1_2 unknownFields) {
      return setUnknownFieldsProto3(unknownFields.delegate);
    }

    /** onBuilt. */
    protected void Y() {
      onBuilt();
    }

    /** onChanged. */
    protected void Z() {
      onChanged();
    }

    /** getParentForChildren. */
    protected c_2 R() {
      return c_2.of(getParentForChildren());
    }

    /** isClean. */
    protected boolean W() {
      return isClean();
    }

    static <T> void addAllTo(Iterable<T> values, List<? super T> list) {
      addAll(values, list);
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return T().table();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return p().delegate;
    }

    @Override
    public Message getDefaultInstanceForType() {
      return e();
    }

    @Override
    public Message build() {
      return d();
    }

    @Override
    public Message buildPartial() {
      return L();
    }

    @Override
    public BT mergeFrom(Message other) {
      return other instanceof h0_2 ? D((h0_2) other) : super.mergeFrom(other);
    }

    @Override
    public BT mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return r0(new j_2(input), new u_2(extensionRegistry));
    }
  }
}
