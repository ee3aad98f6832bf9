package LocalMsg;

class LinkTypeValueMap implements com.a.a.ao.b<DataLinkTypes.LinkType>
{

	@Override
	public DataLinkTypes.LinkType findValueByNumber(int value)
	{
		return DataLinkTypes.LinkType.valueOf(value);
	}

}
