/*
 * Main window for Ibsfldsig records. reconfig reloads the configuration for the current record,
 * but only from a record view rather than the list tab, and only once the record has been saved.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.business.ibs.IbsfldsigSrv;
import obvilor.domain.ibs.Ibsfldsig;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class IbsfldsigWindow extends MainWindow implements InfWindow {
	public IbsfldsigWindow() {
		super();
	}

	public boolean addNew() throws Exception {
		mainObject = new Ibsfldsig();
		return true;
	}
	public void reconfig() throws Exception {
		// While the list tab is shown, no single record counts as chosen.
		if (selectedTabid.equals("list")) {
			Messagebox.show("请选择一条主记录，然后再点击该菜单操作！");
			return;
		}
		if ((getObjStatus() == MODIFIED) || (getObjStatus() == ADDED)) {
			Messagebox.show("执行该操作之前，请先保存数据！");
			return;
		}
		((IbsfldsigSrv) getMainSrv()).reConfig(getMainObject());
		Messagebox.show("已经重新加载配置了！");
	}
	

}
