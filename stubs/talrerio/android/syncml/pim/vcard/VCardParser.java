/*
 * Stand-in for the vCard parser of the old Android platform vCard code (talrerio.android.syncml
 * copy), which the project does not hold. The reading (line folding, parameters,
 * quoted-printable, 2.1 and 3.0 syntax) is done by the served vinnie library
 * (com.github.mangstadt:vinnie).
 */
package talrerio.android.syncml.pim.vcard;

import com.github.mangstadt.vinnie.io.SyntaxRules;
import com.github.mangstadt.vinnie.io.VObjectReader;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

import talrerio.android.syncml.pim.VDataBuilder;

public class VCardParser {

    /**
     * Adds every vCard found in text to builder. charset is the one quoted-printable values are
     * decoded with when they name none. Returns false when text holds no vCard.
     */
    public boolean parse(String text, String charset, VDataBuilder builder)
            throws VCardException {
        int before = builder.vNodeList.size();
        VObjectReader reader = new VObjectReader(new StringReader(text), SyntaxRules.vcard());
        try {
            reader.setDefaultQuotedPrintableCharset(Charset.forName(charset));
            reader.parse(builder);
        } catch (IOException e) {
            throw new VCardException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new VCardException("Unknown charset: " + charset);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.vNodeList.size() > before;
    }
}
