/*
 * Fills CRemoteUserInfoConfigProb's static fields from the root passed in: root is stored first,
 * then entries 0 and 1 of getDescriptor().d() are each saved and wrapped in a new al.g together
 * with their field names.
 */
package Configure;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CRemoteUserInfoConfigProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CRemoteUserInfoConfigProb.descriptor = root;
    CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfo_descriptor = 
      CRemoteUserInfoConfigProb.getDescriptor().d().get(0);
    // The trailing comma in the array initializer adds no element, so exactly two names are
    // passed.
    CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfo_fieldAccessorTable = new
      al.g(
        CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfo_descriptor,
        new String[] { "Identity", "AvatarName", });
    CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfoGroup_descriptor = 
      CRemoteUserInfoConfigProb.getDescriptor().d().get(1);
    CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfoGroup_fieldAccessorTable = new
      al.g(
        CRemoteUserInfoConfigProb.internal_static_Configure_CRemoteUserInfoGroup_descriptor,
        new String[] { "RemoteGroup", });
		return null;
  }
}
