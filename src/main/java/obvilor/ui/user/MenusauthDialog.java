/*
 * Grants or revokes one group's access to one menu entry through a checkbox. Both methods find the
 * group window named mainWnd beside the tree list, take its current group name in upper case and
 * its service, and identify an authorization record by the menu's module app, that group name and
 * the menu key value. fetchData ticks the box when such a record exists; checked saves one only
 * when none exists and deletes it on untick, so repeated clicks create no duplicates.
 */
package obvilor.ui.user;

import obvilor.business.user.IbsgroupsSrv;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroups;
import obvilor.system.ui.EditWindow;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.common.ICheckbox;

public class MenusauthDialog extends EditWindow {

	// 勾选时保存授权，取消勾选时删除授权
	public void checked(ICheckbox checkbox) throws Exception {
		ICheckbox menusread = (ICheckbox) getFellow("menusread");
		ListWindow inbsoftTreeWindow = this.getDataList();
		Ibsmenus ibsmenus = (Ibsmenus)mainObject;
		String moduleapp=ibsmenus.getModuleapp(); 
		String funid= ibsmenus.getKeyvalue();
		IbsgroupsWindow ibsgroupsWindow = (IbsgroupsWindow) inbsoftTreeWindow.getParent().getFellow("mainWnd");
		Ibsgroups ibsgroups = (Ibsgroups) ibsgroupsWindow.getMainObject();
		// Both methods upper-case the group name, so saves and lookups use the same key.
		String grpname = ibsgroups.getGrpname().toUpperCase();
		IbsgroupsSrv ibsgroupsSrv = (IbsgroupsSrv) ibsgroupsWindow.getMainSrv();
		if (checkbox.isChecked()){
			Ibsappauth ibsappauth = new Ibsappauth();
			ibsappauth.setApp(moduleapp);
			ibsappauth.setGrpname(grpname);
			ibsappauth.setKeyvalue(funid);
			// Looking up first keeps a second tick from storing a duplicate record.
			if (ibsgroupsSrv.getAppauthBy(moduleapp, grpname, funid)==null){
				ibsgroupsSrv.saveAppauth(ibsappauth);
			}
		}else{
			// Unticking with no stored record does nothing.
			Ibsappauth ibsappauth = ibsgroupsSrv.getAppauthBy(moduleapp, grpname, funid);
			if (ibsappauth!=null){
				ibsgroupsSrv.deleteAppauth(ibsappauth);
			}
		}
		
	}

	public void fetchData() throws Exception {
		ICheckbox menusread = (ICheckbox) getFellow("menusread");
		ListWindow inbsoftTreeWindow = this.getDataList();
		IbsgroupsWindow ibsgroupsWindow = (IbsgroupsWindow) inbsoftTreeWindow.getParent().getFellow("mainWnd");
		IbsgroupsSrv ibsgroupsSrv = (IbsgroupsSrv) ibsgroupsWindow.getMainSrv();
		Ibsgroups ibsgroup = (Ibsgroups) ibsgroupsWindow.getMainObject();
		String grpname = ibsgroup.getGrpname() == null ? null : ibsgroup.getGrpname().toUpperCase();		
		Ibsmenus ibsmenus = (Ibsmenus)mainObject;
		if (ibsgroupsSrv.getAppauthBy(ibsmenus.getModuleapp(), grpname, ibsmenus.getKeyvalue())!=null){
			menusread.setChecked(true);
		}else{
			menusread.setChecked(false);
		}
		super.fetchData(); 
	}

	

}
