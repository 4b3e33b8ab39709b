/*
 * Holds two boolean flags as an immutable message that can be read from and written to a tagged
 * binary stream, following the same pattern as Reading. PARSER's method calls the private stream
 * constructor, and ToggleBuilder collects flags that L() copies into a new Toggles. Only true
 * flags are written and merged, so a false flag looks the same as an absent one. Size and hash are
 * cached after they are first computed.
 */
package app.daterange;

import java.io.IOException;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.u_2;
import v3.x_2;
import v3.z_2;

public final class Toggles extends x_2
implements k0_2 {
    /**
     * Both flags default to false, the value skipped on write and on merge.
     */
    private boolean enabled_;
    private boolean visible_;
    /**
     * -1 means not yet checked; q() stores 1 on its first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared all-false message returned by getDefaultInstance and e(); f() gives it an empty
     * builder instead of merging it.
     */
    private static final Toggles DEFAULT_INSTANCE = new Toggles();
    private static final m0_2<Toggles> PARSER = new v3.c_2<Toggles>(){

        @Override
        public Toggles b(v3.j_2 input, u_2 extensionRegistry) {
            return new Toggles(input, extensionRegistry);
        }
    };

    // Parses the wire format; unknown tags are kept in the unknown field set.
    private Toggles(v3.j_2 input, u_2 extensionRegistry) {
        // Begins from the no-argument constructor, so both flags start false.
        this();
        try {
            // A null registry throws here and is passed on unchanged by the outer catch.
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.E();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 8 is 1*8+0, the field 1 g writes for enabled_; 16 is 2*8+0, field 2
                        // for visible_. A repeated tag overwrites, so the last value wins.
                        case 8: {
                            this.enabled_ = input.l();
                            break;
                        }
                        case 16: {
                            this.visible_ = input.l();
                            break;
                        }
                        default: {
                            // Unhandled tags go to b0; a false result ends parsing and keeps the
                            // flags read so far.
                            if (b0(input, unknownFields, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        }
                    }
                }
            }
            catch (a0_2 e) {
                throw e.i(this);
            }
            catch (IOException e) {
                // IOExceptions are wrapped into a0_2 so callers see one parse exception type.
                throw new a0_2(e).i(this);
            }
            finally {
                // Runs on success and on failure, so the unknown-field set gathered so far is
                // stored before any exception leaves.
                this.q = unknownFields.d();
                this.X();
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Called only from ToggleBuilder.L(), which then copies the flags in.
     */
    private Toggles(x_2.b_2<?> builder) {
        super(builder);
    }

    private Toggles() {
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ImageLoader.togglesDescriptor;
    }

    @Override
    protected x_2.f_2 U() {
        return ImageLoader.togglesAccessorTable.e(Toggles.class, ToggleBuilder.class);
    }

    public boolean getEnabled() {
        return this.enabled_;
    }

    public boolean getVisible() {
        return this.visible_;
    }

    // Initialization check; the message has no required fields.
    @Override
    public final boolean q() {
        // Any call after the first is answered from this cache.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No field needs checking, so the first call records success and every call returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    // Writes the non-default fields followed by the unknown fields.
    @Override
    public void g(v3.k_2 output) throws IOException {
        // A false flag is left out, and a reader restores it from the false default.
        if (this.enabled_) {
            output.d0(1, this.enabled_);
        }
        if (this.visible_) {
            output.d0(2, this.visible_);
        }
        // The unknown-field set is written after both flags.
        this.q.g(output);
    }

    // Serialized size, cached after the first call.
    @Override
    public int c() {
        int size;
        int n = size = this.p;
        // A value other than -1 in this.p is returned directly; otherwise the size is summed and
        // stored there.
        if (n != -1) {
            return size;
        }
        size = 0;
        // Same skip conditions as g, so keep the two methods in step.
        if (this.enabled_) {
            size += v3.k_2.d(1, this.enabled_);
        }
        if (this.visible_) {
            size += v3.k_2.d(2, this.visible_);
        }
        this.p = size += this.q.c();
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Non-Toggles arguments are handed to super.equals rather than answered false here.
        if (!(obj instanceof Toggles)) {
            return super.equals(obj);
        }
        Toggles other = (Toggles)obj;
        if (this.getEnabled() != other.getEnabled()) {
            return false;
        }
        if (this.getVisible() != other.getVisible()) {
            return false;
        }
        return this.q.equals(other.q);
    }

    @Override
    public int hashCode() {
        // A stored 0 counts as not computed, so a hash that works out to 0 is recomputed on every
        // call.
        if (this.o != 0) {
            return this.o;
        }
        // Seeded by the descriptor's hash; each flag adds h*37 plus its field number, then h*53
        // plus its value hash.
        int hash = 779 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + z_2.c(this.getEnabled());
        hash = hash * 37 + 2;
        hash = hash * 53 + z_2.c(this.getVisible());
        this.o = hash = hash * 29 + this.q.hashCode();
        return hash;
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    public static Toggles getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static m0_2<Toggles> parser() {
        return PARSER;
    }

    public static ToggleBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    public static ToggleBuilder newBuilder(Toggles prototype) {
        // The merge copies only true flags, which on a fresh builder gives the prototype's values.
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
    }

    @Override
    public ToggleBuilder j() {
        return newBuilder();
    }

    /**
     * Same builder as f(), prefilled with this message's flags.
     */
    @Override public ToggleBuilder toBuilder() { return f(); }
    @Override
    public ToggleBuilder f() {
        // The default instance has nothing to copy, so it skips mergeFrom.
        return this == DEFAULT_INSTANCE ? new ToggleBuilder() : new ToggleBuilder().mergeFrom(this);
    }

    @Override
    protected ToggleBuilder Z(x_2.c_2 parent) {
        return new ToggleBuilder(parent);
    }

    @Override
    public m0_2<Toggles> o() {
        return PARSER;
    }

    @Override
    public Toggles e() {
        return DEFAULT_INSTANCE;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The unchecked cast is erased, so x is thrown as is; the RuntimeException return type
        // lets callers write throw rethrow(x).
        throw (T) x;
    }

    /**
     * Mutable counterpart of Toggles; setters and merges change its flags, and L() or d() copy
     * them into a new message.
     */
    public static final class ToggleBuilder
    extends x_2.b_2<ToggleBuilder>
    implements k0_2 {
        private boolean enabled_;
        private boolean visible_;

        @Override
        protected x_2.f_2 T() {
            return ImageLoader.togglesAccessorTable.e(Toggles.class, ToggleBuilder.class);
        }

        private ToggleBuilder() {
            this.initialize();
        }

        private ToggleBuilder(x_2.c_2 parent) {
            super(parent);
            this.initialize();
        }

        private void initialize() {
            boolean alwaysUseFieldBuilders = x_2.r;
        }

        @Override
        public v3.m_2.b_2 p() {
            return ImageLoader.togglesDescriptor;
        }

        @Override
        public Toggles e() {
            return Toggles.getDefaultInstance();
        }

        @Override
        public Toggles d() {
            // Same as L() followed by the initialization check of Toggles.q().
            Toggles result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        /**
         * buildPartial and L() give the same unchecked result.
         */
        @Override public Toggles buildPartial() { return L(); }
        @Override
        public Toggles L() {
            Toggles result = new Toggles(this);
            result.enabled_ = this.enabled_;
            result.visible_ = this.visible_;
            this.Y();
            return result;
        }

        @Override
        public ToggleBuilder clone() {
            return super.clone();
        }

        @Override
        public ToggleBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public ToggleBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public ToggleBuilder D(h0_2 other) {
            // A Toggles takes the typed merge below; any other message goes to super.D.
            if (other instanceof Toggles) {
                return this.mergeFrom((Toggles)other);
            }
            super.D(other);
            return this;
        }

        public ToggleBuilder mergeFrom(Toggles other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == Toggles.getDefaultInstance()) {
                return this;
            }
            // Only true values are copied, so merging can set a flag but never clear it: a builder
            // with enabled true, merged with a message whose enabled is false, keeps true.
            if (other.getEnabled()) {
                this.setEnabled(other.getEnabled());
            }
            if (other.getVisible()) {
                this.setVisible(other.getVisible());
            }
            // The other message's unknown-field set is handed to J after the flags.
            this.J(other.q);
            this.Z();
            return this;
        }

        // Parses a message from the input and merges it, also a partly parsed one.
        @Override
        public ToggleBuilder r0(v3.j_2 input, u_2 extensionRegistry) {
            try {
                Toggles parsedMessage = null;
                try {
                    // parsedMessage is set inside the catch before the rethrow, which is why the
                    // merge sits in finally rather than after the try.
                    parsedMessage = PARSER.b(input, extensionRegistry);
                }
                catch (a0_2 e) {
                    parsedMessage = (Toggles)e.a();
                    throw e.l();
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            catch (Throwable throwable) {
                // Checked and unchecked exceptions alike leave unwrapped.
                throw rethrow(throwable);
            }
        }

        /**
         * Unlike a merge, this can set a flag back to false.
         */
        public ToggleBuilder setEnabled(boolean value) {
            this.enabled_ = value;
            this.Z();
            return this;
        }

        public ToggleBuilder setVisible(boolean value) {
            this.visible_ = value;
            this.Z();
            return this;
        }

        @Override
        public final ToggleBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final ToggleBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, u_2 extensionRegistry) {
            // Stream merging is delegated to r0.
            return this.r0(input, extensionRegistry);
        }

        // Throws a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
            throw (T) x;
        }
    }
}
