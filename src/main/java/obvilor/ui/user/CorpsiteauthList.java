/*
 * Sub-list of site permissions under a group window: addNew refuses with a message when the owning
 * group's allsite is "是", and otherwise starts a Corpsiteauth carrying the group's name.
 */
package obvilor.ui.user;

import org.zkoss.zul.Messagebox;

import obvilor.domain.corp.Corpsiteauth;
import obvilor.domain.user.Ibsgroups;
import obvilor.system.ui.ListWindow;

public class CorpsiteauthList extends ListWindow { 
	 
	public boolean addNew() throws Exception{
		IbsgroupsWindow ibsgroupsWindow = (IbsgroupsWindow)ownerWnd;
		Ibsgroups ibsgroups = (Ibsgroups)ibsgroupsWindow.getMainObject();
		if(ibsgroups.getAllsite().equals("是")){
			Messagebox.show("已经授予了该权限组所有地点访问，不需要添加单独的访问地点！");
			return false;
		}
		Corpsiteauth corpsite = new Corpsiteauth();
		corpsite.setGrpname(ibsgroups.getGrpname());
		this.mainObject = corpsite;
		return true;
	} 
	
	
}
