/*
 * Writes a one-line class that needs log4j, copies the log4j jar into a temporary folder passed as
 * -extdirs, and checks that Compile.compileCode produces the class file.
 */
package obvilor.system.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.Test;

public class CompileTest {

	/** javac runs with the jars of the -extdirs folder on the class path (Java 17 has no extension folders). */
	@Test
	public void compilesAgainstTheExtdirsJars() throws Exception {
		File root = Files.createTempDirectory("classes").toFile(), lib = Files.createTempDirectory("lib").toFile();
		// Finds the jar log4j was loaded from through its code source, so the copy is the same jar
		// the tests run with.
		Files.copy(new File(Logger.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath(), new File(lib, "log4j.jar").toPath());
		File src = new File(root, "Gen.java");
		Files.writeString(src.toPath(), "public class Gen { org.apache.log4j.Logger log; }");
		Compile.compileCode(new String[] { "javac", "-classpath", root.getPath(), "-d", root.getPath(), "-sourcepath", root.getPath(), "-extdirs", lib.getPath(), src.getPath() },
				new String[] { "" }, true);
		assertTrue(new File(root, "Gen.class").exists());
	}
}
