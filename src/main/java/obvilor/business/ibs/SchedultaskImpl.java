/*
 * Runs each task as a Quartz job on one shared scheduler and records its state. A job uses the
 * task id as its key, classname as its job class and cronexp as its trigger. Starting replaces any
 * earlier job under that key and stopping deletes it; both then store a status and call the
 * inherited update. startSchedul and stopSchedul start or stand by the whole scheduler, so jobs
 * added before startSchedul do not fire until it runs.
 */
package obvilor.business.ibs;

import obvilor.domain.schedultask.Schedultask;
import obvilor.system.IBOBaseImpl;

import java.util.Properties;

import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 调度任务(Schedultask)：每个任务是Quartz调度器中的一个作业，状态(运行/停止)保存在任务记录中
 */
public class SchedultaskImpl extends IBOBaseImpl implements SchedultaskSrv {

	/**
	 * Built once per class load. Its getScheduler returns the same scheduler named IBSScheduler on
	 * every call, so every task shares it.
	 */
	private static StdSchedulerFactory factory;

	static {
		Properties props = new Properties();
		props.setProperty("org.quartz.scheduler.instanceName", "IBSScheduler");
		props.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
		props.setProperty("org.quartz.threadPool.threadCount", "3");
		props.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
		try {
			factory = new StdSchedulerFactory(props);
		} catch (Exception ex) {
			// If these properties are rejected, class initialization fails and any later use of
			// the class throws NoClassDefFoundError.
			throw new ExceptionInInitializerError(ex);
		}
	}

	public void startTask(Schedultask schedultask) throws Exception {
		Scheduler scheduler = factory.getScheduler();
		// A null id gives the key "null", which every task without an id would share.
		JobKey key = new JobKey(String.valueOf(schedultask.getId()));
		scheduler.deleteJob(key);
		// A missing class or one that does not implement Job throws here, after the old job is
		// gone. The task is then left unscheduled and its status unchanged.
		Class<? extends Job> job = Class.forName(schedultask.getClassname()).asSubclass(Job.class);
		scheduler.scheduleJob(JobBuilder.newJob(job).withIdentity(key).build(),
				TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule(schedultask.getCronexp())).build());
		schedultask.setStatus("运行");
		update(schedultask);
	}

	public void stopTask(Schedultask schedultask) throws Exception {
		factory.getScheduler().deleteJob(new JobKey(String.valueOf(schedultask.getId())));
		schedultask.setStatus("停止");
		update(schedultask);
	}

	public void startSchedul() throws Exception {
		factory.getScheduler().start();
	}

	//暂停调度器，可以再次启动
	public void stopSchedul() throws Exception {
		factory.getScheduler().standby();
	}
}
