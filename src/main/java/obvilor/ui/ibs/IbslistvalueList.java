/*
 * Static-value list inside the value-list window: addNew allows rows only for LISTVALUE lists,
 * presetting the list name and the defaults flag "N".
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibslistvalue;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibslistvalue)[静态值列表(下拉和弹出)]的查询和列表界面类
 */
public class IbslistvalueList extends ListWindow {
	public IbslistvalueList() {
		super();
	}

	public boolean addNew() throws Exception {
		IbslistWindow ibslistwnd = (IbslistWindow)ownerWnd;
		Ibslist ibslist = (Ibslist)ibslistwnd.getMainObject();
		// The owner window is cast to IbslistWindow; a missing list or list type is rejected like
		// a wrong type.
		if (ibslist == null || ibslist.getListtype()==null || !ibslist.getListtype().equalsIgnoreCase("LISTVALUE")) {
			Messagebox.show("你选择的值列表类型不是静态值列表！");
			return false;
		}
		Ibslistvalue ibslistvalue = new Ibslistvalue();
		ibslistvalue.setListname(ibslist.getListname());
		ibslistvalue.setDefaults("N");
		mainObject = ibslistvalue;
		return true;
	}
}
