/*
 * Fixed lookup table from the abbreviation code byte of an NDEF URI record, 0x00 through 0x23, to
 * the prefix that code stands for.
 */
package com.lordator.transferdemon.nfc;

import java.util.HashMap;

class UriPrefixMap extends HashMap<Byte, String> {
    UriPrefixMap() {
        put((byte) 0x00, "");
        put((byte) 0x01, "http://www.");
        put((byte) 0x02, "https://www.");
        put((byte) 0x03, "http://");
        put((byte) 0x04, "https://");
        put((byte) 0x05, "tel:");
        put((byte) 0x06, "mailto:");
        put((byte) 0x07, "ftp://anonymous:anonymous@");
        put((byte) 0x08, "ftp://ftp.");
        put((byte) 0x09, "ftps://");
        put((byte) 0x0A, "sftp://");
        put((byte) 0x0B, "smb://");
        put((byte) 0x0C, "nfs://");
        put((byte) 0x0D, "ftp://");
        put((byte) 0x0E, "dav://");
        put((byte) 0x0F, "news:");
        put((byte) 0x10, "telnet://");
        put((byte) 0x11, "imap:");
        put((byte) 0x12, "rtsp://");
        put((byte) 0x13, "urn:");
        put((byte) 0x14, "pop:");
        put((byte) 0x15, "sip:");
        put((byte) 0x16, "sips:");
        put((byte) 0x17, "tftp:");
        put((byte) 0x18, "btspp://");
        put((byte) 0x19, "btl2cap://");
        put((byte) 0x1A, "btgoep://");
        put((byte) 0x1B, "tcpobex://");
        put((byte) 0x1C, "irdaobex://");
        put((byte) 0x1D, "file://");
        put((byte) 0x1E, "urn:epc:id:");
        put((byte) 0x1F, "urn:epc:tag:");
        put((byte) 0x20, "urn:epc:pat:");
        put((byte) 0x21, "urn:epc:raw:");
        put((byte) 0x22, "urn:epc:");
        put((byte) 0x23, "urn:nfc:");
    }
}
