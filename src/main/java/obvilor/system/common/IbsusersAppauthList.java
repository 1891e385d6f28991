/*
 * ZK list box that createList rebuilds from the user shown in the enclosing RecWindow. It walks
 * the user's Ibsgroupusers memberships, gathers each group's Ibsappauth rows, and groups them by
 * upper-cased application name. Each application gets one row with its description from
 * IBSServer's cached Ibsapps, followed by the distinct group names and key values joined by
 * commas. TreeMap and TreeSet keep rows and values sorted.
 */
package obvilor.system.common;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroupusers;
import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOBaseDao;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.ui.RecWindow;

/**
 * 用户的应用授权(只读)：用户通过所在的权限组持有的应用和权限，每个应用一行：应用、说明、权限组、权限。
 */
public class IbsusersAppauthList extends Listbox {

	public void createList() throws Exception {
		// Rows are cleared first, so a second call refreshes instead of appending; a user that is
		// null or has no userid leaves the list empty.
		getItems().clear();
		Ibsusers ibsusers = (Ibsusers) RecWindow.wndOf(this).getMainObject();
		if (ibsusers == null || ibsusers.getUserid() == null) return;
		IBOBaseDao dao = IBOSrvUtil.getBaseDao();
		Map<String, Set<String>[]> apps = new TreeMap<String, Set<String>[]>();
		// One query per group membership, then one per group's authorisations.
		for (Object g : dao.findBy(Ibsgroupusers.class, "userid", ibsusers.getUserid()))
			for (Object o : dao.findBy(Ibsappauth.class, "grpname", ((Ibsgroupusers) g).getGrpname())) {
				Ibsappauth auth = (Ibsappauth) o;
				// Per application, slot 0 collects group names and slot 1 key values. E.g. groups
				// ADMIN and STAFF both granting "wo" with keys READ and SAVE give the row WO |
				// description | ADMIN,STAFF | READ,SAVE.
				Set<String>[] s = apps.computeIfAbsent(auth.getApp().toUpperCase(), k -> new Set[] { new TreeSet<String>(), new TreeSet<String>() });
				s[0].add(auth.getGrpname());
				s[1].add(auth.getKeyvalue());
			}
		for (Map.Entry<String, Set<String>[]> e : apps.entrySet()) {
			// The cache is looked up by the upper-cased name, so a description appears only when
			// the Ibsapps key has that exact case; otherwise the cell is empty.
			Ibsapps app = IBSServer.getIBSServer().getIbsappsinfo().get(e.getKey());
			Listitem it = new Listitem();
			it.appendChild(new Listcell(e.getKey()));
			it.appendChild(new Listcell(app == null ? "" : app.getDescription()));
			it.appendChild(new Listcell(String.join(",", e.getValue()[0])));
			it.appendChild(new Listcell(String.join(",", e.getValue()[1])));
			appendChild(it);
		}
	}
}
