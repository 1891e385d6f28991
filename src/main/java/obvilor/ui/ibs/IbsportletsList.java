/*
 * Portlet list under a portal window; addNew ties the new portlet to the owner's portal, with
 * width 100 as a percent, height 0 and a page path under /webui/portlets/.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsportal;
import obvilor.domain.ibs.Ibsportlets;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibsportlets)[门户小部件]的查询和列表界面类
 */
public class IbsportletsList extends ListWindow {
	public IbsportletsList() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibsportal ownerobj = (Ibsportal)this.getOwnerWnd().getMainObject();

		Ibsportlets curobj = new Ibsportlets();
		curobj.setPortal(ownerobj.getPortal());
		curobj.setPlwidth(100L);
		curobj.setPlheight(0L);
		curobj.setPagepath("/webui/portlets/");
		curobj.setIspercent("是");

		mainObject = curobj;

		return true;
	}
}
