/*
 * Session list window whose invlidate action forces a selected user offline by emptying that
 * user's HTTP session, found in the server's online-session map keyed by user id.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;

import obvilor.domain.ibs.Ibssession;
import obvilor.system.IBSServer;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainListWindow;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpSession;


@SuppressWarnings("unused") 
public class IbssessionWindow extends MainListWindow implements InfWindow{
    public IbssessionWindow() {
        super();
    }


	public void invlidate() throws Exception {
		Ibssession ibssession = (Ibssession)this.getMainObject();
		if(ibssession.getId() == null){
			Messagebox.show("请先选择一条记录!");
			return;
		}
		HashMap map = null;
		try{
			map = IBSServer.getIBSServer().getOnlineSessions();
		}catch(RemoteException e){
			e.printStackTrace();
		}
		// Every attribute is removed from the session instead of invalidating it; if the user has
		// no entry, nothing is removed, but the list is still cleared and the message still shown.
		if(map.containsKey(ibssession.getUserid())){
			HttpSession session = (HttpSession)map.get(ibssession.getUserid());
			Enumeration enumeration = session.getAttributeNames();
			while (enumeration.hasMoreElements()) {
				String name = (String) enumeration.nextElement();
				session.removeAttribute(name);
			}
			
		}
		this.clear();
		Messagebox.show("已经强制注销用户["+ibssession.getUserid()+"]");
	}
}
