/*
 * Column-mapping list inside the value-list window. addNew only proceeds for a LISTTABLE list, and
 * presets the list name and a "否" null-fill flag. When the sibling ibslisttableTable list exists,
 * it also takes the table name from that list's selected row.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibslistcolmap;
import obvilor.domain.ibs.Ibslisttable;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.common.TableList;

/**
 * 表(ibslistcolmap)[动态值列表字段映射]的查询和列表界面类
 */
public class IbslistcolmapList extends ListWindow {
	public IbslistcolmapList() {
		super();
	}

	public boolean addNew() throws Exception {
		IbslistWindow ibslistwnd = (IbslistWindow)ownerWnd;
		Ibslist ibslist = (Ibslist)ibslistwnd.getMainObject();
		// The owner window is cast to IbslistWindow; a missing list or list type is rejected the
		// same way as a non-dynamic type.
		if (ibslist == null || ibslist.getListtype()==null || !ibslist.getListtype().equalsIgnoreCase("LISTTABLE")) {
			Messagebox.show("你选择的值列表类型不是动态值列表！");
			return false;
		}
		Ibslistcolmap ibslistcolmap = new Ibslistcolmap();
		ibslistcolmap.setListname(ibslist.getListname());
		ibslistcolmap.setNullfill("否");

		if (this.getParent().getFellow("ibslisttableTable") != null) {
			ListWindow itablelist = (ListWindow)this.getParent().getFellow("ibslisttableTable");
			TableList tablelist = itablelist.getTablelist();
			// With no table rows, or no selected row, the add is refused, so each mapping gets a
			// table name whenever the sibling list is present.
			if (tablelist.getItemCount() <= 0 || tablelist.getSelectedCount() <= 0) {
				Messagebox.show("请先添加动态值列表行！");
				return false;
			}

            Listitem item = tablelist.getSelectedItem();
            if (item != null) {
				Ibslisttable ibsltable = (Ibslisttable)itablelist.getObjectFromListbox(item, "ibslisttable");
				ibslistcolmap.setTablename(ibsltable.getTablename());
			}
		}

		mainObject = ibslistcolmap;
		return true;
	}
}
