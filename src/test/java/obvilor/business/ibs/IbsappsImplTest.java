/*
 * Tests several app behaviours. Saving an app registers it in the server cache. The default and
 * workflow menus get fixed keys and positions, and adding the workflow menus twice adds them once.
 * Deleting removes the app, its menus, its permissions and its exact language keys.
 */
package obvilor.business.ibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibslang;
import obvilor.domain.user.Ibsappauth;
import obvilor.system.IBSServer;
import obvilor.system.IbsTestSupport;

import org.junit.Test;

/** Apps through the ibsappsSrv bean: default and workflow menus, and the delete cascade. */
public class IbsappsImplTest extends IbsTestSupport {

	private final IbsappsSrv srv = srv("ibsapps");

	/**
	 * Lists the visible main-screen OPTION menus as key/type/position, ordered by menu type and
	 * then position.
	 */
	private String menus(String app) {
		StringBuilder sb = new StringBuilder();
		for (Object o : find("select keyvalue, menutype, position from Ibsmenus where moduleapp=?1 and elementtype='OPTION' and visible='Y' and tabdisplay='主界面' order by menutype, position", app)) {
			Object[] r = (Object[]) o;
			sb.append(r[0]).append('/').append(r[1]).append('/').append(r[2]).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void menusAndDelete() throws Exception {
		Ibsapps app = new Ibsapps();
		app.setApp("TAPP");
		app.setApptype("APP");
		app.setMaintbname("IBSLANG");
		srv.save(app);
		assertSame(app, IBSServer.getIBSServer().getIbsappsinfo().get("TAPP"));
		srv.saveAndMenu(app);
		assertEquals("DELETE/APPMENU/10 ADD/APPTOOL/1 SAVE/APPTOOL/2 CLEAR/APPTOOL/3 PREV/APPTOOL/4 NEXT/APPTOOL/5", menus("TAPP"));
		srv.addWFMenu(app);
		// Called twice to show the workflow menus are not duplicated: only VIEWWFINFO and WORKFLOW
		// are added.
		srv.addWFMenu(app);
		assertEquals("VIEWWFINFO/APPMENU/1 DELETE/APPMENU/10 ADD/APPTOOL/1 SAVE/APPTOOL/2 CLEAR/APPTOOL/3 PREV/APPTOOL/4 NEXT/APPTOOL/5 WORKFLOW/APPTOOL/6", menus("TAPP"));

		for (String key : new String[] { "READ", "ADD" }) {
			Ibsappauth auth = new Ibsappauth();
			auth.setApp("TAPP");
			auth.setGrpname("ADMIN");
			auth.setKeyvalue(key);
			dao.saveObject(auth);
		}
		// The TAPPX keys contain TAPP as text; deleting the app must leave those two keys.
		for (String key : new String[] { "APP.TAPP", "MENUS.TAPP.ADD", "MENUS.TAPPX.ADD", "APP.TAPPX" }) {
			Ibslang lang = new Ibslang();
			lang.setLangkey(key);
			dao.saveObject(lang);
		}
		srv.delete(app);
		assertEquals(0, count("from Ibsapps where app='TAPP'"));
		assertEquals(0, count("from Ibsmenus where moduleapp='TAPP'"));
		assertEquals(0, count("from Ibsappauth where app='TAPP'"));
		// Only the two TAPPX keys remain.
		assertEquals(2, count("from Ibslang where langkey like '%TAPP%'"));
		assertEquals(0, count("from Ibslang where langkey in ('APP.TAPP', 'MENUS.TAPP.ADD')"));
		assertFalse(IBSServer.getIBSServer().getIbsappsinfo().containsKey("TAPP"));
	}
}
