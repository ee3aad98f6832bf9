package com.lordator.transferdemon.category;

import java.util.HashSet;

class DocumentMimeSet extends HashSet<String> {
    /**
     * MIME types of the document kinds the app shows: plain text, PDF, Word, Excel and PowerPoint,
     * old and new formats.
     */
    DocumentMimeSet() {
        // contains is an exact string match, so a type with a parameter suffix or in other case is
        // not found.
        add("text/plain");
        add("application/pdf");
        add("application/msword");
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        add("application/vnd.ms-excel");
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        add("application/vnd.ms-powerpoint");
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }
}
