/*
 * Encodes and decodes the pipe-separated text the app stores in tags, and checks whether a tag's
 * technology list allows NDEF. The text is type|value|size followed by optional extras.
 * parseTagInfo reverses buildPayload, so a field that contains "|" shifts every field after it.
 */
package com.lordator.transferdemon.nfc;

import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NdefRecordParser {

	private static String logTag = "mohe.nfc";
			
	/**
	 * For example, ("img", "a.jpg", 3, ["x"]) gives "img|a.jpg|3|x", and a null or empty extras
	 * list ends the string after the size.
	 */
	public static String buildPayload(String type,String value,int size,List<String> extras){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type).append("|");
        stringBuilder.append(value).append("|");
        stringBuilder.append(size);
        
        if(extras!=null&&extras.size()>0){
        	for (String extra : extras) {
				 stringBuilder.append("|").append(extra);
			}
        }
        
        return stringBuilder.toString();
    }
	
	public static ParsedRecord parseTagInfo(String tagInfo){
		ParsedRecord record = null;
        if(StringUtils.isBlankText(tagInfo)){
            return null;
        }
        
        // The pipe sits in a character class because split takes a regex, and split drops trailing
        // empty fields, so "a|b|3|" yields no extras.
        String[] infoArray = tagInfo.split("[|]");
        // Fewer than three fields, such as "a|b", gives null rather than a partial record.
        if(infoArray.length<3){
        	return null;
        }else{
        	record = new ParsedRecord();
        	record.type = infoArray[0];
        	record.value = infoArray[1];
        	// A size that is not an int is no tag of this app, as a foreign tag may hold any text.
        	try {
        		record.size = Integer.valueOf(infoArray[2]);
        	} catch (NumberFormatException e) {
        		return null;
        	}
        	if(infoArray.length>3){
        		for (int i = 3; i < infoArray.length; i++) {
        			record.extras.add(infoArray[i]);
				}
        	}
        }
        return record;
	}
	
	public static class ParsedRecord{
		public String type;
		public String value;
		public int size;
		public List<String> extras = new ArrayList<String>();
	}

    /**
     * Returns true when any entry is Ndef or NdefFormatable, and other technologies are only
     * logged. An empty list gives false, and techList must not be null.
     */
    public static boolean isTechSupported(String[] techList) {
    	boolean isSupported = false;
    	
    	AppLog.infoTagged(logTag, "into supportedTechs");
		for (String s : techList)
            AppLog.infoTagged(logTag, "all supportedTechs = "+ s);
		
        for (String tech : techList) {
        	if(tech.equals("android.nfc.tech.MifareUltralight")){//ULTRALIGHT
        		AppLog.infoTagged(logTag, "supportedTechs is:ultralight");
        	}else if(tech.equals("android.nfc.tech.NfcA")){
        		AppLog.infoTagged(logTag, "supportedTechs is:NfcA");
        	}else if(tech.equals("android.nfc.tech.Ndef") || tech.equals("android.nfc.tech.NdefFormatable")){//Ndef
        		AppLog.infoTagged(logTag, "supportedTechs is:Ndef/NdefFormatable");
        		isSupported = true;
        	}else if(tech.equals("android.nfc.tech.MifareClassic")){
        		AppLog.infoTagged(logTag, "supportedTechs is:MifareClassic");
        	}else if(tech.equals("android.nfc.tech.IsoDep")){
        		AppLog.infoTagged(logTag, "supportedTechs is:IsoDep");
        	}
        }
        return isSupported;
    }
}
