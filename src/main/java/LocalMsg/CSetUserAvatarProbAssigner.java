/*
 * Stores root in CSetUserAvatarProb, then saves entry 0 of getDescriptor().d() and an al.g built
 * from it with the single name AvatarPath, and returns null.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CSetUserAvatarProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CSetUserAvatarProb.descriptor = root;
    CSetUserAvatarProb.internal_static_LocalMsg_CSetUserAvatar_descriptor = 
      CSetUserAvatarProb.getDescriptor().d().get(0);
    CSetUserAvatarProb.internal_static_LocalMsg_CSetUserAvatar_fieldAccessorTable = new
      al.g(
        CSetUserAvatarProb.internal_static_LocalMsg_CSetUserAvatar_descriptor,
        new String[] { "AvatarPath", });
		return null;
  }
}
