/*
 * Form window for portals: the default portal cannot be deleted, and new portals start with one
 * column, one row and "否" for roworcol. initData sets portlet ordering from roworcol before the
 * base load, then rebuilds the layout preview.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibsportal;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.ui.portal.PortalConfig;
import obvilor.system.util.Util;

/**
 * 表(ibsportal)[客户门户]的表单窗体界面类
 */
public class IbsportalWindow extends MainWindow implements InfWindow {
	public IbsportalWindow() {
		super();
	}

	public boolean canDelete() throws Exception {
		if (super.canDelete()) {
			// Checked only after the base check passes; a null portal name would throw here.
			if (((Ibsportal)getMainObject()).getPortal().equals("默认门户")) {
				Messagebox.show("不能删除默认门户！");
				return false;
			}
			return true;
		}
		return false;
	}

	public boolean addNew() throws Exception {
		Ibsportal curobj = new Ibsportal();
		curobj.setPortcols(1L);
		curobj.setPortrows(1L);
		curobj.setRoworcol("否");

		mainObject = curobj;
		return true;
	}

	public void initData() throws Exception {
		// For existing portals, a true roworcol orders portlets column first ("colpos,rowpos"),
		// otherwise row first; new portals keep the list's default order.
		if (objStatus != ADDED) {
			ListWindow portlets = (ListWindow)getFellow("ibsportlets");
			if (Util.getBoolean( ( (Ibsportal)getMainObject()).getRoworcol())) {
				portlets.setOrderby("colpos,rowpos");
			}
			else portlets.setOrderby("rowpos,colpos");
		}
		super.initData();

		PortalConfig wnd = (PortalConfig)getFellow("portalconfigWnd");
		// The old layout children are cleared first so initPortal does not add a second copy of
		// the frame.
		wnd.getChildren().clear(); //清除布局框架，再初始化。
		wnd.initPortal();
	}
}
