/*
 * Checks that a saved task whose class is a Quartz job fires on its cron expression once both the
 * scheduler and the task are started, and that it stops firing after stopTask, with the row's
 * status switching between 运行 and 停止.
 */
package obvilor.business.ibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import obvilor.domain.schedultask.Schedultask;
import obvilor.system.IbsTestSupport;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** A task runs as a Quartz job between startTask and stopTask, its status kept in its row. */
public class SchedultaskImplTest extends IbsTestSupport {

	public static class CountJob implements Job {
		/**
		 * Static, so every job instance Quartz creates for a run adds to the same counter; it is
		 * never reset, so the stop check compares two readings.
		 */
		static final AtomicInteger runs = new AtomicInteger();

		public void execute(JobExecutionContext context) {
			runs.incrementAndGet();
		}
	}

	private String status(Schedultask t) {
		return ((Schedultask) dao.findById(Schedultask.class, t.getId())).getStatus();
	}

	@Test
	public void taskStartsAndStops() throws Exception {
		SchedultaskSrv srv = srv("schedultask");
		Schedultask t = new Schedultask();
		t.setDescription("计数");
		t.setClassname(CountJob.class.getName());
		t.setCronexp("* * * * * ?");
		srv.save(t);
		srv.startSchedul();
		srv.startTask(t);
		assertEquals("运行", status(t));
		for (int i = 0; i < 50 && CountJob.runs.get() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(CountJob.runs.get() > 0);
		srv.stopTask(t);
		assertEquals("停止", status(t));
		int runs = CountJob.runs.get();
		// 1.5 seconds spans at least one more tick of the every-second cron, so an unchanged count
		// shows the job is no longer scheduled.
		Thread.sleep(1500);
		assertEquals(runs, CountJob.runs.get());
		srv.stopSchedul();
	}
}
