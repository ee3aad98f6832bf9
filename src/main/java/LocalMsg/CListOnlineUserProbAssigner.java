/*
 * Stores root in CListOnlineUserProb, then saves entry 0 of getDescriptor().d() and an al.g built
 * from it with the single name Flag, and returns null.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CListOnlineUserProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CListOnlineUserProb.descriptor = root;
    CListOnlineUserProb.internal_static_LocalMsg_CListOnlineUser_descriptor = 
      CListOnlineUserProb.getDescriptor().d().get(0);
    CListOnlineUserProb.internal_static_LocalMsg_CListOnlineUser_fieldAccessorTable = new
      al.g(
        CListOnlineUserProb.internal_static_LocalMsg_CListOnlineUser_descriptor,
        new String[] { "Flag", });
		return null;
  }
}
