/*
 * Index list under a table definition: addNew creates an Ibstabindex for the owning
 * IbstablesWindow's table name with changed set to "N", so the owner must be an IbstablesWindow.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibstabindex;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.ui.ListWindow;

public class IbstabindexList extends ListWindow {

	public IbstabindexList() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibstables ibstables = (Ibstables) ((IbstablesWindow) this
				.ownerWnd).getMainObject();
		Ibstabindex ibstabindex = new Ibstabindex();
		ibstabindex.setTablename(ibstables.getTablename());
		ibstabindex.setChanged("N");
		this.mainObject = ibstabindex;
		return true;
	}
}
