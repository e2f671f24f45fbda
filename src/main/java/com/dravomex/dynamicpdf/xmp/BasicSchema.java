/*
 * Writes one XMP description block of basic properties, with its text fragments taken from a
 * string table built in a static initializer. draw opens the description, adds the optional
 * advisory array, and then writes the creator tool and the writer's date, the date three times
 * with different wrappers. It then adds the optional nickname and thumbnails before closing the
 * block. The creator tool and the date are read from the XmpWriter on each draw and stored in the
 * fields, replacing earlier values. Optional sections appear only once their lazy getter or
 * setNickname has been called.
 */
package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.DateUtility;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.StringEncoder;

import java.util.Date;

public class BasicSchema extends XmpSchema {
    private static final String[] strings;
    private XmpArray advisory;
    private String creatorTool;
    private Date date;
    private String nickname;
    private XmpThumbnail thumbnails;

    // Decodes the string table.
    static {
        // Both loops write into the one 16-entry array, and the second continues at the index
        // where the first stopped, so the parts from both must fit that length.
        char secondPartLength = '\u0010';
        String[] values = new String[16];
        int length = "".length();
        int secondStart = -1;
        char partLength = '\u0014';
        int count = 0;
        int start = -1;
        int next;
        while (true) {
            start++;
            int end = partLength + start;
            String value = decryptString(25, toChars("".substring(start, end)));
            next = count + 1;
            values[count] = value;
            if (end >= length) {
                break;
            }
            partLength = "".charAt(end);
            count = next;
            start = end;
        }
        int secondLength = "".length();
        while (true) {
            secondStart++;
            int end = secondPartLength + secondStart;
            String value = decryptString(113, toChars("".substring(secondStart, end)));
            int following = next + 1;
            values[next] = value;
            if (end >= secondLength) {
                break;
            }
            secondPartLength = "".charAt(end);
            next = following;
            secondStart = end;
        }
        strings = values;
    }

    BasicSchema() {
    }

    /**
     * XORs each char with key ^ mask, where mask is chosen by index % 7, and interns the result,
     * so equal table entries share one String instance.
     */
    private static String decryptString(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char c = chars[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 2;
                    break;
                case 4:
                    mask = 97;
                    break;
                case 5:
                    mask = 87;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[index] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] toCharArray = str.toCharArray();
        // Only single-character parts get the extra XOR with 21.
        if (toCharArray.length < 2) {
            toCharArray[0] = (char) (toCharArray[0] ^ 21);
        }
        return toCharArray;
    }

    @Override
    protected void draw(XmpWriter xmpWriter) {
        int mode = XmpDataType.getMode();
        xmpWriter.beginDescription(strings[13], strings[12], " ");
        if (this.advisory != null) {
            xmpWriter.draw(strings[5]);
            this.advisory.draw(xmpWriter);
            xmpWriter.draw(strings[2]);
        }
        // Overwrites the stored creator tool on every draw, so a value set earlier is replaced by
        // the writer's.
        this.creatorTool = xmpWriter.getCreatorTool();
        // The creator tool is passed through StringEncoder.encode before being inserted between
        // its fragments.
        xmpWriter.draw(new StringBuffer().append(strings[7]).append(StringEncoder.encode(this.creatorTool)).append(strings[11]).toString());
        this.date = xmpWriter.getDate();
        // The same date is formatted with DateUtility.w3cDate for each of the three properties.
        xmpWriter.draw(new StringBuffer().append(strings[6]).append(DateUtility.w3cDate(this.date)).append(strings[3]).toString());
        xmpWriter.draw(new StringBuffer().append(strings[15]).append(DateUtility.w3cDate(this.date)).append(strings[0]).toString());
        xmpWriter.draw(new StringBuffer().append(strings[8]).append(DateUtility.w3cDate(this.date)).append(strings[9]).toString());
        if (this.nickname != null) {
            xmpWriter.draw(new StringBuffer().append(strings[14]).append(StringEncoder.encode(this.nickname)).append(strings[1]).toString());
        }
        if (this.thumbnails != null) {
            xmpWriter.draw(strings[10]);
            this.thumbnails.draw(xmpWriter);
            xmpWriter.draw(strings[4]);
        }
        xmpWriter.endDescription();
        // The mode is read at the start of draw, and Resource's counter is incremented only when
        // that mode is 0.
        if (mode == 0) {
            Resource.setCounter(Resource.getCounter() + 1);
        }
    }

    /**
     * Creating the array here makes draw emit the advisory section, even if nothing is added to
     * it.
     */
    public XmpArray getAdvisory() {
        if (this.advisory == null) {
            this.advisory = new XmpArray(XmpArrayType.ADVISORY);
        }
        return this.advisory;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * As with getAdvisory, the first call makes the thumbnails section part of every later draw.
     */
    public XmpThumbnail getThumbnails() {
        if (this.thumbnails == null) {
            this.thumbnails = new XmpThumbnail();
        }
        return this.thumbnails;
    }

    /**
     * Setting null removes the nickname property from later output.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
