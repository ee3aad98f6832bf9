/*
 * Stores root in CSetUserNameProb, then saves entries 0 and 1 of getDescriptor().d(), each wrapped
 * in a new al.g with its own list of names, and returns null once both pairs are set.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CSetUserNameProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CSetUserNameProb.descriptor = root;
    CSetUserNameProb.internal_static_LocalMsg_CSetUserName_descriptor = 
      CSetUserNameProb.getDescriptor().d().get(0);
    CSetUserNameProb.internal_static_LocalMsg_CSetUserName_fieldAccessorTable = new
      al.g(
        CSetUserNameProb.internal_static_LocalMsg_CSetUserName_descriptor,
        new String[] { "UserName", });
    // Entry 1 lists UserName like entry 0 and adds Result after it, so its array holds two names.
    CSetUserNameProb.internal_static_LocalMsg_CSetUserNameReply_descriptor = 
      CSetUserNameProb.getDescriptor().d().get(1);
    CSetUserNameProb.internal_static_LocalMsg_CSetUserNameReply_fieldAccessorTable = new
      al.g(
        CSetUserNameProb.internal_static_LocalMsg_CSetUserNameReply_descriptor,
        new String[] { "UserName", "Result", });
		return null;
  }
}
