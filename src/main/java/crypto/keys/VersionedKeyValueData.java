/*
 * Defines a protobuf-lite message holding a ByteString key value and an int version, exposed
 * through getKeyValue and getVersion and mutable only via VersionedKeyValueDataBuilder. During
 * class initialization a shared DEFAULT_INSTANCE is created and registered, and parseFrom,
 * newBuilder and the lazily built parser all begin from it. The runtime routes instance, builder,
 * message-info and parser requests through dynamicMethod. Each builder setter copies the working
 * instance, calls the private setter and returns the builder so calls chain.
 */
package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import strings.StringTable;

public final class VersionedKeyValueData extends
        GeneratedMessageLite<
                VersionedKeyValueData, VersionedKeyValueData.VersionedKeyValueDataBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Field number for the "key_value" field.
     */
    public static final int KEY_VALUE_FIELD_NUMBER = 0;
    private static final VersionedKeyValueData DEFAULT_INSTANCE;

    static {
        // Runs ahead of creating and registering DEFAULT_INSTANCE, so StringTable has been
        // initialized for this class by the time dynamicMethod calls StringTable.get.
        StringTable.init(VersionedKeyValueData.class, 343);
        DEFAULT_INSTANCE = new VersionedKeyValueData();
        GeneratedMessageLite.registerDefaultInstance(
                VersionedKeyValueData.class, DEFAULT_INSTANCE);
    }

    /**
     * Field number for the "version" field.
     */
    public static final int VERSION_FIELD_NUMBER = 0;
    private ByteString keyValue_;
    private int version_;

    private VersionedKeyValueData() {
        // Initializing to ByteString.EMPTY keeps getKeyValue from returning null on a fresh or
        // default message.
        keyValue_ = ByteString.EMPTY;
    }

    /**
     * Parses a message of this type from the input
     * {@code data} using the given
     * {@code extensionRegistry}.
     */
    public static VersionedKeyValueData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The runtime parses into a new message typed by DEFAULT_INSTANCE and throws
        // InvalidProtocolBufferException when the bytes are not a valid encoding.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }

    /**
     * Creates a new builder.
     */
    public static VersionedKeyValueDataBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setKeyValue(ByteString value) {
        // getClass() throws NullPointerException for a null argument, so null never reaches
        // keyValue_ and the previous bytes remain.
        value.getClass();
        keyValue_ = value;
    }

    private void setVersion(int value) {
        // Stores the int unchanged; 0, negative and maximum values are all accepted.
        version_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedKeyValueData();
            }
            case NEW_BUILDER: {
                return new VersionedKeyValueDataBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // The pair of StringTable entries and an empty info string go to newMessageInfo,
                // which the runtime uses to read and write the fields.
                Object[] objects = new Object[]{StringTable.get(3440), StringTable.get(3441)};
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<VersionedKeyValueData> parser = PARSER;
                // The unlocked volatile read is the fast path; rechecking inside the class lock
                // stops racing threads from each creating and publishing a parser.
                if (parser == null) {
                    synchronized (VersionedKeyValueData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<VersionedKeyValueData>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returning 1 unconditionally means the runtime's initialization check always
                // passes for this message.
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

    private volatile static Parser<VersionedKeyValueData> PARSER;

    public static final class VersionedKeyValueDataBuilder extends
            GeneratedMessageLite.Builder<
                    VersionedKeyValueData, VersionedKeyValueDataBuilder> implements
            MessageLiteOrBuilder {
        // Construct using crypto.keys.VersionedKeyValueData.newBuilder()
        private VersionedKeyValueDataBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Sets the key value.
         */
        public VersionedKeyValueDataBuilder setKeyValue(ByteString value) {
            // Copying before the write keeps the shared DEFAULT_INSTANCE and any message already
            // returned by build() unchanged.
            copyOnWrite();
            instance.setKeyValue(value);
            return this;
        }

        public VersionedKeyValueDataBuilder setVersion(int value) {
            // For example, setVersion(7) after setKeyValue(bytes) edits the same copied instance,
            // so both values end up in the next built message.
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

    }
}
