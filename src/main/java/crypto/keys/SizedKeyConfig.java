/*
 * Defines a protobuf-lite message holding an integer key size, exposed by getKeySize and changed
 * only through SizedKeyConfigBuilder. A single DEFAULT_INSTANCE, built and registered during class
 * initialization, is the starting point for parseFrom, newBuilder and the shared parser. The
 * runtime drives creation of instances, builders, message info and the parser through
 * dynamicMethod. The builder's setKeySize copies its working instance before calling the private
 * setter, leaving built messages and the default untouched.
 */
package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import strings.StringTable;

public final class SizedKeyConfig extends
        GeneratedMessageLite<
                SizedKeyConfig, SizedKeyConfig.SizedKeyConfigBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Field number for the "key_size" field.
     */
    public static final int KEY_SIZE_FIELD_NUMBER = 0;
    /**
     * Field number for the "version" field.
     */
    public static final int VERSION_FIELD_NUMBER = 0;
    private static final SizedKeyConfig DEFAULT_INSTANCE;

    static {
        // Placed before DEFAULT_INSTANCE is constructed and registered, so the StringTable setup
        // for this class is done before dynamicMethod asks StringTable.get for entries.
        StringTable.init(SizedKeyConfig.class, 464);
        DEFAULT_INSTANCE = new SizedKeyConfig();
        GeneratedMessageLite.registerDefaultInstance(
                SizedKeyConfig.class, DEFAULT_INSTANCE);
    }

    private int keySize_;
    private int version_;

    private SizedKeyConfig() {
    }

    /**
     * Creates a new builder.
     */
    public static SizedKeyConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parses a message of this type from the input
     * {@code data} using the given
     * {@code extensionRegistry}.
     */
    public static SizedKeyConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // DEFAULT_INSTANCE only tells the runtime which type to build; bad bytes surface as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }

    /**
     * Kept private so the key size can change only on the builder's copied instance, never on a
     * message already handed out.
     */
    private void setKeySize(int value) {

        keySize_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SizedKeyConfig();
            }
            case NEW_BUILDER: {
                return new SizedKeyConfigBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Two StringTable entries and an empty info string are handed to newMessageInfo,
                // from which the runtime derives how to read and write the fields.
                Object[] objects = new Object[]{StringTable.get(3420), StringTable.get(3421)};
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<SizedKeyConfig> parser = PARSER;
                // The fast path reads the volatile field without locking; the recheck inside the
                // synchronized block keeps two threads from each installing a parser.
                if (parser == null) {
                    synchronized (SizedKeyConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<SizedKeyConfig>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reporting initialized unconditionally means parsing and building never fail the
                // runtime's initialization check.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public int getKeySize() {
        return keySize_;
    }

    private volatile static Parser<SizedKeyConfig> PARSER;

    public static final class SizedKeyConfigBuilder extends
            GeneratedMessageLite.Builder<
                    SizedKeyConfig, SizedKeyConfigBuilder> implements
            MessageLiteOrBuilder {
        // Construct using crypto.keys.SizedKeyConfig.newBuilder()
        private SizedKeyConfigBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Sets the key size.
         */
        public SizedKeyConfigBuilder setKeySize(int value) {
            // Copying first is what keeps DEFAULT_INSTANCE, shared by every builder, from being
            // changed by this write.
            copyOnWrite();
            instance.setKeySize(value);
            return this;
        }
    }
}
