/*
 * Holds an immutable configuration message made of three nested messages (settings, limits, owner)
 * and two boolean flags, with a mutable Builder that assembles it. Parsing runs through the
 * private stream constructor, which PARSER calls. That constructor reads tagged fields until the
 * end tag and hands any other tag to b0 along with unknownFields, whose result becomes q. g and c
 * then write and size the same fields back in field-number order. The Builder copies or merges
 * values field by field, and L turns them into a new AppConfig. A shared DEFAULT_INSTANCE with
 * every field unset backs the getters, newBuilder and the builder's e.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class AppConfig extends v3.x_2 implements v3.k0_2 {
      /**
       * Parses one message from input, looping on tags until tag 0 or until b0 returns false for
       * an unmatched tag. Each tag packs a field number and a wire kind as number times eight plus
       * kind. So 10, 18 and 26 are fields 1 to 3 with kind 2, and 32 and 40 are fields 4 and 5
       * with kind 0, matching the numbers g writes under. extensionRegistry must not be null.
       */
      private AppConfig(v3.j_2 input,
                        v3.u_2 extensionRegistry)
          throws v3.a0_2 {
        this();
        Objects.requireNonNull(extensionRegistry);
        a1_2.b_2 unknownFields =
            a1_2.y();
        try {
          boolean done = false;
          while (!done) {
            int tag = input.E();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // A second occurrence of field 1 does not replace the first. The earlier value is
                // turned into a builder, the newly read value is merged into it and the result is
                // rebuilt, so fields from both occurrences end up combined.
                DualItemList.Builder subBuilder = null;
                if (settings != null) {
                  subBuilder = settings.f();
                }
                settings = input.v(DualItemList.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(settings);
                  settings = subBuilder.L();
                }

                break;
              }
              case 18: {
                // Same merge-on-repeat rule as field 1, but the merge goes through
                // mergeFromIntList.
                IntListMessage.Builder subBuilder = null;
                if (limits != null) {
                  subBuilder = limits.f();
                }
                limits = input.v(IntListMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFromIntList(limits);
                  limits = subBuilder.L();
                }

                break;
              }
              case 26: {
                // Field 3 follows the same rule; on its first occurrence owner is null and the
                // parsed value is kept exactly as read.
                MediaTypeList.Builder subBuilder = null;
                if (owner != null) {
                  subBuilder = owner.f();
                }
                owner = input.v(MediaTypeList.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(owner);
                  owner = subBuilder.L();
                }

                break;
              }
              case 32: {

                // Booleans simply overwrite, so if field 4 or 5 appears twice the last value wins.
                enabled = input.l();
                break;
              }
              case 40: {

                hidden = input.l();
                break;
              }
              default: {
                // Any other tag goes to b0 together with unknownFields; a false result ends the
                // loop just as tag 0 does.
                if (!b0(input, unknownFields,
                                                 extensionRegistry, tag)) {
                  done = true;
                }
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
          // Runs on success and failure alike, so even a parse that throws leaves q set from the
          // unknown fields collected so far before X is called.
          q = unknownFields.d();
          X();
        }
      }
      private AppConfig(v3.x_2.b_2<?> builder) {
        super(builder);
      }
      private AppConfig() {
      }
      public static final v3.m_2.b_2
          getDescriptor() {
        return app.messages.ConfigProtos.appConfigDescriptor;
      }

      @Override
      protected v3.x_2.f_2
          U() {
        return app.messages.ConfigProtos.appConfigFieldAccessorTable
            .e(
                AppConfig.class, Builder.class);
      }

      private DualItemList settings;
      /**
       * Presence is tracked by null. hasSettings stays false until a value is set, while
       * getSettings returns the shared default instance rather than null. The same pattern holds
       * for limits and owner.
       */
      public boolean hasSettings() {
        return settings != null;
      }
      public DualItemList getSettings() {
        return settings == null ? DualItemList.getDefaultInstance() : settings;
      }

      private IntListMessage limits;
      public boolean hasLimits() {
        return limits != null;
      }
      public IntListMessage getLimits() {
        return limits == null ? IntListMessage.getDefaultInstance() : limits;
      }

      private MediaTypeList owner;
      public boolean hasOwner() {
        return owner != null;
      }
      public MediaTypeList getOwner() {
        return owner == null ? MediaTypeList.getDefaultInstance() : owner;
      }

      /**
       * Unlike the message fields, the flags have no presence check, so false and never-set cannot
       * be told apart.
       */
      private boolean enabled;
      public boolean isEnabled() {
        return enabled;
      }

      private boolean hidden;
      public boolean isHidden() {
        return hidden;
      }

      /**
       * Cache for q: -1 means not yet checked, 1 means known true and 0 means known false. Nothing
       * here can fail the check, so the first call stores 1 and every call returns true.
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
       * Writes set fields in ascending field number and skips null messages and false flags, so a
       * default instance writes only q. The skip conditions must match c exactly, or the computed
       * size disagrees with the bytes written.
       */
      @Override
      public void g(v3.k_2 output)
                          throws java.io.IOException {
        if (settings != null) {
          output.z0(1, getSettings());
        }
        if (limits != null) {
          output.z0(2, getLimits());
        }
        if (owner != null) {
          output.z0(3, getOwner());
        }
        if (enabled != false) {
          output.d0(4, enabled);
        }
        if (hidden != false) {
          output.d0(5, hidden);
        }
        q.g(output);
      }

      @Override
      public int c() {
        // p caches the size, with -1 meaning not yet computed. Once stored, the value is returned
        // for the rest of the object's life without recomputing.
        int size = p;
        if (size != -1) return size;

        size = 0;
        if (settings != null) {
          size += v3.k_2
            .D(1, getSettings());
        }
        if (limits != null) {
          size += v3.k_2
            .D(2, getLimits());
        }
        if (owner != null) {
          size += v3.k_2
            .D(3, getOwner());
        }
        if (enabled != false) {
          size += v3.k_2
            .d(4, enabled);
        }
        if (hidden != false) {
          size += v3.k_2
            .d(5, hidden);
        }
        size += q.c();
        p = size;
        return size;
      }

      @Override
      public final a1_2 h() {
        return q;
      }

      @Override
      public boolean equals(final Object obj) {
        if (obj == this) {
         return true;
        }
        // Arguments that are not an AppConfig are handed to the superclass instead of returning
        // false directly.
        if (!(obj instanceof AppConfig)) {
          return super.equals(obj);
        }
        AppConfig other = (AppConfig) obj;

        // Presence is compared before contents, so an unset field and a field set to its default
        // value are not equal.
        if (hasSettings() != other.hasSettings()) return false;
        if (hasSettings()) {
          if (!getSettings()
              .equals(other.getSettings())) return false;
        }
        if (hasLimits() != other.hasLimits()) return false;
        if (hasLimits()) {
          if (!getLimits()
              .equals(other.getLimits())) return false;
        }
        if (hasOwner() != other.hasOwner()) return false;
        if (hasOwner()) {
          if (!getOwner()
              .equals(other.getOwner())) return false;
        }
        if (isEnabled()
            != other.isEnabled()) return false;
        if (isHidden()
            != other.isHidden()) return false;
        if (!q.equals(other.q)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        // o caches the hash, with 0 meaning not computed. A hash that really comes out as 0 is
        // therefore recomputed on every call.
        if (o != 0) {
          return o;
        }
        // Starts from 41 and mixes in the descriptor. Each present field adds its field number
        // through 37 and its value through 53; for settings that means hash = 37*hash + 1, then
        // 53*hash + settings hash. The two flags are mixed in whether true or false.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasSettings()) {
          hash = (37 * hash) + 1;
          hash = (53 * hash) + getSettings().hashCode();
        }
        if (hasLimits()) {
          hash = (37 * hash) + 2;
          hash = (53 * hash) + getLimits().hashCode();
        }
        if (hasOwner()) {
          hash = (37 * hash) + 3;
          hash = (53 * hash) + getOwner().hashCode();
        }
        hash = (37 * hash) + 4;
        hash = (53 * hash) + v3.z_2.c(
            isEnabled());
        hash = (37 * hash) + 5;
        hash = (53 * hash) + v3.z_2.c(
            isHidden());
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
      }

      @Override
      public Builder j() {
        return newBuilder();
      }
      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
      }
      public static Builder newBuilder(AppConfig prototype) {
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
      }
      /**
       * The default instance yields an empty builder directly; any other instance is copied in
       * through mergeFrom.
       */
      @Override
      public Builder f() {
        return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder Z(
          v3.x_2.c_2 parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
      /**
       * Mutable counterpart of AppConfig: setters and merge methods change private fields and call
       * Z, and L copies them into a new AppConfig. Each message field has a plain value and a
       * nested-builder slot, and when the slot is null the plain value is what L uses.
       */
      public static final class Builder extends
          v3.x_2.b_2<
            Builder> implements
          
          v3.k0_2 {
        @Override
        protected v3.x_2.f_2
            T() {
          return app.messages.ConfigProtos.appConfigFieldAccessorTable
              .e(
                  AppConfig.class, Builder.class);
        }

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

        @Override
        public v3.m_2.b_2
            p() {
          return app.messages.ConfigProtos.appConfigDescriptor;
        }

        @Override
        public AppConfig e() {
          return AppConfig.getDefaultInstance();
        }

        /**
         * Builds like L but throws through v3.a_2.a_3.K when q reports false on the result; with
         * this message's q the check always passes.
         */
        @Override
        public AppConfig d() {
          AppConfig result = L();
          if (!result.q()) {
            throw v3.a_2.a_3
              .K(result);
          }
          return result;
        }

        @Override
        public AppConfig L() {
          AppConfig result = new AppConfig(this);
          // The stored reference is assigned straight to the result, so the builder and the new
          // message share the same nested object.
          result.settings = settingsBuilder == null
              ? settings : settingsBuilder.b();
          result.limits = limitsBuilder == null
              ? limits : limitsBuilder.b();
          result.owner = ownerBuilder == null
              ? owner : ownerBuilder.b();
          result.enabled = enabled;
          result.hidden = hidden;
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
          // Same-type arguments take the typed field-by-field merge below; anything else goes to
          // the superclass merge.
          if (other instanceof AppConfig) {
            return mergeFrom((AppConfig)other);
          } else {
            super.D(other);
            return this;
          }
        }

        public Builder mergeFrom(AppConfig other) {
          // Merging the shared default instance is a no-op, checked by identity. Present message
          // fields are merged rather than replaced, and flags are copied only when true, so a
          // merge never clears a flag this builder already has set.
          if (other == AppConfig.getDefaultInstance()) return this;
          if (other.hasSettings()) {
            mergeSettings(other.getSettings());
          }
          if (other.hasLimits()) {
            mergeLimits(other.getLimits());
          }
          if (other.hasOwner()) {
            mergeOwner(other.getOwner());
          }
          if (other.isEnabled() != false) {
            setEnabled(other.isEnabled());
          }
          if (other.isHidden() != false) {
            setHidden(other.isHidden());
          }
          this.J(other.q);
          Z();
          return this;
        }

        @Override
        public Builder r0(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws java.io.IOException {
          // Parses a whole AppConfig through PARSER and merges it into this builder. On a parse
          // error, the message returned by e.a() is still merged in the finally block if it is not
          // null, and only then is e.l() thrown.
          AppConfig parsedMessage = null;
          try {
            parsedMessage = PARSER.b(input, extensionRegistry);
          } catch (v3.a0_2 e) {
            parsedMessage = (AppConfig) e.a();
            throw e.l();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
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

        private DualItemList settings;
        private v3.s0_2<
          DualItemList, DualItemList.Builder, Object> settingsBuilder;

        /**
         * With no nested builder, an existing value is combined with value through a temporary
         * builder, for example newBuilder(settings).mergeFrom(value).L(). A null current value
         * simply adopts value.
         */
        public Builder mergeSettings(DualItemList value) {
          if (settingsBuilder == null) {
            if (settings != null) {
              settings = DualItemList.newBuilder(settings).mergeFrom(value).L();
            } else {
              settings = value;
            }
            Z();
          } else {
            settingsBuilder.e(value);
          }

          return this;
        }

        private IntListMessage limits;
        private v3.s0_2<
          IntListMessage, IntListMessage.Builder, Object> limitsBuilder;

        /**
         * Same scheme as mergeSettings, but the combining step goes through mergeFromIntList.
         */
        public Builder mergeLimits(IntListMessage value) {
          if (limitsBuilder == null) {
            if (limits != null) {
              limits = IntListMessage.newBuilder(limits).mergeFromIntList(value).L();
            } else {
              limits = value;
            }
            Z();
          } else {
            limitsBuilder.e(value);
          }

          return this;
        }

        private MediaTypeList owner;
        private v3.s0_2<
          MediaTypeList, MediaTypeList.Builder, Object> ownerBuilder;

        /**
         * Replaces owner rather than merging it; the null check applies only on the path with no
         * nested builder.
         */
        public Builder setOwner(MediaTypeList value) {
          if (ownerBuilder == null) {
            Objects.requireNonNull(value);
            owner = value;
            Z();
          } else {
            ownerBuilder.g(value);
          }

          return this;
        }

        public Builder mergeOwner(MediaTypeList value) {
          if (ownerBuilder == null) {
            if (owner != null) {
              owner = MediaTypeList.newBuilder(owner).mergeFrom(value).L();
            } else {
              owner = value;
            }
            Z();
          } else {
            ownerBuilder.e(value);
          }

          return this;
        }

        private boolean enabled;

        /**
         * Flag setters call Z every time, even when the value is unchanged.
         */
        public Builder setEnabled(boolean value) {

          enabled = value;
          Z();
          return this;
        }

        private boolean hidden;

        public Builder setHidden(boolean value) {

          hidden = value;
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

      }

      /**
       * Built with the private no-argument constructor, so all three message fields are null and
       * both flags are false; f, newBuilder and the builder's e all start from it.
       */
      private static final AppConfig DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new AppConfig();
      }

      public static AppConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Every parse goes through the stream constructor, and parser() and o both return this one
       * shared instance.
       */
      private static final v3.m0_2<AppConfig>
          PARSER = new v3.c_2<AppConfig>() {
        @Override
        public AppConfig b(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
          return new AppConfig(input, extensionRegistry);
        }
      };

      public static v3.m0_2<AppConfig> parser() {
        return PARSER;
      }

      @Override
      public v3.m0_2<AppConfig> o() {
        return PARSER;
      }

      @Override
      public AppConfig e() {
        return DEFAULT_INSTANCE;
      }

}
