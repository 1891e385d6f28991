/*
 * Shows every visible module, child module and app as a tree for the permission group that is the
 * enclosing RecWindow's main object. Each app is labelled with the keyvalues that group holds.
 * Rights are loaded into a map first, then the tree is built recursively from menu records.
 */
package obvilor.system.ui.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

import obvilor.domain.ibs.Ibsmenus;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroups;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.RecWindow;

/**
 * 权限组的应用授权树：全部功能模块(含子模块)和其中的应用，应用后面是当前权限组持有的权限。
 */
public class AppauthTree extends Tree {
	/**
	 * Maps each upper-cased app name to the sorted keyvalues the group holds for it.
	 */
	private Map<String, Set<String>> rights = new HashMap<String, Set<String>>();

	public void createNavTree() throws Exception {
		Ibsgroups ibsgroups = (Ibsgroups) RecWindow.wndOf(this).getMainObject();
		rights.clear();
		for (Object o : IBOSrvUtil.getBaseDao().findBy(Ibsappauth.class, "grpname", ibsgroups.getGrpname())) {
			Ibsappauth auth = (Ibsappauth) o;
			rights.computeIfAbsent(auth.getApp().toUpperCase(), k -> new TreeSet<String>()).add(auth.getKeyvalue());
		}
		// Replaces any earlier tree, so the group can be redisplayed.
		if (getTreechildren() != null) getTreechildren().detach();
		appendChild(children(null));
	}

	private Treechildren children(String module) throws Exception {
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		String hql = "from Ibsmenus where menutype='MODULE' and visible='Y' and ";
		Treechildren children = new Treechildren();
		// The top level takes MODULE records with no parent. Lower levels take APP and CHDMOD
		// records whose parentmod is the parent's moduleapp. Each level is ordered by position.
		for (Object o : module == null ? dao.find(hql + "elementtype='MODULE' and (parentmod is null or parentmod='') order by position")
				: dao.find(hql + "elementtype in ('APP','CHDMOD') and parentmod=?1 order by position", module)) {
			Ibsmenus m = (Ibsmenus) o;
			Treeitem item = new Treeitem(m.getHeader());
			if ("APP".equals(m.getElementtype())) {
				Set<String> s = rights.get(String.valueOf(m.getKeyvalue()).toUpperCase());
				// For example, header Orders, keyvalue ord and rights ADD and READ give Orders
				// (ord) [ADD, READ]; the lookup key is upper-cased to match the map.
				item.setLabel(m.getHeader() + " (" + m.getKeyvalue() + ")" + (s == null ? "" : " " + s));
			} else item.appendChild(children(m.getModuleapp()));
			children.appendChild(item);
		}
		return children;
	}
}
