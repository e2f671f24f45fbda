package com.dravomex.dynamicpdf.xmp;

public class BasicJobTicketSchema extends XmpSchema {
    private static final String[] strings;
    private XmpJob jobRef;

    // Decodes the string table.
    static {
        String[] values = new String[4];
        int length = "".length();
        int secondStart = -1;
        char partLength = '\u0011';
        int count = 0;
        int start = -1;
        int next;
        while (true) {
            start++;
            int end = partLength + start;
            String value = decryptString(103, toChars("".substring(start, end)));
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
        char secondPartLength = '\u0005';
        while (true) {
            secondStart++;
            int end = secondPartLength + secondStart;
            String value = decryptString(62, toChars("".substring(secondStart, end)));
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

    private static String decryptString(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            char c = chars[index];
            int mask = 86;
            switch (index % 7) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                case 3:
                    break;
                case 2:
                    mask = 58;
                    break;
                case 4:
                    mask = 7;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 21;
                    break;
            }
            chars[index] = (char) (c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] toCharArray = str.toCharArray();
        if (toCharArray.length < 2) {
            toCharArray[0] = (char) (toCharArray[0] ^ 21);
        }
        return toCharArray;
    }

    @Override
    protected void draw(XmpWriter xmpWriter) {
        xmpWriter.beginDescription(strings[3], strings[2], " ");
        xmpWriter.draw(strings[0]);
        this.getJobRef().draw(xmpWriter);
        xmpWriter.draw(strings[1]);
        xmpWriter.endDescription();
    }

    public XmpJob getJobRef() {
        if (this.jobRef == null) {
            this.jobRef = new XmpJob();
        }
        return this.jobRef;
    }
}
