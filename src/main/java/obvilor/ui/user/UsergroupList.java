/*
 * Group-membership list under the user window that fills each new row with the user id of the
 * record open in the owning IbsusersWindow.
 */
package obvilor.ui.user;

import obvilor.domain.user.Ibsgroupusers;
import obvilor.domain.user.Ibsusers;
import obvilor.system.ui.ListWindow;

public class UsergroupList extends ListWindow{	
	
	
	public boolean  addNew() throws Exception  {
		// The cast requires the owning window to be an IbsusersWindow.
		Ibsusers ibsusers  =  (Ibsusers)((IbsusersWindow)ownerWnd).getMainObject();	
		Ibsgroupusers  ibsgroupusers= new Ibsgroupusers();
		ibsgroupusers.setUserid(ibsusers.getUserid());			
		mainObject = ibsgroupusers;  
		return true;
	}

	
	
}
