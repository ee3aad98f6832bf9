/*
 * Stores the given root as DataLinkTypes.descriptor and returns null.
 */
package LocalMsg;

class DataLinkTypesAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		DataLinkTypes.descriptor = root;
		return null;
	}

}
