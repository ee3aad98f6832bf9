/*
 * Stores root in DateType, then saves entry 0 of getDescriptor().d() and an al.g built from it
 * with six names, Year through Second, and returns null.
 */
package DateType;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class DateTypeAssigner implements af.g.a {

	public ai assignDescriptors(af.g root) {
		DateType.descriptor = root;
		DateType.internal_static_DateType_CDateType_descriptor = DateType.getDescriptor().d().get(0);
		DateType.internal_static_DateType_CDateType_fieldAccessorTable = new al.g(
				DateType.internal_static_DateType_CDateType_descriptor, new String[] { "Year", "Month", "Day", "Hour", "Minute",
						"Second", });
		return null;
	}
}
