/*
 * Table-relation list under a tables window; addNew starts a relation whose parent is the owner
 * table's name.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsrelation;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.ui.ListWindow;

/**
 * 表(ibsrelation)[表之间关联关系]的查询和列表界面类
 */
public class IbsrelationList
	extends ListWindow {
	public IbsrelationList() {
		super();
	}

	public boolean addNew() throws Exception {
		IbstablesWindow tableswnd = (IbstablesWindow)ownerWnd;
		Ibstables tables = (Ibstables)tableswnd.getMainObject();
		Ibsrelation relation = new Ibsrelation();
		relation.setParent(tables.getTablename());
        mainObject = relation;
        return true;
	}
}
