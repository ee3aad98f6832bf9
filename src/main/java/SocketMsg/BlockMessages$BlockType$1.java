/*
 * Maps an int to a BlockMessages.BlockType by passing it straight to BlockType.valueOf(int) and
 * returning the result.
 */
package SocketMsg;

import com.google.protobuf.Internal;

class BlockMessages$BlockType$1 implements Internal.EnumLiteMap<BlockMessages.BlockType> {
    public BlockMessages.BlockType findValueByNumber(final int number) {
        return BlockMessages.BlockType.valueOf(number);
    }
}
