/*
 * Form window for scheduled tasks whose actions call SchedultaskSrv through the inherited main
 * service. starttask and stoptask act only on the task open in the detail tab, and they refuse
 * while the object status is MODIFIED. startschl and stopschl start and stop the whole scheduler
 * whatever is selected. Each action that reaches the service shows a confirmation and then calls
 * refreshData.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Tabbox;

import obvilor.business.ibs.SchedultaskSrv;
import obvilor.domain.schedultask.Schedultask;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class SchedultaskWindow extends MainWindow implements InfWindow { 
	
	public boolean addNew() throws Exception{
		mainObject = new Schedultask();
		return true; }

	public void starttask() throws Exception{
		Tabbox tabbox = (Tabbox)getFellow("appTabbox");
		// Only index 1 of appTabbox counts as having a single task open; any other selected tab
		// stops the action with a message.
		if(tabbox.getSelectedIndex() !=1){
			Messagebox.show("请进入具体的任务后再启动任务.");
			return;
		}else{
			if(this.getObjStatus() == MODIFIED){
				Messagebox.show("请保存任务后再启动任务.");
				return;
			}else{
				Schedultask schedultask = (Schedultask)getMainObject();
				((SchedultaskSrv)getMainSrv()).startTask(schedultask);
				// The message and the refresh come only after startTask returns; an exception from
				// the service skips both.
				Messagebox.show("任务："+schedultask.getDescription()+",成功启动.");
				this.refreshData();
			}
		}	
	}
	
	public void stoptask() throws Exception{
		Tabbox tabbox = (Tabbox)getFellow("appTabbox");
		if(tabbox.getSelectedIndex() !=1){
			Messagebox.show("请进入具体的任务后再停止任务.");
			return;
		}else{
			if(this.getObjStatus() == MODIFIED){
				Messagebox.show("请保存任务后再停止任务.");
				return;
			}else{
				Schedultask schedultask = (Schedultask)getMainObject();
				((SchedultaskSrv)getMainSrv()).stopTask(schedultask);
				Messagebox.show("任务："+schedultask.getDescription()+",成功停止.");
				this.refreshData();
			}
		}	
	}


	public void startschl() throws Exception{

		((SchedultaskSrv)getMainSrv()).startSchedul();
		Messagebox.show("调度器成功启动.");
		this.refreshData();
	}

	public void stopschl() throws Exception{

		((SchedultaskSrv)getMainSrv()).stopSchedul();
		Messagebox.show("调度器成功停止.");
		this.refreshData();

	}




}
