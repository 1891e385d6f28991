/*
 * Password dialog for a user record with three flows that share one validation order: the old
 * password must match, both new entries must be non-empty, and they must be equal, after which the
 * encoded new password is stored. confirm and resetpw change the dialog's own main object and
 * finish through the base confirm; checkNewPassword changes the owning MainWindow's object, saves
 * through IbsusersSrv.modifypw, refreshes that window and closes itself. Any failed check shows an
 * error and returns with nothing changed.
 */
package obvilor.ui.user;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;

import obvilor.business.user.IbsusersSrv;
import obvilor.domain.user.Ibsusers;
import obvilor.system.ui.CommonDialog;
import obvilor.system.ui.MainWindow;
import obvilor.system.util.EncryptString;

public class ModifyPwDialog extends CommonDialog {	
	private String newpassword,cnewpassword,oldpassword;
	
	public void confirm() throws Exception {
		Ibsusers ibsusers = (Ibsusers) getMainObject();
		newpassword = ((Textbox)getFellow("newpassword")).getValue();
		cnewpassword = ((Textbox)getFellow("cnewpassword")).getValue();
		oldpassword = ((Textbox)getFellow("oldpassword")).getValue();
		// The stored password is encoded, so the typed old password is encoded before comparing.
		if (!EncryptString.Encode(oldpassword).equals(ibsusers.getPassword())) {
			Messagebox.show("旧密码错误.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		if (newpassword == null || newpassword.equals("")
				|| cnewpassword == null || cnewpassword.equals("")) {
			Messagebox.show("新密码不能为空.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		if (!newpassword.equals(cnewpassword)) {
			Messagebox.show("新密码两次输入不相同.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		ibsusers.setPassword(EncryptString.Encode(cnewpassword));
		// Marks the record as changed before handing it to the base confirm.
		objStatus = MODIFIED;
		super.confirm();
		Messagebox.show("修改密码成功.", "提示",Messagebox.OK, "~./zul/img/exclamation.gif");	
	}
	
	public void resetpw() throws Exception {
		Ibsusers ibsusers = (Ibsusers) getMainObject();
		newpassword = ((Textbox)getFellow("newpassword")).getValue();
		cnewpassword = ((Textbox)getFellow("cnewpassword")).getValue();
		// Here the old value comes from the ibsusers.password field and is compared without
		// encoding, so it matches only when that field holds the same text as the stored password.
		oldpassword = ((Textbox)getFellow("ibsusers.password")).getValue();
		if (oldpassword == null || !oldpassword.equals(ibsusers.getPassword())) {
			Messagebox.show("旧密码错误.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		if (newpassword == null || newpassword.equals("")
				|| cnewpassword == null || cnewpassword.equals("")) {
			Messagebox.show("新密码不能为空.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		if (!newpassword.equals(cnewpassword)) {
			Messagebox.show("新密码两次输入不相同.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		ibsusers.setPassword(EncryptString.Encode(cnewpassword));
		objStatus = MODIFIED;
		super.confirm();
		Messagebox.show("修改密码成功.", "提示",Messagebox.OK, "~./zul/img/exclamation.gif");
	}
	
		
	public void checkNewPassword() throws Exception {
		//处理修改口令，
		MainWindow mainWindow=(MainWindow)this.getParent();
		// This flow works on the parent window's record and service, not on the dialog's own main
		// object.
		Ibsusers ibsusers = (Ibsusers) mainWindow.getMainObject();
		IbsusersSrv ibsusersSrv = (IbsusersSrv) mainWindow.getMainSrv(); 
		newpassword= ((Textbox)this.getFellow("newpassword")).getValue();
		cnewpassword= ((Textbox)this.getFellow("cnewpassword")).getValue();
		oldpassword= ((Textbox)this.getFellow("oldpassword")).getValue();
		if (!EncryptString.Encode(oldpassword).equals(ibsusers.getPassword())){
			Messagebox.show("旧密码错误.","错误",Messagebox.OK, "~./zul/img/error.gif");			
			return;
		}				
		if (newpassword == null || newpassword.equals("")
				|| cnewpassword == null || cnewpassword.equals("")) {
			Messagebox.show("新密码不能为空.", "错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		if (!newpassword.equals(cnewpassword)){
			Messagebox.show("新密码两次输入不相同.","错误",Messagebox.OK, "~./zul/img/error.gif");			
			return;
		}
		// By this point both entries are equal, so encoding cnewpassword stores the new password.
		ibsusers.setPassword(EncryptString.Encode(cnewpassword));				
		//保存ibsusers信息;
		ibsusersSrv.modifypw(ibsusers);
		//刷新数据列表
		mainWindow.refreshData();		
		Messagebox.show("修改密码成功.","提示",Messagebox.OK, "~./zul/img/exclamation.gif");
		// The dialog closes only after a successful save; on a failed check it stays open so the
		// user can retry.
		this.detach();
	}
	

	
	
	/**
	 * Closes without touching the user record.
	 */
	public void cancel(){
		this.detach();
	}

}
