/*
 * Table list inside the value-list window: addNew allows a row only for LISTTABLE lists and only
 * while the list has no rows yet, presetting the list name.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibslisttable;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibslisttable)[动态值列表]的查询和列表界面类
 */
public class IbslisttableList extends ListWindow {
	public IbslisttableList() {
		super();
	}

	public boolean addNew() throws Exception {
		IbslistWindow ibslistwnd = (IbslistWindow)ownerWnd;
		Ibslist ibslist = (Ibslist)ibslistwnd.getMainObject();
		if (ibslist == null || ibslist.getListtype()==null ||
			!ibslist.getListtype().equalsIgnoreCase("LISTTABLE")) {
			Messagebox.show("你选择的值列表类型不是动态值列表！");
			return false;
		}
		// A dynamic list holds at most one table row: with 0 rows the add proceeds, and with 1 or
		// more the message is shown and false returned.
		if (this.getRecordCount() <= 0) {
			Ibslisttable ibslisttable = new Ibslisttable();
			ibslisttable.setListname(ibslist.getListname());
			mainObject = ibslisttable;
		} else {
			Messagebox.show("动态值列表只能添加一行数据！");
			return false;
		}

		return true;
	}
}
