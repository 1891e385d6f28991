/*
 * Main window for permission groups. New groups start with allsite set to "是", and delete refuses
 * the group named ADMIN. After fetchData or a tab switch, it rebuilds the appauthTree navigation
 * tree, but only when the shown group has an id and appauthtab is the selected tab. bicenter opens
 * the ibscenter dialog only when the status is neither MODIFIED nor ADDED.
 */
package obvilor.ui.user;

import org.zkoss.zul.Messagebox;

import obvilor.domain.user.Ibsgroups;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;
import obvilor.system.ui.common.AppauthTree;

public class IbsgroupsWindow extends MainWindow implements InfWindow { 
	

	public boolean addNew() throws Exception{
		Ibsgroups ibsgroups = new Ibsgroups();
		ibsgroups.setAllsite("是");
		mainObject = ibsgroups;
		return true;}
	
	public void delete() throws Exception{
		Ibsgroups ibsgroups = (Ibsgroups)this.getMainObject();
		// The comparison is case-sensitive, so only the exact name ADMIN is protected.
		if(ibsgroups != null && ibsgroups.getGrpname()!=null && ibsgroups.getGrpname().equals("ADMIN")){
			Messagebox.show("[ADMIN]权限组是系统默认的管理员组，不能删除！");
		}else{
			super.delete();
		}
	}
	
	protected void fetchData() throws Exception{
		
		super.fetchData(); 
		Ibsgroups ibsgroups =(Ibsgroups)this.getMainObject();
		if(ibsgroups != null&&ibsgroups.getId()!=null){
			if(selectedTabid != null&&selectedTabid.equals("appauthtab")){
				AppauthTree tree =(AppauthTree)getFellow("appauthTree");
				if(tree != null){
					tree.createNavTree(); 
				}
			}
		}else{
			return;
		}
	}
	
	public void selectTab() throws Exception{
		super.selectTab(); 
		Ibsgroups ibsgroups =(Ibsgroups)this.getMainObject();
		if(ibsgroups != null&&ibsgroups.getId()!=null){
			// The tree is rebuilt on every switch to appauthtab, so it reflects the group that is
			// current at that moment.
			if(selectedTabid != null&&selectedTabid.equals("appauthtab")){
				AppauthTree tree =(AppauthTree)getFellow("appauthTree");
				if(tree != null){
					tree.createNavTree(); 
				}
			}
		}else{
			return;
		}
	}

	public void bicenter() throws Exception{
		int statusTMP = getObjStatus();
		if(statusTMP != MODIFIED&&statusTMP != ADDED){
			popupDialog(mainObject, "/user/ibscenter.xul");
		}else{
			Messagebox.show("点击该操作之前，请先保存数据！");
		}
	}
	
}
