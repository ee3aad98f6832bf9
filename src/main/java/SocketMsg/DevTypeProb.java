package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.ao;
import com.a.a.az;

public final class DevTypeProb
{
    public static enum DevType
        implements az
    {

        DevPC(0, 0),
        Devios(1, 1),
        DevAndroid(2, 3),
        DevUI(3, 4),
        DevShell(4, 5),
        DevMacOS(5, 6),
        DevLinux(6, 7),
        DevWP(7, 8),
        DeviPad(8, 9),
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
        private static ao.b<DevType> internalValueMap = new ao.b<DevType>() {

            @Override
            public DevType findValueByNumber(int i)
            {
                return DevType.valueOf(i);
            }

        };
        private static final DevType VALUES[] = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber()
        {
            return value;
        }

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

        public static ao.b<DevType> internalGetValueMap()
        {
            return internalValueMap;
        }

        public final af.e getValueDescriptor()
        {
            return (af.e)getDescriptor().e().get(index);
        }

        public final af.d getDescriptorForType()
        {
            return getDescriptor();
        }

        public static final af.d getDescriptor()
        {
            return (af.d)DevTypeProb.getDescriptor().e().get(0);
        }

        public static DevType valueOf(af.e valueDescriptor)
        {
            if(valueDescriptor.f() != getDescriptor())
            {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else
            {
                return VALUES[valueDescriptor.a()];
            }
        }

        private DevType(int index, int value)
        {
            this.index = index;
            this.value = value;
        }
    }


    private DevTypeProb()
    {
    }

    public static void registerAllExtensions(ai registry)
    {
    }

    public static af.g getDescriptor()
    {
        return descriptor;
    }

    static af.g descriptor;

    // The descriptor field is assigned by the callback passed here
    static
    {
        af.g.a(new String[] {
            ""
        }, new af.g[0], new af.g.a() {

            @Override
            public ai assignDescriptors(af.g filedescriptor)
            {
                DevTypeProb.descriptor = filedescriptor;
                return null;
            }

        });
    }

}
