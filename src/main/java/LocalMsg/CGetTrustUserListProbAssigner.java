/*
 * Stores root in CGetTrustUserListProb, then saves entry 0 of getDescriptor().d() and an al.g
 * built from that entry with the single name TaskId, and returns null.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CGetTrustUserListProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CGetTrustUserListProb.descriptor = root;
    CGetTrustUserListProb.internal_static_LocalMsg_CGetTrustUserList_descriptor = 
      CGetTrustUserListProb.getDescriptor().d().get(0);
    CGetTrustUserListProb.internal_static_LocalMsg_CGetTrustUserList_fieldAccessorTable = new
      al.g(
        CGetTrustUserListProb.internal_static_LocalMsg_CGetTrustUserList_descriptor,
        new String[] { "TaskId", });
		return null;
  }
}
