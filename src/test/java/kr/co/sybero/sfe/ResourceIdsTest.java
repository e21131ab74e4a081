/*
 * Checks that every int id in the compiled R still matches the value that src/main/ids/R.java
 * gives it, by reading that file as text and looking each field up with a regex. The styleable
 * class is left out, and the test fails when no id at all was compared.
 */
package kr.co.sybero.sfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The R that aapt writes keeps every id of the first commit's R.java (src/main/ids), as public.xml pins them. */
public class ResourceIdsTest {

	@Test
	public void everyCompiledIdEqualsTheFirstCommits() throws Exception {
		String first = new String(Files.readAllBytes(Paths.get("src/main/ids/R.java")), StandardCharsets.UTF_8);
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type.getSimpleName().equals("styleable")) continue;
			for (java.lang.reflect.Field f : type.getFields()) {
				if (f.getType() != int.class) continue;
				// The lazy [^}]*? cannot cross a closing brace, so a name only matches inside its
				// own inner class block. The value must sit right after "name=" with no spaces.
				Matcher m = Pattern.compile("class " + type.getSimpleName() + " \\{[^}]*?\\b" + f.getName() + "=(0x[0-9a-f]+);").matcher(first);
				assertTrue("not in the first commit: R." + type.getSimpleName() + "." + f.getName(), m.find());
				// Parsing as a long and casting keeps the low 32 bits, so a hex value above
				// 0x7fffffff turns negative instead of throwing. For example, 0x7f020001 gives
				// 2130837505.
				assertEquals("R." + type.getSimpleName() + "." + f.getName(), (int) Long.parseLong(m.group(1).substring(2), 16), f.getInt(null));
				checked++;
			}
		}
		// Without this, an R with no inner classes would pass having compared nothing.
		assertTrue(checked > 0);
	}
}
