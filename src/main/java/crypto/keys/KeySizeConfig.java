/*
 * Defines a protobuf-lite message that carries an integer key size, read through getKeySize and
 * set only through the nested builder. Class initialization creates one shared DEFAULT_INSTANCE
 * and registers it with the runtime. parseFrom, newBuilder and the lazily made parser all start
 * from that instance. The protobuf runtime calls dynamicMethod to get new instances, builders, the
 * message info and the parser, so that switch decides how parsing and building behave.
 */
package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import strings.StringTable;

public final class KeySizeConfig extends
        GeneratedMessageLite<
                KeySizeConfig, KeySizeConfig.KeySizeConfigBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Field number for the "key_size" field.
     */
    public static final int KEY_SIZE_FIELD_NUMBER = 0;
    /**
     * Field number for the "version" field.
     */
    public static final int VERSION_FIELD_NUMBER = 0;
    private static final KeySizeConfig DEFAULT_INSTANCE;

    static {
        // Called first during class initialization, ahead of creating and registering
        // DEFAULT_INSTANCE, so it has already run when dynamicMethod later reads StringTable.get
        // for this class.
        StringTable.init(KeySizeConfig.class, 466);
        DEFAULT_INSTANCE = new KeySizeConfig();
        GeneratedMessageLite.registerDefaultInstance(
                KeySizeConfig.class, DEFAULT_INSTANCE);
    }

    private int keySize_;
    private int version_;

    private KeySizeConfig() {
    }

    /**
     * Parses a message of this type from the input
     * {@code data} using the given
     * {@code extensionRegistry}.
     */
    public static KeySizeConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The default instance serves only as the type template; the runtime builds a fresh
        // message from the bytes and throws InvalidProtocolBufferException on malformed input.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }

    /**
     * Creates a new builder.
     */
    public static KeySizeConfigBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private void setKeySize(int value) {

        keySize_ = value;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeySizeConfig();
            }
            case NEW_BUILDER: {
                return new KeySizeConfigBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // The two StringTable entries go with an empty info string to newMessageInfo,
                // which the runtime uses to describe this message's fields for parsing and
                // serializing.
                Object[] objects = new Object[]{StringTable.get(2244), StringTable.get(2245)};
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<KeySizeConfig> parser = PARSER;
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-read inside the lock stops two racing threads from each creating one.
                if (parser == null) {
                    synchronized (KeySizeConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<KeySizeConfig>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // The message always reports itself initialized, so the runtime's check passes and
                // the set hook below has nothing to record.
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

    private volatile static Parser<KeySizeConfig> PARSER;

    public static final class KeySizeConfigBuilder extends
            GeneratedMessageLite.Builder<
                    KeySizeConfig, KeySizeConfigBuilder> implements
            MessageLiteOrBuilder {
        // Construct using crypto.keys.KeySizeConfig.newBuilder()
        private KeySizeConfigBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Sets the key size.
         */
        public KeySizeConfigBuilder setKeySize(int value) {
            // copyOnWrite gives the builder its own mutable copy before the write, so messages
            // already built from it are not altered.
            copyOnWrite();
            instance.setKeySize(value);
            return this;
        }
    }
}
