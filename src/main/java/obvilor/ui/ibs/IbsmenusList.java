/*
 * Menu list under an application window; addNew fills moduleapp from the owner's Ibsapps app and
 * presets an OPTION element, the main tab display, visible "Y" and position 0.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibsmenus)[模块/应用程序菜单(主)]的查询和列表界面类
 */
public class IbsmenusList extends ListWindow {
	public IbsmenusList() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibsapps ibsapps = (Ibsapps)ownerWnd.getMainObject();
		Ibsmenus curobj = new Ibsmenus();
		curobj.setModuleapp(ibsapps.getApp());
		curobj.setElementtype("OPTION");
		curobj.setTabdisplay("主界面");
		curobj.setVisible("Y");
		curobj.setPosition(0L);

		mainObject = curobj;

		return true;
	}

}
