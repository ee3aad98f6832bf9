/*
 * Stores root in CGetRemoteUserAvatarProb, then saves entries 0 and 1 of getDescriptor().d(),
 * wrapping each in a new al.g with its names: Identity for entry 0, and AvatarPath followed by
 * Identity for entry 1.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CGetRemoteUserAvatarProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CGetRemoteUserAvatarProb.descriptor = root;
    CGetRemoteUserAvatarProb.internal_static_LocalMsg_CGetRemoteUserAvatar_descriptor = 
      CGetRemoteUserAvatarProb.getDescriptor().d().get(0);
    CGetRemoteUserAvatarProb.internal_static_LocalMsg_CGetRemoteUserAvatar_fieldAccessorTable = new
      al.g(
        CGetRemoteUserAvatarProb.internal_static_LocalMsg_CGetRemoteUserAvatar_descriptor,
        new String[] { "Identity", });
    // Entry 1 repeats Identity but lists it second, after AvatarPath, so the two name arrays
    // differ in order as well as length.
    CGetRemoteUserAvatarProb.internal_static_LocalMsg_CRemoteUserAvatarInLocal_descriptor = 
      CGetRemoteUserAvatarProb.getDescriptor().d().get(1);
    CGetRemoteUserAvatarProb.internal_static_LocalMsg_CRemoteUserAvatarInLocal_fieldAccessorTable = new
      al.g(
        CGetRemoteUserAvatarProb.internal_static_LocalMsg_CRemoteUserAvatarInLocal_descriptor,
        new String[] { "AvatarPath", "Identity", });
		return null;
  }
}
