/*
 * Form window for modules: addNew presets a visible MODULE entry at position 0, initData locks
 * systemid for child modules, and beforeSave requires a system id on top-level modules.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsmenus;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.Util;

/**
 * 表(ibsmenus)[功能模块/应用程序]的表单窗体界面类
 */
public class IbsmodulesWindow extends MainWindow implements InfWindow {
	public IbsmodulesWindow() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibsmenus curobj = new Ibsmenus();
		curobj.setElementtype("MODULE");
		curobj.setMenutype("MODULE");
		curobj.setPosition(0L);
		curobj.setVisible("Y");

		mainObject = curobj;

		return true;
	}

	public void initData() throws Exception {
		if ("CHDMOD".equals( ( (Ibsmenus) getMainObject()).getElementtype())) {
			setReadonly("systemid");
		}
	}

	public boolean beforeSave() throws Exception {
		Ibsmenus curmenu = (Ibsmenus)getMainObject();
		// A module without parentmod is top level and must name its system; returning false stops
		// the save.
		if (Util.isNull(curmenu.getParentmod()) &&
			Util.isNull(curmenu.getSystemid())) {
			Messagebox.show("必须指定所属系统！");
			return false;
		}
		return true;
	}

}
