/*
 * Stores root in CTrustConfigProb, then saves entry 0 of getDescriptor().d() and an al.g built
 * from it with the names TrustInfo and Count, and returns null.
 */
package Configure;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class CTrustConfigProbAssigner implements af.g.a {

  public ai assignDescriptors(af.g root) {
    CTrustConfigProb.descriptor = root;
    CTrustConfigProb.internal_static_Configure_CTrustConfig_descriptor = 
      CTrustConfigProb.getDescriptor().d().get(0);
    CTrustConfigProb.internal_static_Configure_CTrustConfig_fieldAccessorTable = new
      al.g(
        CTrustConfigProb.internal_static_Configure_CTrustConfig_descriptor,
        new String[] { "TrustInfo", "Count", });
		return null;
  }
}
