/*
 * Sub-menu list under a module window: addNew creates a visible APP entry whose moduleapp and
 * parentmod both equal the owner module's moduleapp, and initRowData makes CHDMOD rows read-only.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Listitem;

import obvilor.domain.ibs.Ibsmenus;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibsmenus)[模块/应用程序菜单]的查询和列表界面类
 */
public class IbsmodulemenusList extends ListWindow {
	public IbsmodulemenusList() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibsmenus ownerObj = (Ibsmenus)getOwnerWnd().getMainObject();
		Ibsmenus curobj = new Ibsmenus();
		curobj.setModuleapp(ownerObj.getModuleapp());
		curobj.setMenutype("MODULE");
		curobj.setParentmod(ownerObj.getModuleapp());
		curobj.setElementtype("APP");
		curobj.setVisible("Y");
		curobj.setPosition(0L);

		mainObject = curobj;

		return true;
	}

	/**
	 * Rows for child modules are marked read-only before the base class fills the row; a null
	 * element type leaves the row editable.
	 */
	public void initRowData(Listitem source, Object o) throws Exception {
		Ibsmenus curmenu = (Ibsmenus)o;
		if (curmenu.getElementtype() != null &&
			curmenu.getElementtype().equals("CHDMOD")) {
			setReadonlyObject(source, true);
		}
		super.initRowData(source, o);
	}
}
