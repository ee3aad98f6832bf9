/*
 * Stand-in for the contact record of the old Android platform vCard code (talrerio.android.syncml
 * copy), which the project does not hold: a name with phones and e-mail addresses, built by the
 * app or read from a parsed vCard. Value unescaping is done by the served vinnie library
 * (com.github.mangstadt:vinnie).
 */
package talrerio.android.syncml.pim.vcard;

import android.provider.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.github.mangstadt.vinnie.VObjectProperty;
import com.github.mangstadt.vinnie.io.VObjectPropertyValues;

import java.util.ArrayList;
import java.util.List;

import talrerio.android.syncml.pim.VNode;

public class ContactStruct {

    public String name;
    /** Null until a phone is added. */
    public List<PhoneData> phoneList;
    /** Null until a contact method is added. */
    public List<ContactMethod> contactmethodList;

    /**
     * type is one of the Phone.TYPE_* values; label names a custom (TYPE_CUSTOM) type.
     */
    public static class PhoneData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    /**
     * kind is a Contacts.KIND_* value (only KIND_EMAIL is written to or read from vCards); type
     * is an Email.TYPE_* value, or -1 for none.
     */
    public static class ContactMethod {
        public int kind;
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public void addPhone(int type, String data, String label, boolean isPrimary) {
        if (phoneList == null) {
            phoneList = new ArrayList<PhoneData>();
        }
        PhoneData phone = new PhoneData();
        phone.type = type;
        phone.data = data;
        phone.label = label;
        phone.isPrimary = isPrimary;
        phoneList.add(phone);
    }

    public void addContactmethod(int kind, int type, String data, String label,
                                 boolean isPrimary) {
        if (contactmethodList == null) {
            contactmethodList = new ArrayList<ContactMethod>();
        }
        ContactMethod method = new ContactMethod();
        method.kind = kind;
        method.type = type;
        method.data = data;
        method.label = label;
        method.isPrimary = isPrimary;
        contactmethodList.add(method);
    }

    /**
     * Reads the name (FN, else N), the TEL and the EMAIL properties of a parsed card. For a name
     * taken from N, nameOrderType 1 puts the family name first with no space (as Chinese and
     * Japanese names are written); any other value writes given, middle and family name
     * separated by spaces.
     */
    public static ContactStruct constructContactFromVNode(VNode node, int nameOrderType) {
        ContactStruct contact = new ContactStruct();
        String structuredName = null;
        for (VObjectProperty property : node.propList) {
            String propName = property.getName() == null ? "" : property.getName().toUpperCase();
            String value = property.getValue() == null ? "" : property.getValue();
            if (propName.equals("FN")) {
                contact.name = VObjectPropertyValues.unescape(value).trim();
            } else if (propName.equals("N")) {
                structuredName = joinName(VObjectPropertyValues.parseSemiStructured(value),
                        nameOrderType);
            } else if (propName.equals("TEL")) {
                List<String> types = typeNames(property);
                contact.addPhone(phoneTypeOf(types), VObjectPropertyValues.unescape(value).trim(),
                        null, types.contains("PREF"));
            } else if (propName.equals("EMAIL")) {
                List<String> types = typeNames(property);
                contact.addContactmethod(Contacts.KIND_EMAIL, emailTypeOf(types),
                        VObjectPropertyValues.unescape(value).trim(), null,
                        types.contains("PREF"));
            }
        }
        if ((contact.name == null || contact.name.length() == 0) && structuredName != null) {
            contact.name = structuredName;
        }
        return contact;
    }

    /** N is family;given;middle;prefix;suffix. */
    private static String joinName(List<String> parts, int nameOrderType) {
        String family = parts.size() > 0 ? parts.get(0).trim() : "";
        String given = parts.size() > 1 ? parts.get(1).trim() : "";
        String middle = parts.size() > 2 ? parts.get(2).trim() : "";
        StringBuilder builder = new StringBuilder();
        if (nameOrderType == 1) {
            builder.append(family).append(middle).append(given);
        } else {
            for (String part : new String[] {given, middle, family}) {
                if (part.length() > 0) {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    /**
     * The upper-case type names of a property: "TYPE=HOME,CELL" (3.0) and bare "HOME;CELL"
     * parameters (2.1) alike.
     */
    private static List<String> typeNames(VObjectProperty property) {
        List<String> types = new ArrayList<String>();
        for (java.util.Map.Entry<String, List<String>> entry : property.getParameters()) {
            // vinnie files 2.1 bare parameters under a null name.
            boolean typeParam = entry.getKey() == null || entry.getKey().equalsIgnoreCase("TYPE");
            if (!typeParam) {
                continue;
            }
            for (String value : entry.getValue()) {
                for (String part : value.split(",")) {
                    types.add(part.trim().toUpperCase());
                }
            }
        }
        return types;
    }

    /** A TEL without a known type is taken as a mobile number. */
    private static int phoneTypeOf(List<String> types) {
        if (types.contains("FAX")) {
            return types.contains("WORK") ? Phone.TYPE_FAX_WORK : Phone.TYPE_FAX_HOME;
        } else if (types.contains("CELL")) {
            return Phone.TYPE_MOBILE;
        } else if (types.contains("PAGER")) {
            return Phone.TYPE_PAGER;
        } else if (types.contains("CAR")) {
            return Phone.TYPE_CAR;
        } else if (types.contains("ISDN")) {
            return Phone.TYPE_ISDN;
        } else if (types.contains("WORK")) {
            return Phone.TYPE_WORK;
        } else if (types.contains("HOME")) {
            return Phone.TYPE_HOME;
        } else if (types.contains("VOICE")) {
            return Phone.TYPE_OTHER;
        }
        return Phone.TYPE_MOBILE;
    }

    /** An EMAIL without a known type gives -1. */
    private static int emailTypeOf(List<String> types) {
        if (types.contains("HOME")) {
            return Email.TYPE_HOME;
        } else if (types.contains("WORK")) {
            return Email.TYPE_WORK;
        } else if (types.contains("CELL")) {
            return Email.TYPE_MOBILE;
        } else if (types.contains("X-OTHER")) {
            return Email.TYPE_OTHER;
        }
        return -1;
    }

    /** TEL type names for a Phone.TYPE_* value; the inverse of phoneTypeOf. */
    static List<String> phoneTypeNames(PhoneData phone) {
        List<String> names = new ArrayList<String>();
        switch (phone.type) {
            case Phone.TYPE_HOME:
                names.add("HOME");
                names.add("VOICE");
                break;
            case Phone.TYPE_MOBILE:
                names.add("CELL");
                break;
            case Phone.TYPE_WORK:
                names.add("WORK");
                names.add("VOICE");
                break;
            case Phone.TYPE_FAX_WORK:
                names.add("WORK");
                names.add("FAX");
                break;
            case Phone.TYPE_FAX_HOME:
                names.add("HOME");
                names.add("FAX");
                break;
            case Phone.TYPE_PAGER:
                names.add("PAGER");
                break;
            case Phone.TYPE_CAR:
                names.add("CAR");
                break;
            case Phone.TYPE_ISDN:
                names.add("ISDN");
                break;
            case Phone.TYPE_CUSTOM:
                if (phone.label != null && phone.label.length() > 0) {
                    names.add("X-" + phone.label.toUpperCase());
                } else {
                    names.add("VOICE");
                }
                break;
            default:
                names.add("VOICE");
                break;
        }
        if (phone.isPrimary) {
            names.add("PREF");
        }
        return names;
    }

    /** EMAIL type names for an Email.TYPE_* value; the inverse of emailTypeOf. */
    static List<String> emailTypeNames(ContactMethod method) {
        List<String> names = new ArrayList<String>();
        names.add("INTERNET");
        switch (method.type) {
            case Email.TYPE_HOME:
                names.add("HOME");
                break;
            case Email.TYPE_WORK:
                names.add("WORK");
                break;
            case Email.TYPE_MOBILE:
                names.add("CELL");
                break;
            case Email.TYPE_OTHER:
                names.add("X-OTHER");
                break;
            default:
                break;
        }
        if (method.isPrimary) {
            names.add("PREF");
        }
        return names;
    }
}
