/*
 * Dialog that edits one application's permissions for a group, using four checkboxes: appread,
 * appadd, appsave and appdelete. fetchData ticks each box when getAppauthBy finds a record for the
 * app, the upper-cased group name and that key. checked handles a toggle: it saves or deletes the
 * matching Ibsappauth and cascades the dependent keys. ADD, SAVE or DELETE pull in READ, and ADD
 * pulls in SAVE. Both methods reach the owning IbsgroupsWindow, its group and its service through
 * the same lookup.
 */
package obvilor.ui.user;

import obvilor.business.user.IbsgroupsSrv;
import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroups;
import obvilor.system.ui.EditWindow;
import obvilor.system.ui.ListWindow;
import obvilor.system.ui.common.AppauthCheckbox;
import obvilor.system.ui.common.ICheckbox;

public class AppauthDialog extends EditWindow{

	public void checked(AppauthCheckbox cbx) throws Exception{

		String value = cbx.getValue();
		if(value != null){
			// Values are upper-cased so they compare with the literal keys READ, ADD, SAVE and
			// DELETE and are stored in that form.
			value = value.toUpperCase();
			AppauthCheckbox readCbx = (AppauthCheckbox)getFellow("appread");
			AppauthCheckbox addCbx = (AppauthCheckbox)getFellow("appadd");
			AppauthCheckbox saveCbx = (AppauthCheckbox)getFellow("appsave");
			AppauthCheckbox deleteCbx = (AppauthCheckbox)getFellow("appdelete");

			ListWindow list =	getDataList();
			Ibsapps ibsapps = (Ibsapps)this.mainObject;
			// The group window is expected as the fellow mainWnd of the data list's parent; the
			// cast fails if the dialog is opened from anywhere else.
			IbsgroupsWindow owndWindow = (IbsgroupsWindow)list.getParent().getFellow("mainWnd");
			Ibsgroups ibsgroups = (Ibsgroups)owndWindow.getMainObject();
			String app = ibsapps.getApp();
			// The group name is upper-cased here and in fetchData, so saved and looked-up records
			// use the same key.
			String grpname = ibsgroups.getGrpname().toUpperCase();
			IbsgroupsSrv ibsgroupsSrv = (IbsgroupsSrv)owndWindow.getMainSrv();
			if(cbx.isChecked()){
				//处理本记录保存
				Ibsappauth ibsappauth = new Ibsappauth();
				ibsappauth.setApp(app);
				ibsappauth.setGrpname(grpname);
				ibsappauth.setKeyvalue(value);
				ibsgroupsSrv.saveAppauth(ibsappauth);
				// Example: checking ADD with nothing granted saves ADD, then READ, then SAVE, and
				// ticks both boxes so the screen matches the stored records.
				if((value.equals("ADD")||value.equals("SAVE")||value.equals("DELETE"))&&(!readCbx.isChecked())){
					//增加READ权限
					ibsappauth = new Ibsappauth();
					ibsappauth.setApp(app);
					ibsappauth.setGrpname(grpname);
					ibsappauth.setKeyvalue("READ");
					ibsgroupsSrv.saveAppauth(ibsappauth);
					readCbx.setChecked(true);
				}		
				if(value.equals("ADD")&&(!saveCbx.isChecked())){
					//增加SAVE权限
					ibsappauth = new Ibsappauth();
					ibsappauth.setApp(app);
					ibsappauth.setGrpname(grpname);
					ibsappauth.setKeyvalue("SAVE");
					ibsgroupsSrv.saveAppauth(ibsappauth);
					saveCbx.setChecked(true);
				}	
			}else{
				//处理本记录删除
				ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, value));
				// Example: unchecking READ while ADD and SAVE are ticked deletes READ, ADD and
				// SAVE and clears those two boxes.
				if(value.equals("READ")){
					//删除其他权限
					if(addCbx.isChecked()){
						ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, "ADD"));
						addCbx.setChecked(false);
					}
					if(saveCbx.isChecked()){
						ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, "SAVE"));
						saveCbx.setChecked(false);
					}
					if(deleteCbx.isChecked()){
						ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, "DELETE"));
						deleteCbx.setChecked(false);
					}
				}
				
				// Unchecking SAVE also withdraws ADD and DELETE but leaves READ in place.
				if(value.equals("SAVE")){
					if(addCbx.isChecked()){
						ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, "ADD"));
						addCbx.setChecked(false);
					}
					if(deleteCbx.isChecked()){
						ibsgroupsSrv.deleteAppauth(ibsgroupsSrv.getAppauthBy(app, grpname, "DELETE"));
						deleteCbx.setChecked(false);
					}
				}
			}
		}
	}

	public void fetchData() throws Exception{

		ICheckbox readCbx = (ICheckbox)getFellow("appread");
		ICheckbox addCbx = (ICheckbox)getFellow("appadd");
		ICheckbox saveCbx = (ICheckbox)getFellow("appsave");
		ICheckbox deleteCbx = (ICheckbox)getFellow("appdelete");
		
		ListWindow list =	getDataList();
		IbsgroupsWindow owndWindow = (IbsgroupsWindow)list.getParent().getFellow("mainWnd");
		IbsgroupsSrv ibsgroupsSrv = (IbsgroupsSrv)owndWindow.getMainSrv();
		Ibsgroups ibsgroups = (Ibsgroups)owndWindow.getMainObject();
		
		// A group with no name yet gives a null key here instead of failing on toUpperCase.
		String grpname = ibsgroups.getGrpname() == null ? null : ibsgroups.getGrpname().toUpperCase();
		Ibsapps ibsapps = (Ibsapps)this.mainObject;

		// A null result from getAppauthBy means not granted, so each box is both set and cleared
		// explicitly, and no stale state from a previous app remains.
		if(ibsgroupsSrv.getAppauthBy(ibsapps.getApp(), grpname, "READ")!= null){
			readCbx.setChecked(true);
		}else{
			readCbx.setChecked(false);
		}
		
		if(ibsgroupsSrv.getAppauthBy(ibsapps.getApp(), grpname, "ADD")!= null){
			addCbx.setChecked(true);
		}else{
			addCbx.setChecked(false);
		}
		
		if(ibsgroupsSrv.getAppauthBy(ibsapps.getApp(), grpname, "SAVE")!= null){
			saveCbx.setChecked(true);
		}else{
			saveCbx.setChecked(false);
		}
		
		if(ibsgroupsSrv.getAppauthBy(ibsapps.getApp(), grpname, "DELETE")!= null){
			deleteCbx.setChecked(true);
		}else{
			deleteCbx.setChecked(false);
		}
		
		super.fetchData(); 
	}	

}
