/*
 * Sub-list of group members: addNew starts an Ibsgroupusers record pre-filled with the grpname of
 * the owner window's current group.
 */
package obvilor.ui.user;

import obvilor.domain.user.Ibsgroups;
import obvilor.domain.user.Ibsgroupusers;
import obvilor.system.ui.ListWindow;

public class GroupuserList extends ListWindow { 

	public boolean addNew() throws Exception{
		Ibsgroups ibsgroups = (Ibsgroups)this.getOwnerWnd().getMainObject();
		Ibsgroupusers ibsgroupusers = new Ibsgroupusers();
		ibsgroupusers.setGrpname(ibsgroups.getGrpname());
		this.mainObject = ibsgroupusers;
		return true;
	} 	
 
}
