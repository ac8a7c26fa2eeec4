/*
 * Defines a protobuf-lite message whose only declared field is the int version_, with a builder
 * that adds no setters of its own. Class initialization creates and registers DEFAULT_INSTANCE,
 * which getDefaultInstance returns and parseFrom uses as its template. The protobuf runtime
 * reaches instance, builder, message-info and parser creation through dynamicMethod.
 */
package crypto.keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;
import strings.StringTable;

public final class KeyVersion extends
        GeneratedMessageLite<
                KeyVersion, KeyVersion.KeyVersionBuilder> implements
        MessageLiteOrBuilder {

    /**
     * Field number for the "version" field.
     */
    public static final int VERSION_FIELD_NUMBER = 0;
    private static final KeyVersion DEFAULT_INSTANCE;

    static {
        // Runs before DEFAULT_INSTANCE is created and registered, so StringTable has been set up
        // for this class before dynamicMethod calls StringTable.get.
        StringTable.init(KeyVersion.class, 522);
        DEFAULT_INSTANCE = new KeyVersion();
        GeneratedMessageLite.registerDefaultInstance(
                KeyVersion.class, DEFAULT_INSTANCE);
    }

    private int version_;

    private KeyVersion() {
    }

    /**
     * Returns the default instance of the message.
     */
    public static KeyVersion getDefaultInstance() {
        // Returns the same shared instance on every call rather than a new message; its version_
        // holds the Java default of 0.
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses a message of this type from the input
     * {@code data} using the given
     * {@code extensionRegistry}.
     */
    public static KeyVersion parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Parsing builds a new message from the bytes with the default instance as template and
        // throws InvalidProtocolBufferException when they are malformed.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE,
                data,
                extensionRegistry);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyVersion();
            }
            case NEW_BUILDER: {
                return new KeyVersionBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                // A single StringTable entry is passed, with an empty info string, to
                // newMessageInfo for the runtime's field mapping.
                Object[] objects = new Object[]{StringTable.get(497)};
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field plus the second check under the class lock ensure only one
                // parser is published, even when threads race on first use.
                Parser<KeyVersion> parser = PARSER;
                if (parser == null) {
                    synchronized (KeyVersion.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always answers initialized, so the runtime's initialization check passes and the
                // matching set hook below can ignore its argument.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private volatile static Parser<KeyVersion> PARSER;

    public static final class KeyVersionBuilder extends
            GeneratedMessageLite.Builder<
                    KeyVersion, KeyVersionBuilder> implements
            MessageLiteOrBuilder {
        private KeyVersionBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
