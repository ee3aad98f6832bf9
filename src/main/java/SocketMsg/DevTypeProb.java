/*
 * Defines the DevType protobuf enum and the file descriptor it is read from. A static initializer
 * builds that descriptor from an embedded serialized definition and stores it through a callback.
 * The enum reaches its own descriptor as entry 0 of the file's enum types. Each constant keeps two
 * numbers: its declaration index, used against descriptors, and its wire number, used by getNumber
 * and valueOf(int).
 */
package SocketMsg;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class DevTypeProb
{
    public static enum DevType
        implements ProtocolMessageEnum
    {

        /**
         * The first argument is the declaration index and the second the wire number. They diverge
         * at DevAndroid, which has index 2 but number 3, because number 2 is skipped.
         */
        DevPC(0, 0),
        Devios(1, 1),
        DevAndroid(2, 3),
        DevUI(3, 4),
        DevShell(4, 5),
        DevMacOS(5, 6),
        DevLinux(6, 7),
        DevWP(7, 8),
        DeviPad(8, 9),
        /**
         * DevUnknow has index 9 but number 1000, so wire numbers must never be used as array
         * positions.
         */
        DevUnknow(9, 1000);

        public static final int DevAndroid_VALUE = 3;
        public static final int DevLinux_VALUE = 7;
        public static final int DevMacOS_VALUE = 6;
        public static final int DevPC_VALUE = 0;
        public static final int DevShell_VALUE = 5;
        public static final int DevUI_VALUE = 4;
        public static final int DevUnknow_VALUE = 1000;
        public static final int DevWP_VALUE = 8;
        public static final int DeviPad_VALUE = 9;
        public static final int Devios_VALUE = 1;
        /**
         * Lookup object returned by internalGetValueMap; it only forwards to valueOf(int), so
         * unknown numbers give null.
         */
        private static Internal.EnumLiteMap<DevType> internalValueMap = new Internal.EnumLiteMap<DevType>() {

            @Override
            public DevType findValueByNumber(int i)
            {
                return DevType.valueOf(i);
            }

        };
        /**
         * Cached values() in declaration order, indexed by descriptor index in
         * valueOf(EnumValueDescriptor).
         */
        private static final DevType VALUES[] = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber()
        {
            return value;
        }

        /**
         * Maps wire numbers, not indexes: 3 gives DevAndroid, while 2, 10 or any other unlisted
         * number falls to default and returns null.
         */
        public static DevType valueOf(int i)
        {
            switch(i)
            {
            default:
                return null;

            case 0:
                return DevPC;

            case 1:
                return Devios;

            case 3:
                return DevAndroid;

            case 4:
                return DevUI;

            case 5:
                return DevShell;

            case 6:
                return DevMacOS;

            case 7:
                return DevLinux;

            case 8:
                return DevWP;

            case 9:
                return DeviPad;

            case 1000: 
                return DevUnknow;
            }
        }

        /**
         * Same lookup as valueOf(int), including the null result for unmapped numbers.
         */
        public static DevType forNumber(int i)
        {
            return valueOf(i);
        }

        public static Internal.EnumLiteMap<DevType> internalGetValueMap()
        {
            return internalValueMap;
        }

        /**
         * Uses index, not value, so DevUnknow fetches entry 9 of the value list even though its
         * number is 1000.
         */
        public final Descriptors.EnumValueDescriptor getValueDescriptor()
        {
            return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor getDescriptorForType()
        {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor()
        {
            return (Descriptors.EnumDescriptor)DevTypeProb.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Rejects a value descriptor from any other enum type, then maps its index straight into
         * VALUES. This only works while the constants stay declared in the same order the
         * descriptor lists them.
         */
        public static DevType valueOf(Descriptors.EnumValueDescriptor valueDescriptor)
        {
            if(valueDescriptor.getType() != getDescriptor())
            {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else
            {
                return VALUES[valueDescriptor.getIndex()];
            }
        }

        private DevType(int index, int value)
        {
            this.index = index;
            this.value = value;
        }
    }


    /**
     * Private constructor: the class is only a holder for static members.
     */
    private DevTypeProb()
    {
    }

    public static void registerAllExtensions(ExtensionRegistry registry)
    {
    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }

    static Descriptors.FileDescriptor descriptor;

    // The descriptor field is assigned by the callback passed here
    static
    {
        // Builds the file descriptor from the serialized definition with an empty dependency
        // array, then hands it to the assigner below.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] {
            "\n\033SocketMsg/DevTypeProb.proto\022\tSocketMsg" +
            "*\215\001\n\007DevType\022\t\n\005DevPC\020\000\022\n\n\006Devios\020\001\022\016\n\nD" +
            "evAndroid\020\003\022\t\n\005DevUI\020\004\022\014\n\010DevShell\020\005\022\014\n\010" +
            "DevMacOS\020\006\022\014\n\010DevLinux\020\007\022\t\n\005DevWP\020\010\022\013\n\007D" +
            "eviPad\020\t\022\016\n\tDevUnknow\020\350\007B\rB\013DevTypeProb"
        }, new Descriptors.FileDescriptor[0], new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor filedescriptor)
            {
                DevTypeProb.descriptor = filedescriptor;
                return null;
            }

        });
    }

}
