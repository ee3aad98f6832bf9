/*
 * Computes a file's MD5 as 32 hex characters by streaming it into a MessageDigest in 1 KB chunks.
 * Anything that is not a regular file, and any read error, gives an empty string.
 */
package com.lordator.transferdemon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util{
    protected  final  char[] hexDigits = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    protected  MessageDigest digest = null;

    public FileMd5Util() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public String getFileMd5(File file) {
        if(!file.isFile()){
            return "";
        }
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        MessageDigest messageDigest = null;
        try {
            // A new digest for each call means concurrent calls on one instance share no digest
            // state.
            messageDigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Signum 1 reads the digest bytes as a positive number, so a first byte of 0x80 or above
        // does not add a minus sign.
        BigInteger bigInt = new BigInteger(1, messageDigest.digest());
        // BigInteger drops leading zeros and prints lowercase, so the hex is padded to 32
        // characters.
        return String.format("%032x", bigInt);
 
    }
}
