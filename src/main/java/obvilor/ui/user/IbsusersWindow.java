/*
 * Backs the user-maintenance window: it fills new user records with defaults, refuses to add users
 * beyond the server's licensed limit, keeps the ADMIN account from being deleted or having its
 * labor number edited, and opens the password dialogs only for a saved record. initData always
 * rebuilds the embedded IbsusersAppauthList for the current user, while fetchData does so only
 * while the authorization tab is selected.
 */
package obvilor.ui.user;

import org.zkoss.zul.Messagebox;

import obvilor.domain.user.Ibsusers;
import obvilor.system.IBSServer;
import obvilor.system.common.IbsusersAppauthList;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class IbsusersWindow extends MainWindow implements InfWindow{	 
	
	/**
	 * 增加新主记录
	 */
	public boolean addNew() throws Exception {		
		// New users start with zero failed logins, marked as not a system user, status valid and
		// no password expiration.
		Ibsusers  ibsusers = new Ibsusers();
		ibsusers.setFailedlogins(0L);
		ibsusers.setIssysuser("否");
		ibsusers.setStatus("有效");
		ibsusers.setPaswdexpiration("否");
		mainObject =ibsusers;  
		return true;
	}
	
	
	protected void fetchData() throws Exception {
		super.fetchData();
		//处理授权的内容
		if (this.selectedTabid!=null && this.selectedTabid.equals("appauthtab")){
			IbsusersAppauthList  appauthList = (IbsusersAppauthList)getFellow("IbsusersAppauthList");
			if (appauthList!=null){
				appauthList.createList();
			}
		}
	}

	
	public void selectTab() throws Exception {
		super.selectTab();
	}


	public void initData() throws Exception {
		Ibsusers ibsusers = (Ibsusers)getMainObject();
		// The ADDED check comes first, so a new record's user id is never compared, and only an
		// existing record with the exact id ADMIN gets a read-only labor number.
		if (objStatus!=ADDED && ibsusers.getUserid().equals("ADMIN"))
			setReadonlyFields(new String[]{"ibsusers.labornum"});				
		
		//初始化应用授权
		IbsusersAppauthList  appauthList = (IbsusersAppauthList)getFellow("IbsusersAppauthList");
		if (appauthList!=null){
			appauthList.createList();
		}
	}
	
	
	public void add() throws Exception {
		// Example: with a limit of 10 and 10 stored users, 10 + 1 > 10 throws; a limit of 0 or
		// less means no cap.
		int rowCount=getMainSrv().getRowCountByWhere(getMainObject(), null);
		int userlimitnum=IBSServer.getIBSServer().getLimit();
		if (userlimitnum>0){
			if (rowCount+1>userlimitnum){
				throw new Exception("目前注册用户数量已经超过系统授权使用的数量，不能添加新用户！");
			}	
		}
		super.add();
	}
	
	
	public void delete() throws Exception {
		// The match is case-sensitive; on a match the message is shown and the base delete never
		// runs.
		if (((Ibsusers)this.getMainObject()).getUserid().equals("ADMIN")){
			Messagebox.show("ADMIN用户是默认系统管理员不能删除！");
			return;
		}
		super.delete();
	}
	
	
	public void modifypw() throws Exception{	
		// The list tab has no single open record, so the dialog is refused there.
		if(selectedTabid.equals("list")){
			Messagebox.show("请选择一条主记录，然后再修改用户密码！");
			return ;
		}
		// Unsaved changes block the dialog, so the popup always receives a record as stored.
		if (getObjStatus()==MODIFIED || getObjStatus()==ADDED){
			Messagebox.show("修改用户密码前，请先保存数据！");
		}else{
			popupDialog(getMainObject(), "/user/modifypw.xul");
		}
	}
	
	
	public void resetpw() throws Exception{	
		if(selectedTabid.equals("list")){
			Messagebox.show("请选择一条主记录，然后再修改用户密码！");
			return ;
		}
		if (getObjStatus()==MODIFIED || getObjStatus()==ADDED){
			Messagebox.show("修改用户密码前，请先保存数据！");
		}else{
			// Same checks as modifypw, but opens the reset page instead.
			popupDialog(getMainObject(), "/user/resetpw.xul");
		}
	}
	
}
