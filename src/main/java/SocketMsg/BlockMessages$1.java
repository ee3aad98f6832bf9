/*
 * Stores the root passed to assignDescriptors in BlockMessages.descriptor, then fills eight more
 * static fields of BlockMessages from it. For each of positions 0 to 3 of getDescriptor().d(), one
 * field holds that entry cast to af.a, and the next holds an al.g built from the entry and a fixed
 * array of names.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class BlockMessages$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        // This runs first, and every later line goes through getDescriptor() rather than using
        // root directly.
        BlockMessages.descriptor = root;
        BlockMessages.internal_static_SocketMsg_CBlockTransRequest_descriptor = (af.a)BlockMessages.getDescriptor().d().get(0);
        // Entry 0 gets six names, BlockTask through BlockContent, and entries 1, 2 and 3 get two,
        // three and three names.
        BlockMessages.internal_static_SocketMsg_CBlockTransRequest_fieldAccessorTable = new al.g(BlockMessages.internal_static_SocketMsg_CBlockTransRequest_descriptor, new String[] { "BlockTask", "Type", "Size", "Path", "Offset", "BlockContent" });
        // Each _descriptor field is set just before the al.g that takes it; reversed, al.g would
        // get the field's prior value, null on first run.
        BlockMessages.internal_static_SocketMsg_CBlockTransReply_descriptor = (af.a)BlockMessages.getDescriptor().d().get(1);
        BlockMessages.internal_static_SocketMsg_CBlockTransReply_fieldAccessorTable = new al.g(BlockMessages.internal_static_SocketMsg_CBlockTransReply_descriptor, new String[] { "BlockTask", "Argee" });
        BlockMessages.internal_static_SocketMsg_CBlockInfo_descriptor = (af.a)BlockMessages.getDescriptor().d().get(2);
        BlockMessages.internal_static_SocketMsg_CBlockInfo_fieldAccessorTable = new al.g(BlockMessages.internal_static_SocketMsg_CBlockInfo_descriptor, new String[] { "BlockTask", "BlcoNum", "BlockContent" });
        BlockMessages.internal_static_SocketMsg_CBlockInfoReply_descriptor = (af.a)BlockMessages.getDescriptor().d().get(3);
        BlockMessages.internal_static_SocketMsg_CBlockInfoReply_fieldAccessorTable = new al.g(BlockMessages.internal_static_SocketMsg_CBlockInfoReply_descriptor, new String[] { "BlockTask", "BlcoNum", "Status" });
        return null;
    }
}
