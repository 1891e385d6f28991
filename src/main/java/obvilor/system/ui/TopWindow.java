/*
 * Builds the signed-in user's workspace. On creation it loads the user's group names, fills the
 * module tree and prunes it to the apps those groups may READ. Clicking an app calls openApp,
 * which loads the app's page and builds toolbar buttons and a menu from the granted menu records.
 * Each button either calls a same-named method on the page's mainWnd through invoke or runs a
 * report through report. The groups set filled in onCreate is what every later rights check reads.
 */
package obvilor.system.ui;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.ClientInfoEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Include;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.domain.ibs.Ibsreport;
import obvilor.domain.ibs.Ibsrptauth;
import obvilor.domain.ibs.Ibsrptparam;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroupusers;
import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.ui.ibs.IbsModulesTree;

/**
 * 主界面窗体(页面topPage, id topWnd): 左边是用户子系统的模块树, 右边是所选应用的工具栏、菜单和页面
 */
public class TopWindow extends Window {
	/**
	 * Fallback size until onClientInfo reports the browser desktop; report sizes its viewer from
	 * these values.
	 */
	private int desktopWidth = 1024;
	private int desktopHeight = 768;
	private Set<String> groups = new HashSet<String>();

	public int getDesktopWidth() {
		return desktopWidth;
	}

	public int getDesktopHeight() {
		return desktopHeight;
	}

	public void onClientInfo(ClientInfoEvent event) {
		desktopWidth = event.getDesktopWidth();
		desktopHeight = event.getDesktopHeight();
	}

	public void onCreate() throws Exception {
		// Requires a userinfo attribute in the session; its Ibsusers supplies the id used for the
		// label and the group lookup.
		Ibsusers userinfo = (Ibsusers) getDesktop().getSession().getAttribute("userinfo");
		((Label) getFellow("userLabel")).setValue(userinfo.getUserid());
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsgroupusers.class, "userid", userinfo.getUserid()))
			groups.add(((Ibsgroupusers) o).getGrpname().toUpperCase());
		IbsModulesTree tree = (IbsModulesTree) getFellow("IbsModulesTree");
		// 用户没有所属系统的属性: 显示默认系统default
		tree.createTree("default");
		// Rights with keyvalue READ, collected as upper-cased app names, decide which leaves
		// survive.
		prune(tree.getTreechildren(), rights("keyvalue", "READ", true));
	}

	/** 去掉用户无权读取的应用及因此变空的模块; 点击应用打开它(再次点击重新打开) */
	private void prune(Treechildren children, Set<String> apps) {
		if (children == null) return;
		for (Object o : new ArrayList(children.getChildren())) {
			final Treeitem item = (Treeitem) o;
			// Children are pruned first, so a module whose apps were all removed is itself removed
			// at this level. For example, module M with apps A and B, where only A is readable,
			// keeps M and A and drops B.
			prune(item.getTreechildren(), apps);
			// Leaves are apps matched by upper-cased id. A node that has a Treechildren counts as
			// a module and is removed once it has no items left.
			if (item.getTreechildren() == null ? !apps.contains(item.getId().toUpperCase()) : item.getTreechildren().getChildren().isEmpty())
				item.detach();
			else if (item.getTreechildren() == null) item.getTreerow().addEventListener("onClick", new EventListener() {
				public void onEvent(Event event) throws Exception {
					openApp(item.getId().toUpperCase());
				}
			});
		}
	}

	/** 用户所在组在IBSAPPAUTH中按property=value持有的权限: 应用(byApp)或keyvalue */
	private Set<String> rights(String property, String value, boolean byApp) {
		Set<String> set = new HashSet<String>();
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsappauth.class, property, value)) {
			Ibsappauth auth = (Ibsappauth) o;
			// Only records of the user's groups count. byApp collects upper-cased app names,
			// otherwise the keyvalue as stored.
			if (groups.contains(auth.getGrpname().toUpperCase())) set.add(byApp ? auth.getApp().toUpperCase() : auth.getKeyvalue());
		}
		return set;
	}

	/** 在工作区打开应用页面, 按权限生成工具栏(APPTOOL)和菜单(APPMENU); 报表(REPORT)按IBSRPTAUTH中所在组的授权 */
	public void openApp(String app) throws Exception {
		Ibsapps ibsapps = IBSServer.getIBSServer().getIbsappsinfo().get(app);
		if (ibsapps == null) {
			Messagebox.show("应用[" + app + "]不存在！");
			return;
		}
		Component bar = getFellow("appBar");
		bar.getChildren().clear();
		((Label) getFellow("appLabel")).setValue(ibsapps.getDescription());
		Include area = (Include) getFellow("appArea");
		// Clearing the source first makes a repeat click on the same app reload its page.
		area.setSrc(null);
		area.setSrc(ibsapps.getPage());
		// keys holds the option keyvalues granted to the user's groups for this app; reports holds
		// the report names granted to them in IBSRPTAUTH.
		Set<String> keys = rights("app", app, false), reports = new HashSet<String>();
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsrptauth.class, "app", app))
			if (groups.contains(String.valueOf(((Ibsrptauth) o).getGrpname()).toUpperCase())) reports.add(((Ibsrptauth) o).getRptname());
		List<Ibsmenus> options = new ArrayList<Ibsmenus>();
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsmenus.class, "moduleapp", app)) {
			Ibsmenus m = (Ibsmenus) o;
			// An entry is kept only if all three hold: it is granted (an OPTION by keyvalue, a
			// REPORT by report name), visible is 'Y', and it is placed as a toolbar button or a
			// menu item.
			if (("OPTION".equals(m.getElementtype()) && keys.contains(m.getKeyvalue()) || "REPORT".equals(m.getElementtype()) && reports.contains(m.getKeyvalue()))
					&& "Y".equals(m.getVisible())
					&& ("APPTOOL".equals(m.getMenutype()) || "APPMENU".equals(m.getMenutype())))
				options.add(m);
		}
		Collections.sort(options, new Comparator<Ibsmenus>() {
			public int compare(Ibsmenus a, Ibsmenus b) {
				// Missing positions sort as 0; the sort is stable, so ties keep the query order.
				return Long.compare(a.getPosition() == null ? 0 : a.getPosition(), b.getPosition() == null ? 0 : b.getPosition());
			}
		});
		Menupopup popup = null;
		for (Ibsmenus m : options) {
			Component c;
			if ("APPTOOL".equals(m.getMenutype())) {
				c = new Toolbarbutton(m.getHeader(), m.getImage() == null ? null : "/images/menus/" + m.getImage());
				bar.appendChild(c);
			} else {
				// A single menubar with one 菜单 menu is created on the first APPMENU entry, and it
				// holds all the menu items.
				if (popup == null) {
					Menubar menubar = new Menubar();
					Menu menu = new Menu("菜单");
					popup = new Menupopup();
					menu.appendChild(popup);
					menubar.appendChild(menu);
					bar.appendChild(menubar);
				}
				c = new Menuitem(m.getHeader());
				popup.appendChild(c);
			}
			// Options call the page method named by the lower-cased keyvalue; reports pass the
			// keyvalue unchanged as the report name.
			final String method = m.getKeyvalue().toLowerCase(), report = "REPORT".equals(m.getElementtype()) ? m.getKeyvalue() : null;
			c.addEventListener("onClick", new EventListener() {
				public void onEvent(Event event) throws Exception {
					if (report != null) report(app, report);
					else invoke(method);
				}
			});
		}
	}

	/** 调用应用页面主窗体(mainWnd)中与菜单keyvalue同名(小写)的无参公共方法 */
	public void invoke(String method) throws Exception {
		Component wnd = getFellow("appArea").getFellowIfAny("mainWnd");
		try {
			if (wnd == null) throw new Exception("应用页面中没有主窗体mainWnd！");
			// Only a public no-argument method qualifies; a missing one surfaces through the
			// generic message below.
			wnd.getClass().getMethod(method).invoke(wnd);
		} catch (InvocationTargetException e) {
			// Errors thrown by the method itself are unwrapped and shown only when they carry a
			// message.
			if (e.getCause().getMessage() != null) Messagebox.show(e.getCause().getMessage());
		} catch (Exception e) {
			Messagebox.show(String.valueOf(e.getMessage()));
		}
	}

	/** 运行应用的报表: 询问报表参数, 由主窗体的getReportSqlWhereParm生成where条件, 打开报表服务器页面(报表路径、参数和where条件) */
	public void report(String app, String rptname) throws Exception {
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		Ibsreport rpt = null;
		// If several reports share the name within this app, the last one found is used.
		for (Object o : dao.findBy(Ibsreport.class, "rptname", rptname))
			if (app.equals(((Ibsreport) o).getApp())) rpt = (Ibsreport) o;
		if (rpt == null) {
			Messagebox.show("报表[" + rptname + "]不存在！");
			return;
		}
		final Window dlg = new Window("报表参数", "normal", true);
		dlg.setWidth("400px");
		Rows rows = new Rows();
		Grid grid = new Grid();
		grid.appendChild(rows);
		dlg.appendChild(grid);
		Map<String, Textbox> boxes = new LinkedHashMap<String, Textbox>();
		for (Object o : dao.findBy(Ibsrptparam.class, "rptname", rptname)) {
			Ibsrptparam p = (Ibsrptparam) o;
			if (!app.equals(p.getApp())) continue;
			Row row = new Row();
			Textbox box = new Textbox();
			row.appendChild(new Label(p.getDescription() == null ? p.getParamname() : p.getDescription()));
			row.appendChild(box);
			rows.appendChild(row);
			boxes.put(p.getParamname(), box);
		}
		// With no parameters the dialog is skipped and the report runs directly.
		if (!boxes.isEmpty()) {
			Button ok = new Button("确定");
			ok.addEventListener("onClick", ev -> {
				dlg.setAttribute("ok", Boolean.TRUE);
				dlg.detach();
			});
			dlg.appendChild(ok);
			appendChild(dlg);
			dlg.doModal();
			// The ok attribute is set only by the OK button, so closing the dialog any other way
			// cancels the report.
			if (dlg.getAttribute("ok") == null) return;
		}
		LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();
		// The URL is the report server base plus the encoded reportlet path and one pair per
		// parameter. For example, path a/b.cpt with year=2020 gives
		// ?reportlet=a%2Fb.cpt&year=2020.
		StringBuilder url = new StringBuilder(IBSServer.getIBSServer().getWebReportServer()).append("?reportlet=").append(enc(rpt.getRptpath()));
		for (Map.Entry<String, Textbox> e : boxes.entrySet()) {
			parms.put(e.getKey(), e.getValue().getValue());
			url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue().getValue()));
		}
		Component wnd = getFellow("appArea").getFellowIfAny("mainWnd");
		// A where condition is added only when the page's mainWnd is a MainWindow. It is built
		// from that window's current query string, the report name and the entered values.
		String where = wnd instanceof MainWindow ? ((MainWindow) wnd).getReportSqlWhereParm(((MainWindow) wnd).queryString, rptname, parms) : null;
		if (where != null) url.append("&where=").append(enc(where));
		Window view = new Window(rpt.getDescription(), "normal", true);
		// Sized from the last client info; for example, a 1024x768 desktop gives a 974px window
		// and a 668px frame.
		view.setWidth(desktopWidth - 50 + "px");
		Iframe frame = new Iframe(url.toString());
		frame.setWidth("100%");
		frame.setHeight(desktopHeight - 100 + "px");
		view.appendChild(frame);
		appendChild(view);
		view.doModal();
	}

	private static String enc(String s) {
		// A null becomes the text null before UTF-8 form encoding, in which spaces turn into plus
		// signs.
		return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
	}

	/** 注销: 结束会话(会话中的LoginWindow.Online随之删除在线记录), 回到登录页面 */
	public void onLogout() {
		getDesktop().getSession().invalidate();
		Executions.sendRedirect("/login.xul");
	}
}
