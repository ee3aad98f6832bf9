/*
 * Stores root in CRemoveLocalTrustProb, then saves entry 0 of getDescriptor().d() and an al.g
 * built from that entry with the single name Identity, and returns null.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CRemoveLocalTrustProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CRemoveLocalTrustProb.descriptor = root;
    CRemoveLocalTrustProb.internal_static_LocalMsg_CRemoveLocalTrust_descriptor = 
      CRemoveLocalTrustProb.getDescriptor().d().get(0);
    CRemoveLocalTrustProb.internal_static_LocalMsg_CRemoveLocalTrust_fieldAccessorTable = new
      al.g(
        CRemoveLocalTrustProb.internal_static_LocalMsg_CRemoveLocalTrust_descriptor,
        new String[] { "Identity", });
		return null;
  }
}
