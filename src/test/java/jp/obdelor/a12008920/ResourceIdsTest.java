/*
 * Reads the R.java that aapt writes under target/aapt/r-check and, for each int field of each
 * nested class, compares its hex value with the same field of the project's R class, found by
 * reflection. The count check at the end makes the test fail when the patterns match nothing, so
 * an empty match cannot pass.
 */
package jp.obdelor.a12008920;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Every resource that aapt packages keeps the number that the project's R.java gives it.
 */
public class ResourceIdsTest {
    @Test
    public void aaptNumbersMatchR() throws Exception {
        String aapt = new String(Files.readAllBytes(Paths.get("target/aapt/r-check/jp/obdelor/a12008920/R.java")), "UTF-8");
        // [^}]* ends the class body at its first closing brace, which holds only while the nested
        // classes contain no further braces.
        Matcher type = Pattern.compile("class (\\w+) \\{([^}]*)\\}").matcher(aapt);
        int count = 0;
        while (type.find()) {
            // Matches fields written with no spaces, in the form int name=0xHEX;.
            Matcher f = Pattern.compile("int (\\w+)=0x(\\w+);").matcher(type.group(2));
            while (f.find()) {
                int ours = Class.forName("jp.obdelor.a12008920.R$" + type.group(1)).getField(f.group(1)).getInt(null);
                // Parsed as a long and then cast, so a value above 0x7fffffff keeps its bits
                // instead of making Integer.parseInt throw.
                assertEquals(type.group(1) + "/" + f.group(1), ours, (int) Long.parseLong(f.group(2), 16));
                count++;
            }
        }
        assertFalse(count == 0);
    }
}
