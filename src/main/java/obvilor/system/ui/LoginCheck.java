/*
 * Sends the browser to /login.xul whenever the session has no "userinfo" attribute. doInit checks
 * this as a page is created, and beforeProcessEvent checks it before each event, dropping the
 * event after redirecting. The other callbacks pass everything through unchanged.
 */
package obvilor.system.ui;

import java.util.Map;

import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.util.EventInterceptor;
import org.zkoss.zk.ui.util.Initiator;

/**
 * 登录检查(zk.xml中登记): 会话中没有userinfo时, 打开页面或点击都回到登录页面
 */
public class LoginCheck implements Initiator, EventInterceptor {

	/**
	 * Returns true only when it issued a redirect. It skips the redirect when there is no current
	 * execution, when the login page itself is requested, or when the user is logged in.
	 */
	private static boolean out() {
		Execution exec = Executions.getCurrent();
		if (exec == null || exec.getDesktop().getRequestPath().endsWith("/login.xul")
				|| exec.getDesktop().getSession().getAttribute("userinfo") != null) return false;
		exec.sendRedirect("/login.xul");
		return true;
	}

	public void doInit(Page page, Map args) {
		out();
	}

	public void doAfterCompose(Page page) {
	}

	public boolean doCatch(Throwable ex) {
		return false;
	}

	public void doFinally() {
	}

	public Event beforeSendEvent(Event event) {
		return event;
	}

	public Event beforePostEvent(Event event) {
		return event;
	}

	public Event beforeProcessEvent(Event event) {
		// Returning null stops ZK from processing the event.
		return out() ? null : event;
	}

	public void afterProcessEvent(Event event) {
	}
}
