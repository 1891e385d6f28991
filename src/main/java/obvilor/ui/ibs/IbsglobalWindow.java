/*
 * Window for editing Ibsglobal parameter records on top of MainWindow, adding guards around
 * create, edit, delete and reconfiguration. It also opens the log configuration dialog as a modal
 * window.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Window;

import obvilor.business.ibs.IbsglobalSrv;
import obvilor.domain.ibs.Ibsglobal;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

import java.util.HashMap;

public class IbsglobalWindow extends MainWindow implements InfWindow
{
	public boolean addNew() throws Exception
	{
		// New records default to the user vartype.
		Ibsglobal obj = new Ibsglobal();
		obj.setVartype("用户");
		this.mainObject = obj;
		return true;
	}

	@Override
	public void initData() throws Exception
	{
		final Ibsglobal obj = (Ibsglobal) this.getMainObject();
		// 系统参数项不可以进行修改
		if (objStatus != ADDED)
		{
			// Existing records with these two ibsvar names get a read-only value field before the
			// base class fills the form.
			if (obj.getIbsvar().equals("数据库版本号") || obj.getIbsvar().equals("系统版本"))
			{
				this.setReadonly(this.getFellow("ibsglobal.ibsvalue"));
			}
		}
		super.initData();
	}

	/**
	 * 重新配置。
	 * 
	 * @throws Exception
	 */
	public void reconfig() throws Exception
	{
		// Reconfiguration needs a record from the detail tab, not the list tab.
		if (selectedTabid.equals("list"))
		{
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}
		// Runs only when the current record has no unsaved changes, so the service reloads saved
		// data.
		if (this.getObjStatus() != MODIFIED && this.getObjStatus() != ADDED)
		{
			((IbsglobalSrv) this.getMainSrv()).reConfig(this.getMainObject());
			Messagebox.show("已经重新加载配置了！");
		} else
		// 请先保存数据！
		{
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
	}

	@Override
	public void delete() throws Exception
	{
		Ibsglobal obj = (Ibsglobal) getMainObject();
		// Records of the system vartype cannot be deleted; every other record goes to the base
		// delete.
		if (obj.getVartype() != null && obj.getVartype().equals("系统"))
		{
			Messagebox.show("不能删除系统参数！");
			return;
		}
		super.delete();
	}

	/**
	 * IBS运行日志配置
	 * 
	 * @throws Exception
	 */
	public void logcfg() throws Exception
	{
		((Window) Executions.createComponents("/ibs/ibsglobal_logcfg.xul", null, new HashMap<String, Object>()))
				.doModal();
	}
}
