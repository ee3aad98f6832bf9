/*
 * Classifies transfer type names with static predicates. Each one compares the string exactly and
 * case-sensitively against a fixed set of names. A null type throws NullPointerException. The sets
 * overlap: "pdf", for example, counts as a file, a document and a shareable type, but not as a
 * message or media type.
 */
package com.lordator.transferdemon.utils;

public class TransferTypes {

	/**
	 * 按类别判断传输类型名称
	 */
	public static final class TypeMatchers {

		public static boolean isMessageType(String type) {
			return (type.equals("clipboard") || type.equals("alert")
					|| type.equals("send_clipboard") || type.equals("message")
					|| type.equals("CWebBrowseMsg") || type
						.equals("CWebBrowsePluginMsg"));
		}

		/**
		 * The file set equals the document set plus "music", "app" and "copy_image". "picture" and
		 * "video" are not file types here; they belong to isMediaType.
		 */
		public static boolean isFileType(String type) {
			return (type.equals("music") || type.equals("app")
					|| type.equals("excel") || type.equals("other")
					|| type.equals("pdf") || type.equals("PPT")
					|| type.equals("TXT") || type.equals("Word")
					|| type.equals("copy_image") || type.equals("execute") || type
						.equals("dmg"));
		}

		public static boolean isDocumentType(String type) {
			return (type.equals("excel") || type.equals("other")
					|| type.equals("pdf") || type.equals("PPT")
					|| type.equals("TXT") || type.equals("Word")
					|| type.equals("execute") || type.equals("dmg"));
		}

		public static boolean isMediaType(String type) {
			return (type.equals("picture") || type.equals("image_new") || type
					.equals("video"));
		}

		/**
		 * The shareable set equals the file set plus "picture", "video" and "send". "image_new"
		 * counts as media but is not shareable, and no message type is shareable.
		 */
		public static boolean isShareableType(String type) {
			return (type.equals("music") || type.equals("app")
					|| type.equals("excel") || type.equals("other")
					|| type.equals("pdf") || type.equals("PPT")
					|| type.equals("TXT") || type.equals("Word")
					|| type.equals("picture") || type.equals("video")
					|| type.equals("send") || type.equals("copy_image")
					|| type.equals("dmg") || type.equals("execute"));
		}
	}

}
