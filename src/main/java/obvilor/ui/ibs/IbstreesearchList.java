/*
 * Adds tree-search entries for the application record open in the owner window. The user picks
 * columns of the app's main table in a popup. Its filter keeps list-value columns or columns whose
 * list draws on LABOR or DEPARTMENT, and drops columns this app already uses. Each pick becomes a
 * saved Ibstreesearch, and the list refreshes once after all are saved.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.domain.ibs.Ibstreesearch;
import obvilor.system.IBSServer;
import obvilor.system.ListInfo;
import obvilor.system.ui.CommonListWindow;

import java.util.List;

public class IbstreesearchList extends CommonListWindow {

	public void add() throws Exception {
		Ibsapps app = (Ibsapps) this.getOwnerWnd().getMainObject();
		if (app == null) return;
		// 选择字段
		CommonListWindow wnd = (CommonListWindow) this.popupDialog(
				this.mainObject, "/ibs/fieldslist.xul","tablename='"
				+ app.getMaintbname() + "' " + "and (listname in"
				+ "(select i.listname from Ibslist i "
				+ "where i.listtype='LISTVALUE') " + "or listname in"
				+ "(select b.listname from Ibslisttable b "
				+ "where b.tablename in('LABOR','DEPARTMENT'))) "
				+ "and colname not in(select t.searchbandfld "
				+ "from Ibstreesearch t where t" + ".app='"
				+ app.getApp() + "')");
		// Nothing is saved unless a dialog came back and the user confirmed it.
		if (wnd == null) return;
		
		if (wnd.isConfirm()) {
			List list = wnd.getSelectObjects();
			for (int i = 0; i < list.size(); i++) {
				Ibstablecolscfg col = (Ibstablecolscfg) list.get(i);
				String listname = col.getListname();
				ListInfo info = (ListInfo) IBSServer.getIBSServer().getIbslistinfo().get(listname);
				Ibstreesearch search = new Ibstreesearch();
				// A table-backed list is flagged as labor when its table is LABOR and as
				// department otherwise, because the popup filter leaves DEPARTMENT as the only
				// other table. Lists with no table set get neither flag.
				if(info.getIbslisttable() != null) {
					if(info.getIbslisttable().getTablename().equals("LABOR")) {
						search.setIslabor("是");
					}
					else {
						search.setIsdepartment("是");
					}
				}
				search.setSearchlist(listname);
				search.setApp(app.getApp());
				search.setDescription(col.getTitle());
				search.setListtype(info.getIbslist().getListtype());
				search.setSearchbandfld(col.getColname());
				this.getMainSrv().getBaseDao().saveObject(search);
			}
			this.refreshData();
		}
	}

}
