/*
 * Contract for scheduled task records: startTask and stopTask act on one task's job, while
 * startSchedul and stopSchedul act on the shared scheduler.
 */
package obvilor.business.ibs;

import obvilor.domain.schedultask.Schedultask;
import obvilor.system.IBOBaseSrv;

/**
 * 调度任务(Schedultask)
 */
public interface SchedultaskSrv extends IBOBaseSrv {

	//按任务的类(org.quartz.Job)和时间表达式(cron)调度任务
	public void startTask(Schedultask schedultask) throws Exception;

	public void stopTask(Schedultask schedultask) throws Exception;

	public void startSchedul() throws Exception;

	public void stopSchedul() throws Exception;
}
