package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.ao;
import com.a.a.az;

public final class FileTransRetProb {
    private FileTransRetProb() {
    }

    public static void registerAllExtensions(ai registry) {
    }

    public enum FileTransRet
            implements az {

        AgreeTrans(0, 0),

        RefuseTrans(1, 1),;

        public static final int AgreeTrans_VALUE = 0;
        public static final int RefuseTrans_VALUE = 1;

        @Override
        public final int getNumber() {
            return this.value;
        }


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

        public static ao.b<FileTransRet> internalGetValueMap() {
            return internalValueMap;
        }


        private static ao.b<FileTransRet> internalValueMap = new ao.b<FileTransRet>() {
            @Override
            public FileTransRet findValueByNumber(int number) {
                return FileTransRet.valueOf(number);
            }
        };


        public final af.e getValueDescriptor() {
            return getDescriptor().e().get(this.index);
        }


        public final af.d getDescriptorForType() {
            return getDescriptor();
        }


        public static final af.d getDescriptor() {
            return FileTransRetProb.getDescriptor().e().get(0);
        }


        private static final FileTransRet[] VALUES = values();

        public static FileTransRet valueOf(af.e valueDescriptor) {
            if (valueDescriptor.f() != getDescriptor())
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            return VALUES[valueDescriptor.a()];
        }


        private final int index;


        private final int value;

        private FileTransRet(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }


    static af.g descriptor;

    public static af.g getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {""};
        af.g.a(descriptorData, new af.g[]{}, new af.g.a() {
            @Override
            public ai assignDescriptors(af.g root) {

                descriptor = root;
                return null;
            }
        });
    }
}
