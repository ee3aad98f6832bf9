/*
 * Defines an eight-state protobuf enum, named from InitStatus through WriteFileError, together
 * with the file descriptor it is resolved against. When the class initializes, the static block
 * parses the embedded descriptor data and the assigner callback stores the root in descriptor.
 * getDescriptor then takes the enum's type as the first enum type of that root, and
 * getValueDescriptor picks the entry at each constant's index. Wire numbers become constants
 * through valueOf(int), which forNumber and the EnumLiteMap both delegate to, with null for
 * unknown numbers. valueOf(EnumValueDescriptor) type-checks its argument and indexes the cached
 * VALUES array.
 */
package SocketMsg;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class FileTransStatusProb {
    private FileTransStatusProb() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public enum FILE_TRANS_STATUS
            implements ProtocolMessageEnum {

        /**
         * The first argument is the position in the descriptor's value list and the second is the
         * wire number; both equal the declaration order, from 0 to 7.
         */
        InitStatus(0, 0),
        WaitForCheckTrust(1, 1),
        WaitForReply(2, 2),
        Translating(3, 3),
        TranslateErr(4, 4),
        TranslateFin(5, 5),
        CancleByUser(6, 6),
        WriteFileError(7, 7),;

        /**
         * Integer forms of each wire number for code that holds a raw int; each one must match the
         * second constructor argument of its entry, for example WriteFileError has 7.
         */
        public static final int CancleByUser_VALUE = 6;
        public static final int InitStatus_VALUE = 0;
        public static final int TranslateErr_VALUE = 4;
        public static final int TranslateFin_VALUE = 5;
        public static final int Translating_VALUE = 3;
        public static final int WaitForCheckTrust_VALUE = 1;
        public static final int WaitForReply_VALUE = 2;
        public static final int WriteFileError_VALUE = 7;

        @Override
        public final int getNumber() {
            return this.value;
        }


        /**
         * Maps wire numbers 0 to 7 to their constants; any other value, such as 8 received from a
         * peer that knows more states, gives null rather than an exception.
         */
        public static FILE_TRANS_STATUS valueOf(int number) {
            switch (number) {
                default:
                    return null;
                case 0:
                    return InitStatus;
                case 1:
                    return WaitForCheckTrust;
                case 2:
                    return WaitForReply;
                case 3:
                    return Translating;
                case 4:
                    return TranslateErr;
                case 5:
                    return TranslateFin;
                case 6:
                    return CancleByUser;
                case 7:
                    return WriteFileError;
            }
        }

        /**
         * Same lookup as valueOf(int), null on unknown numbers included; both names reach the one
         * switch.
         */
        public static FILE_TRANS_STATUS forNumber(int number) {
            return valueOf(number);
        }

        public static Internal.EnumLiteMap<FILE_TRANS_STATUS> internalGetValueMap() {
            return internalValueMap;
        }


        /**
         * Lookup object returned by internalGetValueMap; it forwards to valueOf(int), so unknown
         * numbers give null here too.
         */
        private static Internal.EnumLiteMap<FILE_TRANS_STATUS> internalValueMap = new Internal.EnumLiteMap<FILE_TRANS_STATUS>() {
            @Override
            public FILE_TRANS_STATUS findValueByNumber(int number) {
                return FILE_TRANS_STATUS.valueOf(number);
            }
        };


        /**
         * Reads the entry at this constant's index, so the order of the constants must match the
         * order of values in the descriptor.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }


        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }


        public static final Descriptors.EnumDescriptor getDescriptor() {
            // This holder declares only this enum, so its type is the first enum type of the file
            // descriptor.
            return FileTransStatusProb.getDescriptor().getEnumTypes().get(0);
        }


        /**
         * values() clones on every call; holding one copy lets valueOf(EnumValueDescriptor) index
         * without allocating.
         */
        private static final FILE_TRANS_STATUS[] VALUES = values();

        /**
         * Throws IllegalArgumentException when the descriptor belongs to another enum type;
         * otherwise its index selects the constant, for example index 3 gives Translating.
         */
        public static FILE_TRANS_STATUS valueOf(Descriptors.EnumValueDescriptor valueDescriptor) {
            if (valueDescriptor.getType() != getDescriptor())
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            return VALUES[valueDescriptor.getIndex()];
        }


        private final int index;


        private final int value;

        private FILE_TRANS_STATUS(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }


    /**
     * Written by the assigner callback in the static block during class initialization;
     * getDescriptor returns it unchanged.
     */
    static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized descriptor data, split across concatenated literals, that
        // internalBuildGeneratedFileFrom parses into this class's file descriptor.
        String[] descriptorData = {
            "\n#SocketMsg/FileTransStatusProb.proto\022\tS" +
            "ocketMsg*\247\001\n\021FILE_TRANS_STATUS\022\016\n\nInitSt" +
            "atus\020\000\022\025\n\021WaitForCheckTrust\020\001\022\020\n\014WaitFor" +
            "Reply\020\002\022\017\n\013Translating\020\003\022\020\n\014TranslateErr" +
            "\020\004\022\020\n\014TranslateFin\020\005\022\020\n\014CancleByUser\020\006\022\022" +
            "\n\016WriteFileError\020\007B\025B\023FileTransStatusPro" +
            "b"
        };
        // Parses descriptorData with no dependency descriptors. The callback stores the root in
        // descriptor and returns null, so no extension registry is supplied.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{}, new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {

                descriptor = root;
                return null;
            }
        });
    }
}
