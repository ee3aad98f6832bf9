/*
 * Defines a two-value protobuf enum for the answer to a file-transfer request, AgreeTrans (0) or
 * RefuseTrans (1), together with the file descriptor it belongs to. A static initializer parses
 * the embedded descriptor data when the class is initialized and stores the root in descriptor.
 * The enum's getDescriptor then takes the first enum type from that root, and getValueDescriptor
 * indexes into its values by each constant's index. Number lookups (valueOf(int), forNumber, the
 * EnumLiteMap) all pass through one switch that returns null for unknown numbers.
 * valueOf(EnumValueDescriptor) checks the type first and then indexes the cached VALUES array.
 */
package SocketMsg;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class FileTransRetProb {
    private FileTransRetProb() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public enum FileTransRet
            implements ProtocolMessageEnum {

        /**
         * Each constant carries (index, value): index is its position in the descriptor's value
         * list, and value is the wire number that getNumber returns; here the two coincide.
         */
        AgreeTrans(0, 0),

        RefuseTrans(1, 1),;

        public static final int AgreeTrans_VALUE = 0;
        public static final int RefuseTrans_VALUE = 1;

        @Override
        public final int getNumber() {
            return this.value;
        }


        /**
         * Maps a wire number to its constant. Any number other than 0 or 1 (for example 2) yields
         * null rather than an exception, so callers must check for null.
         */
        public static FileTransRet valueOf(int number) {
            switch (number) {
                default:
                    return null;
                case 0:
                    return AgreeTrans;
                case 1:
                    return RefuseTrans;
            }
        }

        public static FileTransRet forNumber(int number) {
            return valueOf(number);
        }

        public static Internal.EnumLiteMap<FileTransRet> internalGetValueMap() {
            return internalValueMap;
        }


        /**
         * Number-to-constant map exposed through internalGetValueMap; it defers to valueOf(int),
         * so it also returns null for unknown numbers.
         */
        private static Internal.EnumLiteMap<FileTransRet> internalValueMap = new Internal.EnumLiteMap<FileTransRet>() {
            @Override
            public FileTransRet findValueByNumber(int number) {
                return FileTransRet.valueOf(number);
            }
        };


        /**
         * Needs descriptor to have been set by the static block, and needs index to match this
         * constant's position in the descriptor's value list.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }


        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }


        public static final Descriptors.EnumDescriptor getDescriptor() {
            // Takes the first enum type of the file descriptor; this holder class declares only
            // this one enum.
            return FileTransRetProb.getDescriptor().getEnumTypes().get(0);
        }


        /**
         * values() returns a new array on each call; caching it once keeps the descriptor-based
         * lookup below from allocating.
         */
        private static final FileTransRet[] VALUES = values();

        /**
         * Rejects descriptors from any other enum type by identity comparison, then indexes
         * VALUES. For example, a descriptor with index 1 returns VALUES[1], RefuseTrans.
         */
        public static FileTransRet valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() != getDescriptor())
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            return VALUES[valueDescriptor.getIndex()];
        }


        private final int index;


        private final int value;

        private FileTransRet(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }


    /**
     * Set by the assigner callback in the static block during class initialization; the enum's
     * descriptor methods all read it through getDescriptor.
     */
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {
            "\n SocketMsg/FileTransRetProb.proto\022\tSock" +
            "etMsg*/\n\014FileTransRet\022\016\n\nAgreeTrans\020\000\022\017\n" +
            "\013RefuseTrans\020\001B\022B\020FileTransRetProb"
        };
        // Builds the file descriptor with no dependency descriptors. The callback records the root
        // and returns null, so no extension registry is supplied.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {

                descriptor = root;
                return null;
            }
        });
    }
}
