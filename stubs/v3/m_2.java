// Stand-in for the obfuscated protobuf runtime: m_2 is Descriptors (its final classes wrapped),
// handing on to protobuf-java.
package v3;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.Descriptors;

public final class m_2 {
  private m_2() {
  }

  /** Descriptor. */
  public static final class b_2 {
    public final Descriptors.Descriptor delegate;

    public b_2(Descriptors.Descriptor delegate) {
      this.delegate = delegate;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof b_2 && delegate == ((b_2) other).delegate;
    }

    @Override
    public int hashCode() {
      return delegate.hashCode();
    }
  }

  /** FieldDescriptor. */
  public static final class g_2 {
    final Descriptors.FieldDescriptor delegate;

    g_2(Descriptors.FieldDescriptor delegate) {
      this.delegate = delegate;
    }
  }

  /** FileDescriptor. */
  public static final class h_2 {
    public final Descriptors.FileDescriptor delegate;

    public h_2(Descriptors.FileDescriptor delegate) {
      this.delegate = delegate;
    }

    /** getMessageTypes. */
    public List<b_2> u() {
      // Each call gives a new, changeable list of new wrappers, unlike protobuf-java's
      // getMessageTypes, which returns an unmodifiable list.
      List<b_2> types = new ArrayList<>();
      for (Descriptors.Descriptor type : delegate.getMessageTypes()) {
        types.add(new b_2(type));
      }
      return types;
    }

    /** internalBuildGeneratedFileFrom. */
    @SuppressWarnings("deprecation")
    public static void C(String[] descriptorData, h_2[] dependencies, a_2 descriptorAssigner) {
      Descriptors.FileDescriptor[] files = new Descriptors.FileDescriptor[dependencies.length];
      for (int i = 0; i < files.length; i++) {
        files[i] = dependencies[i].delegate;
      }
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, files, root -> {
        s_2 registry = descriptorAssigner.a(new h_2(root));
        return registry == null ? null : registry.delegate;
      });
    }

    /** FileDescriptor.InternalDescriptorAssigner. */
    public interface a_2 {
      s_2 a(h_2 root);
    }
  }
}
