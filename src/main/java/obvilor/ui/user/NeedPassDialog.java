/*
 * Asks the logged-in user to re-enter their password. confirm encodes the input, compares it with
 * the password of the userinfo session user, and sets the public isOK flag to true only on a match
 * before closing; cancel closes with isOK false.
 */
package obvilor.ui.user;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;

import obvilor.domain.user.Ibsusers;
import obvilor.system.ui.CommonDialog;
import obvilor.system.util.EncryptString;

/**
 * 输入密码的对话框
 */
public class NeedPassDialog extends CommonDialog {	
	
	public boolean isOK =false; 
		
	public void confirm() throws Exception {
		Ibsusers userinfo = (Ibsusers)getDesktop().getSession().getAttribute("userinfo");		
		Textbox passWordtextbox = ((Textbox)getFellow("oldpassword"));		
		String password = passWordtextbox.getValue();
		// Empty input is rejected before any encoding or comparison.
		if (password == null || password.equals("")) {
			Messagebox.show("密码不能为空！","错误",Messagebox.OK, "~./zul/img/exclamation.gif");			
			return;
		}
		if (!(EncryptString.Encode(password).equals(userinfo.getPassword()))){
			Messagebox.show("密码输入错误，请重试！","错误",Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		isOK =true;
		this.detach();		
	}
	
	
	public void cancel(){
		isOK = false;
		this.detach();
	}

}
