/*
 * onLogin checks the user id and password. It then stores an Ibssession row, puts the user and an
 * Online marker into the HTTP session, registers the session under the user id in the server's
 * online map, and redirects to /main.xul. Because Online is a session binding listener, the
 * container calls valueUnbound when the attribute is removed or the session ends, and that call
 * undoes the map entry and the Ibssession row.
 */
package obvilor.system.ui;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibssession;
import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.util.EncryptString;

/**
 * 登录窗体(/login.xul): 校验用户和密码, 登记在线会话后进入主界面
 */
public class LoginWindow extends Window {

	public void onLogin() throws Exception {
		String userid = ((Textbox) getFellow("userid")).getValue().trim();
		String password = ((Textbox) getFellow("password")).getValue();
		List list = IBOSrvUtil.getBaseDao().findBy(Ibsusers.class, "userid", userid);
		// Exactly one match is required; zero or several users with that id get the same error as
		// a wrong password.
		Ibsusers user = list.size() == 1 ? (Ibsusers) list.get(0) : null;
		// The entered password is encoded with EncryptString.Encode and compared with the stored
		// value.
		if (user == null || !EncryptString.Encode(password).equals(user.getPassword())) {
			Messagebox.show("用户名或密码错误，请重试！", "错误", Messagebox.OK, "~./zul/img/error.gif");
			return;
		}
		HttpSession session = (HttpSession) getDesktop().getSession().getNativeSession();
		Ibssession ibssession = new Ibssession();
		ibssession.setUserid(user.getUserid());
		ibssession.setLogintime(new Date());
		ibssession.setIpaddress(Executions.getCurrent().getRemoteAddr());
		ibssession.setHostname(Executions.getCurrent().getRemoteHost());
		// Saved before Online is built, because Online keeps this row's id to delete it at logout.
		IBOSrvUtil.getBaseDao().saveObject(ibssession);
		session.setAttribute("userinfo", user);
		session.setAttribute("ibsonline", new Online(user.getUserid(), ibssession.getId()));
		HashMap sessions = IBSServer.getIBSServer().getOnlineSessions();
		synchronized (sessions) {
			// The map is shared across sessions, so it is locked while in use. A new login of the
			// same user replaces the old entry.
			sessions.put(user.getUserid(), session);
		}
		Executions.sendRedirect("/main.xul");
	}

	/**
	 * 会话中的在线登记: 注销、会话结束或强制注销(移除会话属性)时删除IBSSESSION记录和在线会话
	 */
	public static class Online implements HttpSessionBindingListener, Serializable {
		private String userid;
		private Long id;

		public Online(String userid, Long id) {
			this.userid = userid;
			this.id = id;
		}

		public void valueBound(HttpSessionBindingEvent event) {
		}

		public void valueUnbound(HttpSessionBindingEvent event) {
			try {
				HashMap sessions = IBSServer.getIBSServer().getOnlineSessions();
				synchronized (sessions) {
					// The entry is removed only if it still points to this session, so the ending
					// of an older session does not unregister a newer login of the same user.
					if (sessions.get(userid) == event.getSession()) sessions.remove(userid);
				}
				IBOBaseDao dao = IBOSrvUtil.getBaseDao();
				Object row = dao.findById(Ibssession.class, id);
				// The row may already be gone, in which case only the map entry is cleared. Errors
				// are logged, not thrown.
				if (row != null) dao.deleteBatch(Collections.singletonList(row));
			} catch (Exception e) {
				Logger.getLogger(LoginWindow.class).error("logout " + userid, e);
			}
		}
	}
}
