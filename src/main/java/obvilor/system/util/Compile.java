/*
 * Runs a javac command as a child process, moving the jars of an -extdirs directory onto the
 * -classpath value. With wait false it returns once the process starts and its output goes to this
 * console; otherwise it collects the merged output and throws IBSException on a non-zero exit.
 */
package obvilor.system.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import obvilor.system.IBSException;

/**
 * 运行编译命令(javac)。Java 17没有扩展目录，-extdirs目录中的jar加到-classpath中。
 */
public class Compile {

	private static Logger log = Logger.getLogger(Compile.class);

	public static void compileCode(String[] cmd, String[] env, boolean wait) throws Exception {
		List<String> args = new ArrayList<String>();
		String extdirs = null;
		for (int i = 0; i < cmd.length; i++) {
			if (cmd[i].equals("-extdirs")) {
				// The element after -extdirs is taken as its directory, so the flag must not be
				// the last element.
				extdirs = cmd[++i];
			} else {
				args.add(cmd[i]);
			}
		}
		int cp = args.indexOf("-classpath");
		File[] jars = extdirs == null ? null : new File(extdirs).listFiles((d, n) -> n.endsWith(".jar"));
		// Jars are appended only when -classpath is present. A missing or non-directory extdirs
		// makes listFiles return null and leaves args unchanged.
		if (jars != null && cp >= 0) {
			StringBuilder path = new StringBuilder(args.get(cp + 1));
			for (File jar : jars) {
				path.append(File.pathSeparator).append(jar.getPath());
			}
			args.set(cp + 1, path.toString());
		}
		ProcessBuilder pb = new ProcessBuilder(args).redirectErrorStream(true);
		for (String e : env) {
			// The key is the text before the first '=', so "A=b=c" sets A to "b=c". Entries with
			// no '=' or a leading '=' are skipped.
			if (e.indexOf('=') > 0) {
				pb.environment().put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
			}
		}
		if (!wait) {
			pb.inheritIO().start();
			return;
		}
		Process p = pb.start();
		// Output is drained before waitFor so that a full pipe cannot stall the compiler.
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) {
			throw new IBSException("编译失败：" + out);
		}
		log.info("编译完成：" + args.get(args.size() - 1));
	}
}
