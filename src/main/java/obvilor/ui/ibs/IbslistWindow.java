/*
 * Form window for value lists: addNew starts a blank Ibslist, and reconfig asks the list service
 * to reload configuration for the current, saved list.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.business.ibs.IbslistSrv;
import obvilor.domain.ibs.Ibslist;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

/**
 * 表(ibslist)[公共值列表]的表单窗体界面类
 */
public class IbslistWindow
	extends MainWindow implements InfWindow {
	public IbslistWindow() {
		super();
	}

	public boolean addNew() throws Exception {
		mainObject = new Ibslist();
		return true;
	}

	public void reconfig() throws Exception {
		// On the list tab no single record is open, so the action is refused.
		if (selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}
		// New or edited records are refused, so reConfig is only ever passed a saved record.
		if (getObjStatus() == MODIFIED || getObjStatus() == ADDED) {
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
		IbslistSrv ibsSrv = (IbslistSrv)getMainSrv();
		ibsSrv.reConfig(getMainObject());
		Messagebox.show("已经重新加载配置了！");
	}
}
