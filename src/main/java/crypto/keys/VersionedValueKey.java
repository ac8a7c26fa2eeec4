/*
 * Defines a protobuf-lite message with a ByteString key value and an int version, read through
 * getKeyValue and getVersion and written only through VersionedValueKeyBuilder. Class
 * initialization builds and registers one shared DEFAULT_INSTANCE that parseFrom, newBuilder and
 * the lazily created parser all start from. The protobuf runtime obtains instances, builders,
 * message info and the parser by calling dynamicMethod. Builder setters copy the working instance
 * before delegating to the private setters and return the builder for chaining.
 */
package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import strings.StringTable;

public final class VersionedValueKey extends
        GeneratedMessageLite<
                VersionedValueKey, VersionedValueKey.VersionedValueKeyBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Field number for the "key_value" field.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    private static final VersionedValueKey DEFAULT_INSTANCE;

    static {
        // Called before DEFAULT_INSTANCE is created and registered, so the StringTable setup for
        // this class precedes any StringTable.get call in dynamicMethod.
        StringTable.init(VersionedValueKey.class, 342);
        DEFAULT_INSTANCE = new VersionedValueKey();
        GeneratedMessageLite.registerDefaultInstance(
                VersionedValueKey.class, DEFAULT_INSTANCE);
    }

    /**
     * Field number for the "version" field.
     */
    public static final int VERSION_FIELD_NUMBER = 0;
    private ByteString keyValue_;
    private int version_;

    private VersionedValueKey() {
        // With ByteString.EMPTY as the start value, a fresh or default message yields empty bytes
        // from getKeyValue rather than null.
        keyValue_ = ByteString.EMPTY;
    }

    /**
     * Parses a message of this type from the input
     * {@code data} using the given
     * {@code extensionRegistry}.
     */
    public static VersionedValueKey parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // DEFAULT_INSTANCE gives the runtime the message type; invalid bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }

    /**
     * Creates a new builder.
     */
    public static VersionedValueKeyBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setKeyValue(ByteString value) {
        // A null argument makes getClass() throw NullPointerException before assignment, so
        // keyValue_ keeps its old non-null bytes.
        value.getClass();
        keyValue_ = value;
    }

    private void setVersion(int value) {
        // No range check: any int, including 0 or a negative number, is kept as given.
        version_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedValueKey();
            }
            case NEW_BUILDER: {
                return new VersionedValueKeyBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // Two StringTable entries and an empty info string are given to newMessageInfo,
                // which the runtime relies on to encode and decode the fields.
                Object[] objects = new Object[]{StringTable.get(3322), StringTable.get(3323)};
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VersionedValueKey> parser = PARSER;
                // Once PARSER is set the lock is skipped; the second null check inside the lock
                // ensures only one parser is ever published.
                if (parser == null) {
                    synchronized (VersionedValueKey.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<VersionedValueKey>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized, so the runtime's required-field check cannot fail
                // for this message.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the key value.
     */
    public ByteString getKeyValue() {
        return keyValue_;
    }

    /**
     * Returns the version.
     */
    public int getVersion() {
        return version_;
    }

    private volatile static Parser<VersionedValueKey> PARSER;

    public static final class VersionedValueKeyBuilder extends
            GeneratedMessageLite.Builder<
                    VersionedValueKey, VersionedValueKeyBuilder> implements
            MessageLiteOrBuilder {
        // Construct using crypto.keys.VersionedValueKey.newBuilder()
        private VersionedValueKeyBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Sets the key value.
         */
        public VersionedValueKeyBuilder setKeyValue(ByteString value) {
            // copyOnWrite gives the builder a private copy before mutating, so built messages and
            // the shared default stay as they were.
            copyOnWrite();
            instance.setKeyValue(value);
            return this;
        }

        public VersionedValueKeyBuilder setVersion(int value) {
            // Returns this builder, so newBuilder().setKeyValue(bytes).setVersion(2) writes both
            // fields into one copied instance.
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

    }
}
