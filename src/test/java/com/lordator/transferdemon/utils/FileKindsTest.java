package com.lordator.transferdemon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordator.transferdemon.utils.TransferTypes.TypeMatchers;

import org.junit.Test;

public class FileKindsTest {

	@Test
	public void theKindAFileIsSentAsIsAKindTheCardsKnow() {
		// Case is ignored (APK, JPG, EXE), old and new Office extensions give one kind, and an
		// unknown extension such as zip gives "other".
		String[][] kinds = { { "notes.txt", "TXT" }, { "budget.xls", "excel" }, { "budget.xlsx", "excel" },
				{ "paper.pdf", "pdf" }, { "talk.ppt", "PPT" }, { "talk.pptx", "PPT" }, { "letter.doc", "Word" },
				{ "letter.docx", "Word" }, { "game.APK", "app" }, { "IMG_1.JPG", "picture" }, { "a.gif", "picture" },
				{ "setup.EXE", "execute" }, { "tool.dmg", "dmg" }, { "backup.zip", "other" } };
		for (String[] kind : kinds) {
			String category = FileTypeUtils.getFileCategory(kind[0]);
			assertEquals(kind[0], kind[1], category);
			assertTrue(kind[0], TypeMatchers.isShareableType(category));
		}
		for (String document : new String[] { "TXT", "excel", "pdf", "PPT", "Word", "execute", "dmg", "other" }) {
			assertTrue(document, TypeMatchers.isDocumentType(document));
			assertTrue(document, TypeMatchers.isFileType(document));
		}
		// Pictures count as media but not as files; "send_clipboard" is a message kind that cannot
		// be shared.
		assertTrue(TypeMatchers.isMediaType("picture"));
		assertFalse(TypeMatchers.isFileType("picture"));
		assertFalse(TypeMatchers.isDocumentType("app"));
		assertTrue(TypeMatchers.isMessageType("send_clipboard"));
		assertFalse(TypeMatchers.isShareableType("send_clipboard"));
	}
}
