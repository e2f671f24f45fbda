/*
 * Escapes text for XML by replacing each &, <, >, double quote and apostrophe with its entity and
 * copying every other char unchanged.
 */
package com.dravomex.dynamicpdf;

public class StringEncoder {

    /**
     * Escapes the characters that XML text and attribute values cannot hold as they are.
     */
    public static String encode(String text) {
        // Capacity starts at the input length and grows as entities lengthen the output; a null
        // text fails here.
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For example a<b becomes a&lt;b.
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                default:
                    result.append(c);
                    break;
            }
        }
        return result.toString();
    }
}
