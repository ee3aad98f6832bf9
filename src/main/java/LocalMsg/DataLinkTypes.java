/*
 * Defines the LinkType protobuf enum, with ten constants numbered 0 through 9, and builds in a
 * static initializer the file descriptor that its reflection methods read. Number lookups all go
 * through valueOf(int), to which forNumber and the shared LinkTypeValueMap delegate. Descriptor
 * lookups go through getDescriptor, which takes the first enum type of the file descriptor.
 */
package LocalMsg;

public final class DataLinkTypes {
	/**
	 * Each constant holds an index, its position in declaration order, and a wire number; for
	 * every constant here the two are equal.
	 */
	public enum LinkType
			implements com.google.protobuf.ProtocolMessageEnum {
			/**
			 * <code>LinkUnknow = 0;</code>
			 */
			LinkUnknow(0, 0),
	/**
	 * <code>LinkLan = 1;</code>
	 */
	LinkLan(1, 1),
	/**
	 * <code>LinkBlueTooth = 2;</code>
	 */
	LinkBlueTooth(2, 2),
	/**
	 * <code>LinkWifiP2P = 3;</code>
	 */
	LinkWifiP2P(3, 3),
	/**
	 * <code>LinkWan = 4;</code>
	 */
	LinkWan(4, 4),
	/**
	 * <code>LinkUI = 5;</code>
	 */
	LinkUI(5, 5),
	/**
	 * <code>LinkLocal = 6;</code>
	 */
	LinkLocal(6, 6),
	/**
	 * <code>LinkInprocess = 7;</code>
	 */
	LinkInprocess(7, 7),
	/**
	 * <code>LinkData = 8;</code>
	 */
	LinkData(8, 8),
	/**
	 * <code>LinkMessage = 9;</code>
	 */
	LinkMessage(9, 9),
			;

			/**
			 * <code>LinkUnknow = 0;</code>
			 */
			public static final int LinkUnknow_VALUE = 0;
	/**
	 * <code>LinkLan = 1;</code>
	 */
	public static final int LinkLan_VALUE = 1;
	/**
	 * <code>LinkBlueTooth = 2;</code>
	 */
	public static final int LinkBlueTooth_VALUE = 2;
	/**
	 * <code>LinkWifiP2P = 3;</code>
	 */
	public static final int LinkWifiP2P_VALUE = 3;
	/**
	 * <code>LinkWan = 4;</code>
	 */
	public static final int LinkWan_VALUE = 4;
	/**
	 * <code>LinkUI = 5;</code>
	 */
	public static final int LinkUI_VALUE = 5;
	/**
	 * <code>LinkLocal = 6;</code>
	 */
	public static final int LinkLocal_VALUE = 6;
	/**
	 * <code>LinkInprocess = 7;</code>
	 */
	public static final int LinkInprocess_VALUE = 7;
	/**
	 * <code>LinkData = 8;</code>
	 */
	public static final int LinkData_VALUE = 8;
	/**
	 * <code>LinkMessage = 9;</code>
	 */
	public static final int LinkMessage_VALUE = 9;


	/**
	 * Returns the wire number, e.g. 4 for LinkWan.
	 */
	public final int getNumber() { return value; }

	/**
	 * Same result as valueOf(int), including null for unknown numbers.
	 */
	public static LinkType forNumber(int value) {
		return valueOf(value);
	}

	/**
	 * Maps a wire number to its constant; any number outside 0..9, such as -1 or 10, gives null
	 * rather than an exception, so callers must check for null.
	 */
	public static LinkType valueOf(int value) {
		LinkType result = null;
		switch (value) {
			case 0: result = LinkUnknow; break;
			case 1: result = LinkLan; break;
			case 2: result = LinkBlueTooth; break;
			case 3: result = LinkWifiP2P; break;
			case 4: result = LinkWan; break;
			case 5: result = LinkUI; break;
			case 6: result = LinkLocal; break;
			case 7: result = LinkInprocess; break;
			case 8: result = LinkData; break;
			case 9: result = LinkMessage; break;
			default:
				result = null;
				break;
			}
			return result;
		}

		public static com.google.protobuf.Internal.EnumLiteMap<LinkType>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Shared map whose lookups delegate to valueOf(int), so it also returns null for unknown
		 * numbers.
		 */
		private static com.google.protobuf.Internal.EnumLiteMap<LinkType>
		internalValueMap =
		new LinkTypeValueMap();

		public final com.google.protobuf.Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			// Picks by index, not wire number; e.g. LinkWifiP2P has index 3 and gets the fourth
			// entry of the list.
			return getDescriptor().getValues().get(index);
		}
		public final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		public static final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptor() {
			// LinkType is read as the enum type at position 0 of the file.
			return DataLinkTypes.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Cached once, since values() returns a new array on each call.
		 */
		private static final LinkType[] VALUES = values();

		public static LinkType valueOf(
				com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			// Rejects descriptors of any other enum type with IllegalArgumentException before
			// indexing VALUES by the descriptor's index.
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Used for VALUES and descriptor lookups; value is what getNumber returns.
		 */
		private final int index;
		private final int value;

		private LinkType(int index, int value) {
			this.index = index;
			this.value = value;
		}
		}


		/**
		 * Does nothing; no extensions are registered.
		 */
		public static void registerAllExtensions(
				com.google.protobuf.ExtensionRegistry registry) {
		}

	/**
	 * Package-visible and not final, so besides the static initializer DataLinkTypesAssigner also
	 * writes it; getDescriptor returns whatever was stored last.
	 */
	static com.google.protobuf.Descriptors.FileDescriptor descriptor;
	public static com.google.protobuf.Descriptors.FileDescriptor
			getDescriptor() {
		return descriptor;
	}
	// Builds the file descriptor from its serialized form.
	static {
		java.lang.String[] descriptorData = {
				"\n\034LocalMsg/DataLinkTypes.proto\022\010LocalMsg" +
				"*\245\001\n\010LinkType\022\016\n\nLinkUnknow\020\000\022\013\n\007LinkLan" +
				"\020\001\022\021\n\rLinkBlueTooth\020\002\022\017\n\013LinkWifiP2P\020\003\022\013" +
				"\n\007LinkWan\020\004\022\n\n\006LinkUI\020\005\022\r\n\tLinkLocal\020\006\022\021" +
				"\n\rLinkInprocess\020\007\022\014\n\010LinkData\020\010\022\017\n\013LinkM" +
				"essage\020\tB\017B\rDataLinkTypes",
		};
		// Built with an empty dependency array, so the file depends on no other descriptors.
		descriptor = com.google.protobuf.Descriptors.FileDescriptor
				.internalBuildGeneratedFileFrom(descriptorData,
						new com.google.protobuf.Descriptors.FileDescriptor[] {
						});
	}
	/**
	 * Private so the class is never instantiated; it holds only static members.
	 */
	private DataLinkTypes() {}
}
