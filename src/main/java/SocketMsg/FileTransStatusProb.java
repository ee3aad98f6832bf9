package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.ao;
import com.a.a.az;

public final class FileTransStatusProb {
    private FileTransStatusProb() {
    }

    public static void registerAllExtensions(ai registry) {
    }

    public enum FILE_TRANS_STATUS
            implements az {

        InitStatus(0, 0),
        WaitForCheckTrust(1, 1),
        WaitForReply(2, 2),
        Translating(3, 3),
        TranslateErr(4, 4),
        TranslateFin(5, 5),
        CancleByUser(6, 6),
        WriteFileError(7, 7),;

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

        public static ao.b<FILE_TRANS_STATUS> internalGetValueMap() {
            return internalValueMap;
        }


        private static ao.b<FILE_TRANS_STATUS> internalValueMap = new ao.b<FILE_TRANS_STATUS>() {
            @Override
            public FILE_TRANS_STATUS findValueByNumber(int number) {
                return FILE_TRANS_STATUS.valueOf(number);
            }
        };


        public final af.e getValueDescriptor() {
            return getDescriptor().e().get(this.index);
        }


        public final af.d getDescriptorForType() {
            return getDescriptor();
        }


        public static final af.d getDescriptor() {
            return FileTransStatusProb.getDescriptor().e().get(0);
        }


        private static final FILE_TRANS_STATUS[] VALUES = values();

        public static FILE_TRANS_STATUS valueOf(af.e valueDescriptor) {
            if (valueDescriptor.f() != getDescriptor())
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            return VALUES[valueDescriptor.a()];
        }


        private final int index;


        private final int value;

        private FILE_TRANS_STATUS(int index, int value) {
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
