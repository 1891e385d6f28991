/*
 * Key columns of an index: addNew creates an Ibstabindexkey carrying the owner Ibstabindex's table
 * and index names, with ascending ("ASC") order and changed "N".
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibstabindex;
import obvilor.domain.ibs.Ibstabindexkey;
import obvilor.system.ui.ListWindow;


@SuppressWarnings("unused") 
public class IbstabindexkeyList extends ListWindow {
	public IbstabindexkeyList() {
		super();
	}

	public boolean addNew() throws Exception {
		// The owner window's main object must be an Ibstabindex.
		Ibstabindex father = (Ibstabindex)this.getOwnerWnd().getMainObject();
		
		Ibstabindexkey ibstabindexkey = new Ibstabindexkey();
		ibstabindexkey.setTablename(father.getTablename());
		ibstabindexkey.setIdxname(father.getIdxname());
		ibstabindexkey.setOrderby("ASC");
		ibstabindexkey.setChanged("N");
		this.mainObject = ibstabindexkey;
		
		return true;
	}
}
