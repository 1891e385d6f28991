package obvilor.business.ibs;

import java.io.FileWriter;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** Task class of the browser test: each run adds a line to target/linejob.txt under the working folder. */
public class LineJob implements Job {
	public void execute(JobExecutionContext context) {
		try (FileWriter w = new FileWriter("target/linejob.txt", true)) {
			w.write("run " + System.currentTimeMillis() + "\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
