/*
 * Detail list whose new entries take the owner window's current fldsig value and start with
 * readonly set to "是".
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsfldsig;
import obvilor.domain.ibs.Ibsfldsiglist;
import obvilor.system.ui.ListWindow;

public class IbsfldsiglistList extends ListWindow {

	public boolean addNew() throws Exception {
		Ibsfldsig fldsig = (Ibsfldsig)ownerWnd.getMainObject();
		Ibsfldsiglist list = new Ibsfldsiglist();
		list.setFldsig(fldsig.getFldsig());
		list.setReadonly("是");
		mainObject = list;
		return true;
	}
	
	
}
