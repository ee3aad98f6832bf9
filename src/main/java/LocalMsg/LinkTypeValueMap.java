/*
 * Lookup behind internalValueMap; delegates to LinkType.valueOf(int), so unknown numbers give
 * null.
 */
package LocalMsg;

class LinkTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap<DataLinkTypes.LinkType>
{

	@Override
	public DataLinkTypes.LinkType findValueByNumber(int value)
	{
		return DataLinkTypes.LinkType.valueOf(value);
	}

}
